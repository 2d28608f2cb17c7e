/*
 * Lists the seven weekdays and shows, for each one, the muscle groups and the exercise count saved
 * for that day in workout4.sqlite3, with muscle names in the language chosen in preferences.
 * onCreateView stores the language and the opened databases in static fields and builds the list.
 * onResume rebuilds it so changes made on the day screen appear on return. Tapping row N starts
 * Customized_test with Day_Id N, where N is both the list position and the day_id used in the
 * queries (0 is Monday). getData is static and reads the static Language and database_custom, so
 * it may run only after onCreateView has set them.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomFragment  extends Fragment {
    private static SQLiteDatabase database_custom;
    private static SQLiteDatabase database;
    private SharedPreferences prefs;
    private String DB_CUSTOM = "workout4.sqlite3";
    private String DB_NAME = "workout5.sqlite3";
    /**
     * The array index is the day_id stored in custom_muscle and custom_exercise and the position
     * sent as Day_Id.
     */
    static String[] Days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static String Language;
    /**
     * Every title array has eight names in the same order, and a stored muscle_id indexes them
     * directly. For example, 2 selects Biceps in English.
     */
    static String[] titles_ENG = {"Abdominal", "Back", "Biceps", "Chest", "Legs", "Shoulders", "Triceps", "Stretching"};
    static String[] titles_Turk = {"karın", "sırt", "biceps", "Göğüs", "bacaklar", "omuzlar", "üç başlı kas", "Esnetme"};
    static String[] titles_jap = {"腹部の", "背面", "二頭筋", "胸", "足", "肩", "上腕三頭筋", "ストレッチ"};
    static String[] titles_Fre = {"abdominaux", "corps en arrière", "Biceps", "Poitrine", "Jambes", "Les épaules", "Triceps", "Étirement"};
    static String[] titles_CHINA = {"腹部的", "背部", "肱二头肌", "胸部", "腿", "肩部", "三头肌练习", "伸展"};
    static String[] titles_GERMAN = {"Unterleibs", "Rückenmuskel", "Bizeps", "Brust", "Beine", "Schultern", "Trizeps", "Dehnung"};
    static String[] titles_ARABIC = {"البطن", "عضلة الظهر", "العضلة ذات الرأسين", "عضلة الصدر", "الساقين", "أكتاف", "ثلاثية الرؤوس", "امتداد العضلات"};
    RecyclerView recyclerView;
    ViewAdapter_custom adapter;
    ViewAdapter_custom adap;
    Context context;
    private NavigationDrawerFragment_new mNavigationDrawerFragment;
    ExternalDbOpenHelper dbOpenHelper1;
    ExternalDbOpenHelper dbOpenHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context=getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_custom, container, false);
        prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // "ENG" is used when no language has been saved yet. getData falls back to English for any
        // code it does not know.
        Language=prefs.getString("Language","ENG");
        dbOpenHelper1 = new ExternalDbOpenHelper(getActivity(), DB_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();
        dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
        database = dbOpenHelper.openDataBase();
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        recyclerView.addOnItemTouchListener(
                new  RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            Class clazz = Class.forName("com.cytalix.building.Customized_test");
                            // The row position is passed as the day index that Customized_test
                            // uses in its queries.
                            Intent intent = new Intent(getActivity().getApplicationContext(), clazz).putExtra("Day_Id", position);
                            startActivity(intent);
                            DisplayBigAds ads=new DisplayBigAds();
                            ads.LoadAd(context,getActivity());
                        }catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
        );
        adapter = new ViewAdapter_custom(getActivity(), getData());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // A new adapter with freshly queried data is set each time, so exercises added or removed
        // on the day screen show when this fragment becomes visible again.
        adap = new ViewAdapter_custom(getActivity(), getData());
        recyclerView.setAdapter(adap);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Builds one week_days entry for each day from three queries on custom_muscle and
     * custom_exercise filtered by day_id.
     */
    public static List<week_days> getData() {
        List<week_days> data = new ArrayList<>();
        for (int i = 0; i < Days.length; i++) {
            week_days current = new week_days();
            String MuscleGroup = "";

            Cursor muscle_id_cursor = database_custom.rawQuery("SELECT muscle_id from custom_muscle where  day_id = ? ", new String[]{Integer.toString(i)});
            if (muscle_id_cursor.moveToFirst()){
                do{

                    // Joins names with commas and no leading comma. For example, muscle ids 1 then
                    // 2 give "Back,Biceps".
                    if (!MuscleGroup.equals(""))
                        MuscleGroup += ",";

                    String[] x;
                    switch (Language){
                        case "ENG": x=titles_ENG; break;
                        case "Turk": x=titles_Turk; break;
                        case "jap": x=titles_jap; break;
                        case "Fre": x=titles_Fre; break;
                        case "CHINA": x=titles_CHINA; break;
                        case "GERMAN": x=titles_GERMAN; break;
                        case "ARABIC": x=titles_ARABIC; break;
                        default: x=titles_ENG;break;
                    }
                    // A muscle_id outside 0 to 7 would throw ArrayIndexOutOfBoundsException.
                    MuscleGroup += x[muscle_id_cursor.getInt(0)];
                }while (muscle_id_cursor.moveToNext());
            }
            muscle_id_cursor.close();


            Cursor exe_count_cursor = database_custom.rawQuery("SELECT exercise_id from custom_exercise where  day_id = ? ", new String[]{Integer.toString(i)});
            String count;
            if (exe_count_cursor.getCount()== 0)
            {
                count= "";
            }
            else {
                // For example, three exercise rows give "3 Exercises", and none gives an empty
                // string.
                count = Integer.toString(exe_count_cursor.getCount()) + " Exercises";
            }
            exe_count_cursor.close();

            current.title = Days[i];
            Cursor text = database_custom.rawQuery("SELECT * from custom_exercise where day_id = ?",new String[]{Integer.toString(i)});
            // The muscle list shows only when the day has at least one exercise row. A day with
            // muscles but no exercises shows blank.
            if (text.getCount()==0)
            {
                current.MuscleGroup="";
            }
            else
            {
                current.MuscleGroup= MuscleGroup;
            }
            current.Number = count;
            data.add(current);
            text.close();

        }
        return data;
    }
}
