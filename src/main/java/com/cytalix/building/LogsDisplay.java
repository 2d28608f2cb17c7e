/*
 * Shows the logged workout for one date, chosen by the "DateID" intent extra. onCreate opens two
 * SQLite files through ExternalDbOpenHelper: DB_NAME_CUSTOM holds logs_table and DB_NAME holds the
 * per-language tbl_images_ tables. showLogs calls getAll, which reads that date's rows, looks up
 * each exercise's display name and formats up to four sets into one text block. getAll then calls
 * setTitles, which turns the exercises' workout ids into a comma-separated list of muscle-group
 * names for the title. Tapping a row opens DescActivity with that row's exercise key.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalix.building.com.body.building.workoutplan.Adapter_LogsDisplay;
import com.cytalix.building.com.body.building.workoutplan.Logs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogsDisplay extends AppCompatActivity {
    /**
     * Set in onCreate and returned by getInstance, so other code can reach the live screen;
     * onDestroy clears it only when it still points here.
     */
    private static LogsDisplay instance;
    private static final String DB_NAME = "workout5.sqlite3";
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    public ListView lvDetail;
    private SQLiteDatabase database;
    private SQLiteDatabase database_custom;
    List<Logs> LogData;
    Context context;
    TextView t;
    TextView subt;
    String day_id;
    /**
     * Filled by getAll with one key per log row; setTitles reads it afterwards, so it must run
     * after getAll.
     */
    String[] exerciseNames;
    public Adapter_LogsDisplay adap;
    private SharedPreferences prefs;
    String Language;

    private int Units;




    static String[] titles_ENG = {"Abdominal", "Back","Biceps","Chest","Legs","Shoulders","Triceps","Stretching",};
    static String[] titles_Turk = {"karın" ,"sırt","biceps","Göğüs","bacaklar","omuzlar","üç başlı kas","Esnetme" };
    static String[] titles_jap = {"腹部の","背面","二頭筋","胸","足","肩","上腕三頭筋","ストレッチ"};
    static String[] titles_Fre = {"abdominaux","corps en arrière","Biceps","Poitrine","Jambes","Les épaules","Triceps","Étirement"};
    static String[] titles_CHINA = {"腹部的","背部","肱二头肌","胸部","腿","肩部","三头肌练习","伸展"};
    static String[] titles_GERMAN = {"Unterleibs","Rückenmuskel","Bizeps","Brust","Beine","Schultern","Trizeps","Dehnung"};
    static String[] titles_ARABIC = {"البطن","عضلة الظهر","العضلة ذات الرأسين","عضلة الصدر","الساقين","أكتاف","ثلاثية الرؤوس","امتداد العضلات"};


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs_display);
        instance = this;
        context = getApplicationContext();
        // The date string is used for three things: the subtitle, the query key for logs_table,
        // and an argument to the adapter.
        day_id = getIntent().getExtras().getString("DateID");
        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(context, DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(context, DB_NAME);
        database = dbOpenHelper.openDataBase();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Language = prefs.getString("Language", "ENG");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        // Any failure while setting up the toolbar is swallowed, so the screen still loads without
        // an action bar.
        try {setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    } catch (Throwable ui) {}
        t = (TextView) findViewById(R.id.title);
        subt = (TextView) findViewById(R.id.subtitle);
        subt.setText(day_id);
        lvDetail = (ListView) findViewById(R.id.listLog);
        // Runs before the click listener is set, so LogData is already filled when the first tap
        // arrives.
        showLogs();

        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A position equal to the list size does nothing. Any smaller position opens
                // DescActivity with the stored exercise key.
                if(position==LogData.size()){}

                else{

                    Logs obj =LogData.get(position);
                    String exe=obj.getImage();
                    Intent i = new Intent(context,DescActivity.class).putExtra("IMAGE",exe);
                    startActivity(i);
                }


            }
        });

    }




    /**
     * Reloads from the databases each time it is called and swaps in a new adapter. The empty view
     * appears when that date has no rows.
     */
    public void showLogs() {

        LogData = getAll();
        adap = new Adapter_LogsDisplay(this, LogData, day_id);
        lvDetail.setAdapter(adap);
        lvDetail.setEmptyView(findViewById(R.id.empty_view));

    }
    /**
     * Reads only the first row that matches, so the image key must exist in the table for the
     * current language, or getString fails.
     */
    public String sendExercise(String im){
        Cursor EXE=database.rawQuery("SELECT exe_name FROM tbl_images_"+Language+" where image = ?",new String[] { im });
        EXE.moveToFirst();
        String name =EXE.getString(0);
        EXE.close();
        return name;
    }


    /**
     * Builds one Logs entry for each logs_table row on day_id. The raw exercise_name becomes the
     * image key, and its localized name becomes the title. Sets 1 to 4 are formatted as text
     * lines.
     */
    public List<Logs> getAll() {
        List<Logs> workList = new ArrayList<Logs>();
        Cursor WorkCursor = database_custom.rawQuery("SELECT exercise_name,set1,set2,set3,set4,units FROM logs_table where date = ?", new String[]{day_id});
        // Sized to the row count before the loop, so row indexes stay in range.
        exerciseNames = new String[WorkCursor.getCount()];
int row=0;

        if (WorkCursor.moveToFirst()) {
            do {
                // s holds the raw set columns and out holds the formatted lines, both indexed 0 to
                // 3 for sets 1 to 4.
                String[] s = new String[4];
                String[] out = new String[4];
                Logs work = new Logs();
                exerciseNames[row]=WorkCursor.getString(0);
                row++;
                work.setImage(WorkCursor.getString(0));
                work.setTitle(sendExercise(WorkCursor.getString(0)));



                // units: 0 = kilograms, 10 = timed in seconds, anything else = pounds
                Units=WorkCursor.getInt(5);
                // Copies cursor columns 1 to 4 (set1 to set4) into s[0] to s[3].
                for(int i=1;i<5;i++)s[i-1]=WorkCursor.getString(i);

                // each set is stored as "reps,weight"
                String[] getb1 =new String[4];
                String[] getb2 =new String[4];
                for(int m=0;m<4;m++) {

                    if (s[m].contains(",")) {

                        // Splits at the first comma, so "8,22.5" gives 8 reps and a weight of
                        // "22.5".
                        int pos = s[m].indexOf(",");
                        getb1[m] = s[m].substring(0, pos);
                        getb2[m]= s[m].substring(pos+1, s[m].length());
                        String reps="";
                        // The padding depends on string length so the columns line up. A one-digit
                        // rep count gets a wider gap, and weights of 3, 4 or 5 characters get 8, 6
                        // or 4 spaces.
                        if(getb1[m].length()==1) reps="  :   ";else reps="  : ";
                        String wei="    ";
                        if(getb2[m].length()==3) wei="        ";
                        if(getb2[m].length()==4) wei="      ";
                        if(getb2[m].length()==5) wei="    ";

                        if(Units==0){ String weight=" Kgs";
                        out[m]="SET  "+(m+1)+reps+getb1[m]+" Reps "+wei+getb2[m]+weight;}
                        else if(Units==10){
                            out[m]="SET  "+(m+1)+reps+getb1[m]+" Sec ";}
                        else { String weight=" Lbs";
                            out[m]="SET  "+(m+1)+reps+getb1[m]+" Reps "+wei+getb2[m]+weight;}

                        // A rep count of "0" blanks that set's line, which ends the output at that
                        // set in the joining step below.
                        if(getb1[m].equals("0"))out[m]="";
                    }
                }
                String x="";
                String out1=out[0];
                String out2=out[1];
                String out3=out[2];

                String out4=out[3];
                // Lines are joined up to the first blank among sets 2 to 4. If set 3 is blank,
                // only sets 1 and 2 are shown, even when set 4 holds data.
                if(out2.equals(""))
                    x+=""+out1;
                else if(out3.equals(""))x+=""+out1+"\n"+out2;
                else if(out4.equals(""))x+=""+out1+"\n"+out2+"\n"+out3;
                else
                    x+=""+out1+"\n"+out2+"\n"+out3+"\n"+out4;

                work.setLogData(x);
                workList.add(work);

            } while (WorkCursor.moveToNext());
        }

        // Called before the cursor closes. It depends on exerciseNames having been filled by the
        // loop above.
        setTitles();
        WorkCursor.close();

        return workList;
    }

        /**
         * Builds the header from the distinct workout ids of the logged exercises. Each id from
         * "0" to "6" becomes a muscle name in the chosen language. Id "7" adds nothing.
         */
        public void setTitles() {
            ArrayList<String> xx = new ArrayList<String>();
            String x="";
            ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(context, DB_NAME);
            // Closes and reopens the names database before the lookups. The field then points to
            // the new connection, which onDestroy closes.
            database.close();
            database = dbOpenHelper.openDataBase();

            for(int i=0;i<exerciseNames.length;i++){

                Cursor WorkCursor = database.rawQuery("SELECT workout_id FROM tbl_images_"+Language+" where image = ?", new String[]{exerciseNames[i]});
                WorkCursor.moveToFirst();
                xx.add(WorkCursor.getString(0));
                WorkCursor.close(); }

            // Removes duplicate ids, so two chest exercises give "Chest" once. A HashSet keeps no
            // order, so the names may appear in any order.
            Set<String> set = new HashSet<>(xx);

                for (String workoutId : set) {

                    int y = 0;

                   // An id outside "0" to "7" keeps y at 0 and so shows as the first title
                   // (abdominal).
                   switch (workoutId) {
                        case "0":
                            y=0;
                            break;
                        case "1":
                            y=1;
                            break;
                        case "2":
                            y=2;
                            break;
                        case "3":
                            y=3;
                            break;
                        case "4":
                            y=4;
                            break;
                        case "5":
                            y=5;
                            break;
                       case "6":
                           y=6;
                           break;
                        case "7":
                            y=7;
                            break;
                    }

                    String muscleName;

                    // Named languages add a trailing space after the name. An unrecognized
                    // language code falls back to English without one.
                    if(y!=7) {if(Language.equals("ENG"))
                        muscleName =titles_ENG[y] +" ";
                    else if(Language.equals("Turk"))
                        muscleName = titles_Turk[y]+" ";
                    else if(Language.equals("jap"))
                        muscleName = titles_jap[y]+" ";
                    else if(Language.equals("Fre"))
                        muscleName = titles_Fre[y]+" ";
                    else if(Language.equals("CHINA"))
                        muscleName =titles_CHINA[y] +" ";
                    else if(Language.equals("GERMAN"))
                        muscleName = titles_GERMAN[y]+" ";
                    else if(Language.equals("ARABIC"))
                        muscleName = titles_ARABIC[y]+" ";
                    else
                        muscleName =titles_ENG[y];}
                    else muscleName="";
                    // A comma goes in only between two non-empty names, so skipped stretching ids
                    // leave no stray separators.
                    if(!x.equals("") && !muscleName.equals("")) x+=", ";
                    x+=muscleName;

                }

// Failures while setting the title or the action bar are swallowed.
try {
    t.setText(x);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
}catch (Throwable i){}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves the same as the back button.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public static LogsDisplay getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a newer logs screen may already stand in instance
        if (instance == this) {
            instance = null;
        }
        // Both connections were opened in onCreate. database may be the one reopened by setTitles.
        database.close();
        database_custom.close();
    }
}
