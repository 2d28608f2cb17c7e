/*
 * Shows the exercises saved for one weekday, whose index arrives as the Day_Id extra. Their ids
 * come from custom_exercise in workout4.sqlite3, and their names and images come from the
 * language-specific tbl_images table in workout5.sqlite3. The list starts with ImageAdapter_New.
 * The delete menu item switches it to ImageAdapter_custom and shows Done, and Done reloads the
 * data and restores the normal adapter and menu. Edit opens custom_muscle for the same day. A
 * static instance points at the live activity for getInstance, and onDestroy clears it and closes
 * both databases.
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Customized_test  extends AppCompatActivity {
    private SQLiteDatabase database;
    private SQLiteDatabase database_custom;

    private Context globalContext = null;
    private static final String DB_NAME = "workout5.sqlite3";
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    public ImageAdapter_New adapter;
    ImageAdapter_custom adap;
    public String  Exe_Name;
    ListView dataList;
    String  Language;
    List <Workout> workouts;
    int day_id;
    ArrayList<Workout> imageArry= new ArrayList<Workout>();
    private Object lock = new Object();
    private SharedPreferences prefs;
    String dayid;
    MenuItem doneItem;
    MenuItem editItem;
    MenuItem deleteItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is set before anything else in onCreate, so getInstance returns this activity
        // as soon as it is being created.
        instance = this;
        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        Language=prefs.getString("Language","ENG");
        setContentView(R.layout.main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Throwable e) {

        }

        globalContext = this.getApplicationContext();
        // Day_Id must be present. CustomFragment sends the tapped row position, 0 for Monday.
        day_id = getIntent().getExtras().getInt("Day_Id");
        dayid = String.valueOf(day_id);
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(globalContext,DB_NAME);
        database = dbOpenHelper.openDataBase();
        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(globalContext,DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();
        loadExercises();
        // set the adapter for the listview
        Log.e("Context is :" , String.valueOf(globalContext));

        adapter = new ImageAdapter_New(this, R.layout.newcustomlist, imageArry,dayid);
        dataList = (ListView) findViewById(android.R.id.list);
        dataList.setAdapter(adapter);
        dataList.setEmptyView(findViewById(R.id.empty_view));
        dataList.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <? > parent, View view, int position, long id) {
                // workouts is the list from the latest loadExercises, and its positions line up
                // with the list rows.
                if (position != workouts.size()) {
                    Workout obj = workouts.get(position);
                    Exe_Name = obj.getName();
                    String Image = obj.getImage();
                        try {
                        Class clazz = Class.forName("com.cytalix.building.DescActivity");
                        // Only the image value is passed to DescActivity. Exe_Name stays in this
                        // activity's field.
                        Intent i = new Intent(globalContext, clazz).putExtra("IMAGE", Image);
                        startActivity(i);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    catch (NullPointerException ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Clears imageArry and refills it from getAll, keeping workouts as the same results, so
     * repeated calls do not pile up rows.
     */
    public void loadExercises()   {
        if (imageArry!= null)
        {
            imageArry.clear();
        }
        workouts = getAll();
        for (Workout wo: workouts)
        {
            String log = "Name:" + wo.getName() + "Image ID:" + wo.getImage();
            Log.d("Results:", log);
            imageArry.add(wo);

        }

    }
    /**
     * Uses two queries because the exercise ids and the exercise details live in different
     * databases. The ids are therefore spliced into the second query as text.
     */
    public List<Workout> getAll(){
        List<Workout> workList=new ArrayList<Workout>();
        ArrayList<String> ints=new ArrayList<String>();
        Cursor exe_id_cursor = database_custom.rawQuery("SELECT exercise_id from custom_exercise where day_id=?",new String[]{String.valueOf(day_id)});
        if (exe_id_cursor.moveToFirst()){
            do{
                ints.add(exe_id_cursor.getString(0));
            }while (exe_id_cursor.moveToNext());
        }
        exe_id_cursor.close();
        // The table name depends on Language, so each language code needs its own table, for
        // example tbl_images_ENG. Rows come back in workout_id order, not in the order they were
        // saved.
        String QUERY = "SELECT exe_name,image FROM tbl_images_"+Language+" where image_id IN %ids ORDER BY workout_id";
        StringBuilder ids = new StringBuilder();
        ids.append("(");
        // Builds a list in parentheses, for example ids 3, 7 and 12 give "(3,7,12)". indexOf finds
        // the first match, so commas fall correctly only when the ids are distinct.
        for(String number: ints) {
            ids.append(number);
            int index = ints.indexOf(number);
            if (index < (ints.size()-1)) {
                ids.append(",");
            }
        }
        ids.append(")");
        String finalQuery = QUERY.replaceAll("%ids",ids.toString());
        Log.e("Query is " , finalQuery);
        Cursor WorkCursor = database.rawQuery(finalQuery,null);


        if(WorkCursor.moveToFirst())
           {
                   do {
                       Workout work=new Workout();
                       work.setName(WorkCursor.getString(0));
                       work.setImage(WorkCursor.getString(1));
                       workList.add(work);
                   } while (WorkCursor.moveToNext());
               }
        WorkCursor.close();
        return workList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customized_data, menu);

         doneItem = menu.findItem(R.id.done);
        // Done stays hidden until delete mode starts. The three items are kept in fields so
        // onOptionsItemSelected can toggle them.
        doneItem.setVisible(false);
       editItem = menu.findItem(R.id.edit_custom);
        deleteItem = menu.findItem(R.id.delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home){
            this.onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.edit_custom){
            editDB_Fav();
            return true;
         }
        else if (item.getItemId() == R.id.delete){

            // Reloads first so that the empty check reflects what is now stored.
            loadExercises();
            if (imageArry.size()==0){

                Toast.makeText(globalContext, "No exercise to delete", Toast.LENGTH_SHORT).show();

            }
            else
            {
               // In delete mode the list uses ImageAdapter_custom with a different row layout.
               // Only Done stays visible to leave this mode.
               adap = new ImageAdapter_custom(this, R.layout.example_list_item, imageArry,dayid);
                dataList = (ListView) findViewById(android.R.id.list);
                dataList.setAdapter(adap);
                deleteItem.setVisible(false);
                doneItem.setVisible(true);
                editItem.setVisible(false);
               }
        }
        // This check also runs after the branches above, but a delete tap does not match it and
        // goes on to the superclass call.
        if (item.getItemId() == R.id.done){

            deleteItem.setVisible(true);
            doneItem.setVisible(false);
            editItem.setVisible(true);
            // Reloads from the database so the normal list reflects any rows removed while in
            // delete mode.
            loadExercises();
            adapter = new ImageAdapter_New(this, R.layout.newcustomlist, imageArry,dayid);
            dataList = (ListView) findViewById(android.R.id.list);
            dataList.setAdapter(adapter);
            dataList.setEmptyView(findViewById(R.id.empty_view));
        }


        return super.onOptionsItemSelected(item);
    }

    public void editDB_Fav(){
        try {
            Class clazz  = Class.forName("com.cytalix.building.custom_muscle");
            // Passes the same day index on, so the editor works on this day's rows.
            Intent intent = new Intent(getApplicationContext(),clazz).putExtra("Day_Id",day_id);
            startActivity(intent);
        } catch (ClassNotFoundException e){

            e.printStackTrace();
        }
    }
    private static Customized_test instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a new day screen may already stand in instance (FLAG_ACTIVITY_CLEAR_TOP recreates it before this one goes)
        if (instance == this) {
            instance = null;
        }
        // Both databases were opened in onCreate and are closed only here, so the queries above
        // rely on the activity not yet being destroyed.
        database.close();
        database_custom.close();
    }


    public static Customized_test getInstance(){
        return   instance;
    }

}
