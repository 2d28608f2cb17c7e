/*
 * Lets the user pick exercises for one workout day from the muscle groups chosen before, then
 * saves the picks. onCreate reads Muscle_Id and Day_id from the intent, opens the catalogue and
 * custom databases, loads the matching exercises with getAll and gives them to
 * ViewAdapter_custom_Exercise. Save takes the adapter's selected image ids, rewrites the day's
 * custom_exercise rows, starts Customized_test with the day id, then deletes the day's
 * custom_muscle rows whose muscle_id no longer appears in custom_exercise. onDestroy closes both
 * its own and the adapter's connections.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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

public class custom_Exercises extends AppCompatActivity{
    Context context;
    Cursor WorkCursor;
    /**
     * Filled from workouts in onCreate; the adapter is given workouts itself, not this list.
     */
    ArrayList<information_custom_Exercise>  imageArry = new ArrayList<information_custom_Exercise>();

    int day_id;// Variable to store day_id
    ArrayList<Integer> muscle_id= new ArrayList<>();
    private static final String DB_NAME = "workout5.sqlite3";
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    private SQLiteDatabase database;
    private SQLiteDatabase database_custom;
    String Language,x;
    /**
     * Static; after save() it is the very list object the adapter returns from send().
     */
    static ArrayList<Integer> list1=new ArrayList<>();
    ViewAdapter_custom_Exercise adapter;
    RecyclerView recyclerView;
    public int catgry;
    int image_id;
    public String Exe_Name;

    List<information_custom_Exercise> workouts;

    private SharedPreferences prefs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_exercises);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        Language = prefs.getString("Language","ENG");

        //get the bundle and other stuffs
        Bundle b = getIntent().getExtras();
        // The launching intent must carry extras with a Muscle_Id integer list; getInt returns 0
        // when Day_id is absent.
        muscle_id = b.getIntegerArrayList("Muscle_Id");
        context = getApplicationContext();
        day_id=b.getInt("Day_id");


        final Button save =(Button) findViewById(R.id.buttonSave);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Any failure while setting up the toolbar is swallowed so the screen still loads.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Select Exercises");
        }
        catch (Throwable localThrowable) {
        }


        // These connections are separate from the ones the adapter opens for itself.
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getApplicationContext(),DB_NAME);
        database = dbOpenHelper.openDataBase();

        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(getApplicationContext(),DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();

        //Clear list if not empty
        list1.clear();

        // Loads every exercise whose workout_id is one of the chosen muscle ids.
        workouts = getAll(muscle_id);


        for ( com.cytalix.building.information_custom_Exercise wo : workouts) {
            imageArry.add(wo);

        }


        recyclerView=(RecyclerView) findViewById(R.id.recyclerview);
        adapter=new ViewAdapter_custom_Exercise(context, workouts, day_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapter);


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();

            }
        });

    }
    public List<information_custom_Exercise> getAll(ArrayList<Integer> workIds) {

        List<information_custom_Exercise> workList = new ArrayList<information_custom_Exercise>();

        // %ids is replaced below with a parenthesized id list, and Language selects the table.
        final String QUERY = "SELECT exe_name,image FROM tbl_images_" + Language +" where workout_id IN %ids ORDER BY workout_id";

        StringBuilder ids = new StringBuilder();
        ids.append("(");
        // For muscle ids [3,5,7] the loop builds "(3,5,7)", putting a comma after every id except
        // the one at the last index.
        for (Integer number : workIds) {
            ids.append(String.valueOf(number));
            int idx = workIds.indexOf(number);

            if (idx < workIds.size() - 1) {
                ids.append(",");

            }

        }
        ids.append(")");

        String finalQuery = QUERY.replaceAll("%ids", ids.toString());
        Log.e("Query is ",finalQuery);

        WorkCursor = database.rawQuery(finalQuery, null);

        // moveToFirst below resets the position, so the loop still starts at the first row.
        WorkCursor.moveToNext();


        if (WorkCursor.moveToFirst()) {
            do {
                information_custom_Exercise work = new information_custom_Exercise();

                // Column 0 is exe_name and column 1 is image, in the SELECT's order.
                work.SetName(WorkCursor.getString(0));
                work.SetImage(WorkCursor.getString(1));
                workList.add(work);
            } while (WorkCursor.moveToNext());

        }
        WorkCursor.close();
        return workList;
    }


    public void storeExercises(){
        // The day's rows are deleted before inserting, so exercises unchecked since the last save
        // disappear.
        database_custom.delete("custom_exercise","day_id=?",new String[]{String.valueOf(day_id)});
        for(Integer number : list1){
            // Each selected image id must have a row in the language table, because getString(0)
            // is read right after moveToFirst without checking it.
            final Cursor cursor = database.rawQuery("SELECT workout_id from "+"tbl_images_"+ Language +" where image_id = ?",  new String[]{number.toString()});

            cursor.moveToFirst();

            // Values go in as day_id, image id, then the exercise's workout_id.
            database_custom.execSQL("INSERT INTO custom_exercise VALUES(?,?,?);",
                    new String[]{String.valueOf(day_id), String.valueOf(number), String.valueOf(cursor.getString(0))});
            cursor.close();
        }

    }

    public void save(){
        // Must run before storeExercises, which iterates list1.
        list1=adapter.send();
        storeExercises();
        try {
            // The target activity is loaded by name; if that fails, the stack trace is printed and
            // delete_muscle still runs.
            Class clazz=Class.forName("com.cytalix.building.Customized_test");
            Toast.makeText(context,"Your workout created",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(getApplicationContext(), clazz);

            intent.putExtra("Day_Id",day_id);
            // If Customized_test is already in the task, the activities above it are finished and
            // it comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }

        //delete muscle_id after selecting exercise_id.
        delete_muscle(Integer.toString(day_id));

    }

    /**
     * The local list1 shadows the static field. Example: custom_muscle holds muscles 2 and 5 for
     * the day, but custom_exercise only mentions muscle 2, so the row for 5 is deleted.
     */
    public void delete_muscle(String day_id){
        ArrayList<Integer> list1=new ArrayList<>();
        ArrayList<Integer> list2=new ArrayList<>();
        Cursor check = database_custom.rawQuery("SELECT DISTINCT muscle_id from custom_exercise where day_id = ?",
                new String[]{day_id});

        if (check.moveToFirst()) {
            do {
                list1.add(check.getInt(0));
            } while (check.moveToNext());
        }

        final Cursor MuscleTable = database_custom.rawQuery("SELECT muscle_id FROM custom_muscle where day_id = ?",
                new String[]{day_id});

        if (MuscleTable.moveToFirst()) {
            do {
                list2.add(MuscleTable.getInt(0));
            } while (MuscleTable.moveToNext());
        }

        // Each of the day's muscles without any exercise row is deleted one by one.
        for (int i:list2){
            if (!list1.contains(i)){
                database_custom.execSQL("Delete from custom_muscle where muscle_id=? and day_id=?",
                        new String[]{Integer.toString(i),day_id});
            }
        }

        check.close();
        MuscleTable.close();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
        database_custom.close();
        // The adapter holds its own two connections, so they are closed here as well.
        adapter.close();
    }
}
