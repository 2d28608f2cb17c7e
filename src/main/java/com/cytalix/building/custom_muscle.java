/*
 * Lets the user pick muscle groups for one day of a custom plan and passes them on. onCreate reads
 * the language setting and the day id from the launching intent, opens two databases, and fills
 * the list from getData. On Save, the chosen ids in the static list2 are written to the
 * custom_muscle table for that day by storeMuscles, then sent with the day id to the exercise
 * screen. Language must be set before getData runs, because its switch reads it.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class custom_muscle extends AppCompatActivity {
    /**
     * Static so the static getData can read it; set from preferences in each onCreate, with "ENG"
     * when no value is stored.
     */
    static String Language;

    /**
     * database_custom receives the day's muscle rows in storeMuscles; both connections are opened
     * in onCreate and closed in onDestroy.
     */
    private SQLiteDatabase database, database_custom;
    private SharedPreferences prefs;
    private static final String DB_NAME = "workout5.sqlite3";
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    Context context;
    RecyclerView recyclerView;
    int count;
    int day_id;

    ViewAdapter_custom_muscle adapter;

    /**
     * Icons and every title array share index order, so index i of icons pairs with index i of
     * whichever title array is chosen; each array here has eight entries, so index 0 is abdominal
     * in every language.
     */
    static int[] icons = {R.drawable.abs, R.drawable.back, R.drawable.biceps, R.drawable.chest, R.drawable.legs, R.drawable.shoulders, R.drawable.triceps, R.drawable.stre};
    static String[] titles = {"Abdominal", "Back", "Biceps", "Chest", "Legs", "Shoulders", "Triceps", "Stretching"};
    static String[] titles_ENG = {"Abdominal", "Back", "Biceps", "Chest", "Legs", "Shoulders", "Triceps", "Stretching"};
    static String[] titles_Turk = {"karın", "sırt", "biceps", "Göğüs", "bacaklar", "omuzlar", "üç başlı kas", "Esnetme"};
    static String[] titles_jap = {"腹部の", "背面", "二頭筋", "胸", "足", "肩", "上腕三頭筋", "ストレッチ"};
    static String[] titles_Fre = {"abdominaux", "corps en arrière", "Biceps", "Poitrine", "Jambes", "Les épaules", "Triceps", "Étirement"};
    static String[] titles_CHINA = {"腹部的", "背部", "肱二头肌", "胸部", "腿", "肩部", "三头肌练习", "伸展"};


    /**
     * Static list of selected muscle ids, shared with getList callers; it outlives the activity,
     * so onCreate clears it and Save refills it from the adapter.
     */
    private static ArrayList<Integer> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_muscle);

        context = getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Select Muscles you want to target");
        } catch (Throwable e) {
        }

        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();

        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(this, DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Language = prefs.getString("Language", "ENG");

        // Throws if the intent carries no extras at all; a missing Day_Id key yields 0.
        day_id=getIntent().getExtras().getInt("Day_Id");
        Button save = (Button) findViewById(R.id.buttonSave);

        // Drops ids left from an earlier visit, since the static list would otherwise carry them
        // into this day.
        list2.clear();


        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter also gets the day id; its selections come back through
        // ViewAdapter_custom_muscle.getListx when Save is pressed.
        adapter = new ViewAdapter_custom_muscle(context, getData(),day_id);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

save.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Built before the checks but shown only when the selection is still empty
                     // after storing.
                     Toast tt = Toast.makeText(context, "Please select at least one muscle to proceed", Toast.LENGTH_SHORT);

                     // Only an empty list2 is refilled from the adapter; once it holds ids, later
                     // clicks skip this step and keep what list2 already refers to.
                     if (list2.isEmpty()) {
                         list2 = ViewAdapter_custom_muscle.getListx();
                     }

                     // Runs before the empty check, so an empty selection still deletes the rows
                     // stored for this day.
                     storeMuscles();

                     if (list2.isEmpty()) {


                         tt.show();
                     } else {


                         try {
                             // The next screen is loaded by name; if the lookup fails the error is
                             // only printed and the user stays here.
                             final Class<?> clazz = Class.forName("com.cytalix.building.custom_Exercises");

                             Intent i = new Intent(getApplicationContext(), clazz);
                             // The day goes under the key Day_id, spelled differently from the
                             // Day_Id key this screen reads, so the receiving screen must use this
                             // spelling.
                             i.putIntegerArrayListExtra("Muscle_Id", list2);
                             i.putExtra("Day_id", day_id);
                             startActivity(i);
                         } catch (ClassNotFoundException e) {
                             e.printStackTrace();
                         } catch (NullPointerException e) {
                             e.printStackTrace();
                         }
                     }
                 }
             }
);
}

    /**
     * Builds one row per muscle group, pairing icons[i] with the title at i in the array picked by
     * Language; unrecognized codes get the English titles. The loop stops at the shorter array, so
     * eight titles and eight icons give eight rows. A null Language makes the switch throw.
     */
    public static List<information_custom_muscle> getData() {
        List<information_custom_muscle> data = new ArrayList<>();
        String[] x;

        switch (Language) {
            case "ENG":
                x = titles_ENG;
                break;
            case "Turk":
                x = titles_Turk;
                break;
            case "jap":
                x = titles_jap;
                break;
            case "Fre":
                x = titles_Fre;
                break;
            case "CHINA":
                x = titles_CHINA;
                break;
            default:
                x = titles_ENG;
        }

        for (int i = 0; i < x.length && i < icons.length; i++) {
            information_custom_muscle current = new information_custom_muscle();
            current.itemid = icons[i];
            current.title = x[i];
            data.add(current);
        }


        return data;
    }

    public void storeMuscles() {
        // Replaces instead of appending: the day's old rows are deleted first, then one row per id
        // in list2 is inserted, so saving twice leaves a single set. Example: day 3 with ids 0 and
        // 4 stores rows ('3','0') and ('3','4').
        database_custom.delete("custom_muscle", "day_id=?", new String[] { String.valueOf(day_id) });

        for (Integer number : list2) {
            database_custom.execSQL("INSERT INTO custom_muscle VALUES('" + day_id + "','" + number+ "');");
            Log.e("Number is :", String.valueOf(number));
        }
    }


    /**
     * Returns the static list itself, so callers see any later change to it.
     */
    public static ArrayList<Integer> getList() {
        return list2;
    }

    /**
     * Closes both connections and the adapter, all of which onCreate created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
        database_custom.close();
        adapter.close();
    }
}
