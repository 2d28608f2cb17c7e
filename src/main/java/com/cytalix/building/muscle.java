/*
 * Shows the exercises of one muscle group, lets the user switch groups from a toolbar spinner, and
 * filters by name through a search box. onCreate picks a layout with or without an ad banner from
 * the PAID preference, reads the starting group from the categ extra, and opens the database named
 * by the DB_Name string resource. Every query reads the table tbl_images_ plus the language code,
 * so the spinner's order has to match the workout_id values in that table. Tapping a row opens
 * ScreenSlideActivity with the exercise's image key and its group id.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.cytalix.building.com.body.building.workoutplan.CustomSpinnerAdapter;
import com.cytalix.building.com.body.building.workoutplan.ScreenSlideActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class muscle extends AppCompatActivity {

    /**
     * Index of the group on screen; serves as spinner position, as workout_id in getAll, and as
     * the fallback result of getMuscleID.
     */
    public int catgry;
    /**
     * Static, yet set from a string resource in each onCreate; getSearch reuses it to open a new
     * connection.
     */
    private static String DB_NAME;
    SearchView searchView;
    private SQLiteDatabase database;
    /**
     * Rows currently listed; item taps index into it, so it is replaced together with the adapter
     * on every group change or search.
     */
    List<info> workouts;
    List<info> changed;
    Context context;
    String Language;
    Context c;
    public String Exe_Name;
    MenuItem myActionMenuItem;
    private SharedPreferences prefs;
    RecyclerView recyclerView;
    public ViewAdapter_muscle adapter;
    ArrayList<info> imageArry = new ArrayList<>();

    private AdView adView1;
    /**
     * Read once in onCreate; when false, adView1 is created and the lifecycle methods pause,
     * resume and destroy it, and when true adView1 stays null and those calls are skipped.
     */
    private boolean isPaid;
    public String INAPP_KEY = "PAID";
    private Spinner spinner_nav;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        c = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Must be read before setContentView, because it decides which layout is inflated.
        isPaid = prefs.getBoolean(INAPP_KEY, false);
        Language = prefs.getString("Language", "ENG");
        if (isPaid==true)
            setContentView(R.layout.activity_muscle);
        else {
            setContentView(R.layout.activity_muscle_withads);
            adView1 = (AdView) findViewById(R.id.adView200);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView1.loadAd(adRequest);
        }

        DB_NAME = c.getString(R.string.DB_Name);

        Bundle b = getIntent().getExtras();
        // Throws if the intent has no extras; a missing categ key gives 0, the first group.
        this.catgry = b.getInt("categ");
        context = getApplicationContext();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        spinner_nav = (Spinner) findViewById(R.id.spinner_nav);
        // Any failure while installing the toolbar is swallowed, and the screen carries on without
        // its action bar settings.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Throwable e) {
        }


        // The spinner must have its adapter before setSelection can move it to catgry.
        addItemsToSpinner();
        spinner_nav.setSelection(catgry);


        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getApplicationContext(), DB_NAME);
        database = dbOpenHelper.openDataBase();

        // Initial load for the starting group; imageArry receives the same rows.
        workouts = getAll(catgry);
        for (info wo : workouts) {
            imageArry.add(wo);

        }
        // Each selection reloads the chosen group and installs a fresh adapter; the adapter work
        // is posted to the RecyclerView so it runs later on that view's thread, and it relies on
        // recyclerView, which is assigned further down in onCreate.
        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, final int position, long id) {
                workouts = getAll(position);
                catgry = position;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ViewAdapter_muscle(context, workouts);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Taps are caught by a touch listener instead of inside the adapter, so the position
        // indexes straight into workouts.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size is ignored; any position inside the list opens
                // the slide screen.
                if (position == workouts.size()) {

                } else {
                    info item = workouts.get(position);
                    Exe_Name = item.getName();
                    String imageName = item.getImage();
                    // The group is looked up from the image key instead of taken from catgry,
                    // because search results can come from any group.
                    int muscleId = getMuscleID(imageName);
                    c = context;
                    Intent i = new Intent(c, ScreenSlideActivity.class).putExtra("EXE", imageName);
                    i.putExtra("Muscle", muscleId);
                    startActivity(i);
                }
            }
        }));

    }

    /**
     * Reads the workout_id of the first row whose image matches and closes the cursor before
     * returning. Example: with catgry 2 and no matching row, the result is 2.
     */
    public int getMuscleID(String exe_Name) {

        // The table name is built from Language, so each language reads its own table; only the
        // image key is bound as a parameter.
        Cursor WorkCursor = database
                .rawQuery("SELECT workout_id FROM tbl_images_" + Language + " where image = ?",
                        new String[]{String.valueOf(exe_Name)});
        // the group shown, unless the image's row tells another
        Integer x = catgry;
        if (WorkCursor.moveToFirst()) {
            x = WorkCursor.getInt(0);
        }
        WorkCursor.close();
        return x;
    }

    /**
     * Returns the rows whose workout_id equals catg, in cursor order, or an empty list when none
     * match, such as for an index past the last group.
     */
    public List<info> getAll(int catg) {
        List<info> workList = new ArrayList<info>();
        info work;
        Cursor WorkCursor = database
                .rawQuery("SELECT exe_name,image FROM tbl_images_" + Language + " where workout_id = ?",
                        new String[]{String.valueOf(catg)});
        if (WorkCursor.moveToFirst()) {
            do {
                work = new info();
                work.setName(WorkCursor.getString(0));
                work.setImage(WorkCursor.getString(1));
                workList.add(work);
            } while (WorkCursor.moveToNext());
        }
        WorkCursor.close();
        return workList;
    }

    /**
     * Matches names containing the text anywhere: typing curl binds "%curl%". The result ignores
     * the spinner's group.
     */
    public List<info> getSearch(String str) {
        // Closes the current connection and opens a new one on every search, so each keystroke
        // swaps the connection that onDestroy later closes.
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getApplicationContext(), DB_NAME);
        database.close();
        database = dbOpenHelper.openDataBase();
        List<info> workList = new ArrayList<info>();
        info work;
        Cursor WorkCursor;

        WorkCursor = database
                .rawQuery("SELECT exe_name,image FROM tbl_images_" + Language + " where exe_name like ? ",
                        new String[]{"%" + str + "%"});


        if (!WorkCursor.equals(null)) {
            if (WorkCursor.moveToFirst()) {
                do {
                    work = new info();
                    work.setName(WorkCursor.getString(0));
                    work.setImage(WorkCursor.getString(1));
                    workList.add(work);
                } while (WorkCursor.moveToNext());
            }

        }
        WorkCursor.close();

        return workList;
    }


    /**
     * The ad banner exists only for unpaid users, so each lifecycle hook checks isPaid before
     * touching it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isPaid == false)
            adView1.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaid == false)
            adView1.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPaid == false)
            adView1.destroy();
        // Closes whichever connection is current, which may be the one the latest search opened.
        database.close();
    }


    /**
     * Fills the spinner with eight group names in the user's language, in the index order that
     * getAll uses as workout_id, so position 0 is abdominal in every list. Unlike
     * custom_muscle.getData, it also has GERMAN and ARABIC lists; any other code gets English.
     */
    public void addItemsToSpinner() {
        ArrayList<String> list = new ArrayList<String>();

        switch (Language) {
            case "ENG":
                list.clear();
                list.add("Abdominal");
                list.add("Back");
                list.add("Biceps");
                list.add("Chest");
                list.add("Legs");
                list.add("Shoulders");
                list.add("Triceps");
                list.add("Stretching");
                break;


            case "Turk":
                list.clear();
                list.add("karın");
                list.add("sırt");
                list.add("Biceps");
                list.add("Göğüs");
                list.add("bacaklar");
                list.add("omuzlar");
                list.add("üç başlı kas");
                list.add("Esnetme");
                break;

            case "jap":
                list.clear();
                list.add("腹部の");
                list.add("背面");
                list.add("二頭筋");
                list.add("胸");
                list.add("足");
                list.add("肩");
                list.add("上腕三頭筋");
                list.add("ストレッチ");
                break;

            case "Fre":
                list.clear();
                list.add("abdominaux");
                list.add("corps en arrière");
                list.add("Biceps");
                list.add("Poitrine");
                list.add("Jambes");
                list.add("Les épaules");
                list.add("Triceps");
                list.add("Étirement");
                break;


            case "CHINA":
                list.clear();
                list.add("腹部的");
                list.add("背部");
                list.add("肱二头肌");
                list.add("胸部");
                list.add("腿");
                list.add("肩部");
                list.add("三头肌练习");
                list.add("伸展");
                break;

            case "GERMAN":
                list.clear();
                list.add("Unterleibs");
                list.add("Rückenmuskel");
                list.add("Bizeps");
                list.add("Brust");
                list.add("Beine");
                list.add("Schultern");
                list.add("Trizeps");
                list.add("Dehnung");
                break;




            case "ARABIC":
                list.clear();
                list.add("البطن");
                list.add("عضلة الظهر");
                list.add("العضلة ذات الرأسين");
                list.add("عضلة الصدر");
                list.add("الساقين");
                list.add("أكتاف");
                list.add("ثلاثية الرؤوس");
                list.add("امتداد العضلات");
                break;
            default:
                list.clear();
                list.add("Abdominal");
                list.add("Back");
                list.add("Biceps");
                list.add("Chest");
                list.add("Legs");
                list.add("Shoulders");
                list.add("Triceps");
                list.add("Stretching");
        }

        CustomSpinnerAdapter spinAdapter = new CustomSpinnerAdapter(getApplicationContext(), list);

        spinner_nav.setAdapter(spinAdapter);

    }

    /**
     * Each keystroke replaces workouts and the adapter, so taps afterwards open search results
     * while catgry keeps the spinner's group. Submitting returns false, which lets the SearchView
     * apply its default action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_muscle, menu);
        myActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                workouts = getSearch(newText);
                adapter = new ViewAdapter_muscle(context, workouts);
                recyclerView.setAdapter(adapter);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
