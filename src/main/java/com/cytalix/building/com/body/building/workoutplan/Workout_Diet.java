/*
 * Shows the diet rows stored for one rest-day plan and, when the caller allows it, lets the user
 * mark the day done. onCreate reads three intent extras and opens the bundled database through
 * ExternalDbOpenHelper. It then fills a list from getAll, which reads the database field set just
 * before, so getAll must run after the open. The Done button maps the incoming day id to the id of
 * the next week's seventh day, hands it to UserDefaultsclass.writePrefs and returns to
 * FirstActivity. onDestroy closes the same database handle.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalix.building.ExternalDbOpenHelper;
import com.cytalix.building.R;

import java.util.ArrayList;
import java.util.List;

public class Workout_Diet extends AppCompatActivity {

    /**
     * Set from a string resource in every onCreate before the helper is built; being static, it is
     * shared by all instances of this activity.
     */
    private static String DB_NAME;
    private SQLiteDatabase database;
    List<DietData> workouts;
    Context context;
    /**
     * Value of the Rest_Id extra, matched against the id column of diet_plans, so the caller
     * decides which diet rows appear.
     */
    String diet_id;
    /**
     * Week-and-day id such as w2w3d7, used only by the Done button's mapping.
     */
    String plan_id;
    /**
     * Value of the Done extra; false hides the whole buttons layout in onCreate.
     */
    Boolean dones;
    public SharedPreferences prefs;
    private String TITLE_KEY = "TITLE";
    String[] workoutLastDays = {"w1w2d7","w2w8d7","w3w1d1","w4w10d7","w5w15d7"};
    LinearLayout buttonsLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workout_diet);
        context = getApplicationContext();
        Bundle extras = getIntent().getExtras();
        diet_id = extras.getString("Rest_Id");
        plan_id = extras.getString("workout_Week_Day_Id");
        dones = extras.getBoolean("Done");
        Button done = (Button) findViewById(R.id.donebutton);

        DB_NAME = getString(R.string.DB_Name);
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getApplicationContext(), DB_NAME);
        // Kept in a field because getAll reads it and onDestroy closes it.
        database = dbOpenHelper.openDataBase();
        // Must follow the open above; diet_id is already set from the extras at this point.
        workouts = getAll();
        ListView lvDetail = (ListView)findViewById(R.id.lvCustomDietList);
        lvDetail.setAdapter(new MyBaseAdapter1(this,workouts));
        buttonsLayout = (LinearLayout) findViewById(R.id.buttonslayout);


        // Workout_days sends true for rest days, so there the buttons stay visible; false hides
        // the layout holding the Done button.
        if(!dones)
        {
            buttonsLayout.setVisibility(View.GONE);

        }
        else {

            done.setVisibility(View.VISIBLE);
        }

        // Inside the anonymous listener this would mean the listener, so the activity is captured
        // here to serve as the Context for writePrefs and the Intent.
        final Workout_Diet diet = this;
        done.setOnClickListener(new View.OnClickListener() {
            // Reassigned on every click; the default branch guarantees it is set before writePrefs
            // reads it.
            String FinalID;
            @Override
            public void onClick(View v) {

                // Each week's day-7 id advances to the next week's day-7 id, the last week of each
                // plan gives N, and any other id, including every non-day-7 id and every w3 id,
                // passes through unchanged. Example: w4w9d7 becomes w4w10d7, and w4w10d7 becomes
                // N.
                switch (plan_id)
                {

                    //Workout1

                    case "w1w1d7":
                        FinalID = "w1w2d7";
                        break;
                    case "w1w2d7":
                        FinalID="N";
                        break;

                            //Workout2

                    case "w2w1d7":
                        FinalID = "w2w2d7";
                        break;

                    case "w2w2d7":
                        FinalID = "w2w3d7";
                        break;

                    case "w2w3d7":
                        FinalID = "w2w4d7";
                        break;

                    case "w2w4d7":
                        FinalID = "w2w5d7";
                        break;

                    case "w2w5d7":
                        FinalID = "w2w6d7";
                        break;

                    case "w2w6d7":
                        FinalID = "w2w7d7";
                        break;

                    case "w2w7d7":
                        FinalID = "w2w8d7";
                        break;

                    case "w2w8d7":
                        FinalID = "N";
                        break;

                            //Workout4

                    case "w4w1d7":
                        FinalID = "w4w2d7";
                        break;

                    case "w4w2d7":
                        FinalID = "w4w3d7";
                        break;

                    case "w4w3d7":
                        FinalID = "w4w4d7";
                        break;

                    case "w4w4d7":
                        FinalID = "w4w5d7";
                        break;

                    case "w4w5d7":
                        FinalID = "w4w6d7";
                        break;

                    case "w4w6d7":
                        FinalID = "w4w7d7";
                        break;

                    case "w4w7d7":
                        FinalID = "w4w8d7";
                        break;

                    case "w4w8d7":
                        FinalID = "w4w9d7";
                        break;

                    case "w4w9d7":
                        FinalID = "w4w10d7";
                        break;

                    case "w4w10d7":
                        FinalID = "N";
                        break;

                        //Workout5

                    case "w5w1d7":
                        FinalID = "w5w2d7";
                        break;

                    case "w5w2d7":
                        FinalID = "w5w3d7";
                        break;

                    case "w5w3d7":
                        FinalID = "w5w4d7";
                        break;

                    case "w5w4d7":
                        FinalID = "w5w5d7";
                        break;

                    case "w5w5d7":
                        FinalID = "w5w6d7";
                        break;

                    case "w5w6d7":
                        FinalID = "w5w7d7";
                        break;

                    case "w5w7d7":
                        FinalID = "w5w8d7";
                        break;

                    case "w5w8d7":
                        FinalID = "w5w9d7";
                        break;

                    case "w5w9d7":
                        FinalID = "w5w10d7";
                        break;

                    case "w5w10d7":
                        FinalID = "w5w11d7";
                        break;

                    case "w5w11d7":
                        FinalID = "w5w12d7";
                        break;

                    case "w5w12d7":
                        FinalID = "w5w13d7";
                        break;

                    case "w5w13d7":
                        FinalID = "w5w14d7";
                        break;

                    case "w5w14d7":
                        FinalID = "w5w15d7";
                        break;

                    case "w5w15d7":
                        FinalID = "N";
                        break;

                    default:
                        FinalID = plan_id;

                }

               UserDefaultsclass userDefaults = new UserDefaultsclass();
                userDefaults.writePrefs(FinalID,diet);


                try {
                    // The target is looked up by name at run time; if the lookup fails the
                    // exception is only printed and the user stays on this screen.
                    Class clazz = Class.forName("com.cytalix.building.FirstActivity");
                    Intent i = new Intent(diet, clazz);
                    i.putExtra("page", 1);
                    // CLEAR_TOP brings an existing FirstActivity in the task to the front and
                    // finishes the activities above it, including this one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    diet.startActivity(i);
                }
                catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Returns one DietData per diet_plans row whose id equals diet_id, with the time column as
     * title and data as description, in the order the query yields them; with no match the list is
     * empty.
     */
    public List<DietData> getAll() {
        List<DietData> workList = new ArrayList<DietData>();
        // diet_id is bound as a parameter rather than joined into the SQL text.
        Cursor WorkCursor = database.rawQuery("SELECT time,data FROM diet_plans where id = ?", new String[]{diet_id});
        if (WorkCursor.moveToFirst()) {
            do {
                DietData work = new DietData();

                work.setTitle(WorkCursor.getString(0));
                work.setDescription(WorkCursor.getString(1));
                workList.add(work);

            } while (WorkCursor.moveToNext());
        }
        // Closed on both the empty and non-empty paths before returning.
        WorkCursor.close();
        return workList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database handle opened in onCreate, tying its lifetime to this activity.
        database.close();
    }
}
