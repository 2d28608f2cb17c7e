/*
 * Shows the exercises for one workout day, read from an SQLite database that ExternalDbOpenHelper
 * opens under a name taken from a string resource. The intent extras supply plan_id, which selects
 * the rows in workout_plans and the header in workout_title, and day_id, which is passed on to the
 * diet screen. Tapping a row opens the muscle screen for the warm-up entry, or DescActivity with
 * the row's image name for any other. The done button turns plan_id into the next marker through a
 * fixed table and saves it with UserDefaultsclass. It then returns to FirstActivity on page 1 and
 * closes the database. The database stays open from onCreate until done is pressed or the activity
 * is destroyed.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalix.building.DescActivity;
import com.cytalix.building.ExternalDbOpenHelper;
import com.cytalix.building.FirstActivity;
import com.cytalix.building.R;
import com.cytalix.building.muscle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkoutPlan extends AppCompatActivity {
    /**
     * Static, and assigned again from resources on every onCreate before the database is opened.
     */
    private static String DB_NAME;
    private String TITLE_KEY = "TITLE";
    private SQLiteDatabase database;
    List<ListData> workouts;

    String[] workoutLastDays = {"w1w2d7","w2w8d7","w3w1d1","w4w10d7","w5w15d7"};
    /**
     * Plan ids for which the diet and done button row is hidden.
     */
    String[] work = {"w3w1d1","w6w1d1","w7w1d1","w8w1d1","w9w1d1","w10w1d1"
            ,"w11w1d1","w12w1d1","w13w1d1","w14w1d1","w15w1d1","w16w1d1",
            "w17w1d1","w18w1d1","w19w1d1","w20w1d1","w21w1d1","w22w1d1",
            "w23w1d1","w24w1d1","w25w1d1","w26w1d1","w27w1d1","w28w1d1"};
    LinearLayout buttonsLayout;
    public SharedPreferences prefs;
    Context c;

    String plan_id;
    String day_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c = getApplicationContext();

        DB_NAME = c.getString(R.string.DB_Name);

        setContentView(R.layout.activity_workout_plan);

        // Both extras are expected, and plan_id must not be null, because equals and the done
        // switch below dereference it.
        Bundle b = getIntent().getExtras();
        plan_id = b.getString("workout_Week_Day_Id");
        day_id = b.getString("Day_ID");

        Button diet = (Button) findViewById(R.id.buttondiet);
        Button done = (Button) findViewById(R.id.donebutton);
        TextView header = (TextView) findViewById(R.id.tv1);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttonslayout);


        if(Arrays.asList(work).contains(plan_id)){
            buttonsLayout.setVisibility(View.GONE);
        }

        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getApplicationContext(), DB_NAME);
        database = dbOpenHelper.openDataBase();

        // getAll needs both database and plan_id set, which is why it comes after the database is
        // opened.
        workouts = getAll();
        // The home-workout id gets a fixed header; every other id needs a matching row in
        // workout_title.
        if(plan_id.equals("w3w1d1")) {
            header.setText("Home Workout");
        } else {
            header.setText(getHeader());

        }
        ListView lvDetail = (ListView) findViewById(R.id.lvCustomList);
        MyBaseAdapter adapter = new MyBaseAdapter(this, workouts);
        lvDetail.setAdapter(adapter);
        lvDetail.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        final WorkoutPlan plan=this;
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to workouts.size() does nothing, and any lower position indexes
                // workouts directly.
                if  (position==workouts.size()) {
                } else {
                    ListData obj = workouts.get(position);
                    // Only an exact title match opens the muscle screen, with category 7 and the
                    // title as extras.
                    if (obj.getTitle().equals("Stretching and Warming Up") ) {
                        Intent i = new Intent(plan,muscle.class).putExtra("categ",7).putExtra("ename",obj.getTitle());
                        startActivity(i);
                    }
                    else {
                        Intent i = new Intent(plan, DescActivity.class).putExtra("IMAGE", obj.getImage());
                        startActivity(i);
                    }
                }
            }
        });

        diet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The diet screen gets the day id and Done set to false.
                Intent i = new Intent(plan,Workout_Diet.class)
                        .putExtra("Rest_Id",day_id)
                        .putExtra("Done",false);
                startActivity(i);

            }
        });


        done.setOnClickListener(new View.OnClickListener() {
            // Set again on every click by the switch below.
            String FinalID;
            public void onClick(View v) {

                prefs = PreferenceManager.getDefaultSharedPreferences(c);
                // Moves the marker along a fixed chain: w1w1d7 goes to w1w2d7, which goes to "N",
                // and w2w1d7 through w2w7d7 each step to the next week, so w2w3d7 saves w2w4d7,
                // while w2w8d7 goes to "N". Any other id is saved unchanged.
                switch (plan_id){
                    case "w1w1d7":
                        FinalID = "w1w2d7";
                        break;
                    case "w1w2d7":
                        FinalID = "N";
                        break;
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
                    default:
                        FinalID = plan_id;
                }



                /**SAVE USER DEFAULTS*/
                UserDefaultsclass n = new UserDefaultsclass();
                // The activity itself serves as the Context for the default preferences.
                n.writePrefs(FinalID,plan);
                /**Intent To Main Activity*/
                Intent i = new Intent(plan,FirstActivity.class);
                i.putExtra("page",1);
                // CLEAR_TOP closes the activities above an existing FirstActivity in the task
                // instead of stacking a new one over this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                // The database is closed once the next screen has been started; onDestroy closes
                // it again.
                database.close();
            }
        });
    }

    public List<ListData> getAll() {
        // Create Array List
        List<ListData> workList = new ArrayList<>();
        // plan_id is bound as a query argument and matched against the day_id column.
        Cursor WorkCursor = database.rawQuery("SELECT exe_name,image,description FROM workout_plans where day_id = ?", new String[]{plan_id});
        // An empty result skips the loop and returns an empty list.
        if (WorkCursor.moveToFirst()) {
            do {
                ListData work = new ListData();
                work.setTitle(WorkCursor.getString(0));
                String image = WorkCursor.getString(1);
                // getIdentifier returns 0 when no drawable has that name; a second lookup adds "1"
                // to the name, so an image named "abc" looks up "abc" and "abc1".
                int drawableResourceId = this.getResources().getIdentifier(image, "drawable", this.getPackageName());
                int drawableResourceId1 = this.getResources().getIdentifier(image+"1", "drawable", this.getPackageName());
                work.setImage(image);
                work.setImgResId(drawableResourceId);
                work.setImgResId1(drawableResourceId1);
                work.setDescription(WorkCursor.getString(2));
                workList.add(work);
            } while (WorkCursor.moveToNext());
        }
        WorkCursor.close();

        return workList;
    }

    public String getHeader(){
        String x;
        Cursor header = database.rawQuery("SELECT name FROM workout_title where id = ?",new String[]{plan_id});
        // A row for plan_id must exist, because getString reads the first row without checking the
        // result of moveToFirst.
        header.moveToFirst();

        x = header.getString(0);
        header.close();
        return x;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also closes the database if the activity is destroyed without pressing done.
        database.close();
    }
}
