/*
 * Shows a month calendar inside this fragment and highlights every day that has a row in
 * logs_table of the workout4.sqlite3 database. onCreateView opens that database, puts a
 * CaldroidFragment on the current month into this fragment's own container, and wires the button
 * that swaps CustomFragment into the activity. It then calls setData, which reads and parses each
 * logged date, colours that day and installs the calendar listener. Tapping a day opens
 * LogsDisplay for that date, written in the same dd-MMM-yyyy form that setData parses. Changing
 * month runs setData again. setData needs database_custom and caldroidFragment, which onCreateView
 * assigns before calling it.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CalendarFragment extends Fragment{
    public static final String ARG_PAGE = "ARG_PAGE";
    SimpleDateFormat formatter;
    Context context;
    Calendar cal;
    Date d;
    Integer day, monthly;
    private SQLiteDatabase database_custom;
    /**
     * CustomFragment and Customized_test open a file of the same name through
     * ExternalDbOpenHelper.
     */
    private static String DB_NAME_CUSTOM = "workout4.sqlite3";
    CaldroidFragment caldroidFragment;
    Calendar calendar;
    Integer year;
    FragmentManager.OnBackStackChangedListener backStackListener;
    /**
     * The page number goes into the arguments Bundle under ARG_PAGE, which the framework keeps
     * when it recreates the fragment.
     */
    public static CalendarFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        Button Custom = (Button) view.findViewById(R.id.startCustom);
        caldroidFragment = new CaldroidFragment();
        Bundle args = new Bundle();
        cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to give the 1 to 12 month that Caldroid's
        // MONTH argument takes. For example, March is 2 here and 3 in the Bundle.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH)+1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));

        caldroidFragment.setArguments(args);
        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(getContext(), DB_NAME_CUSTOM);
        // The database must be open before setData runs below, because setData queries it at once.
        database_custom = dbOpenHelper1.openDataBase();

        // The child manager looks up R.id.container in this fragment's own layout, so the calendar
        // is nested inside this fragment.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.container, caldroidFragment);
        t.commit();
         Custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.support.v4.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                Fragment fragment = new CustomFragment();
                // The activity's manager swaps CustomFragment into the activity's container and
                // records the change on the back stack, so Back can undo it.
                fragmentManager.beginTransaction()
                        .replace(R.id.container, fragment, "Custom")
                        .addToBackStack(null)
                        .commit();

                // one listener at a time: the one added on an earlier tap goes first
                fragmentManager.removeOnBackStackChangedListener(backStackListener);
                backStackListener = new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // Once the back stack is empty again, for example after Back from
                        // CustomFragment, the host activity is finished rather than left on the
                        // restored screen.
                        if (getFragmentManager().getBackStackEntryCount() == 0) {
                            getActivity().finish();
                        }
                    }
                };
                fragmentManager.addOnBackStackChangedListener(backStackListener);
            }
        });
        d = new Date();
        // With Locale.ENGLISH, month abbreviations stay Jan to Dec whatever the device language
        // is. This keeps formatted dates such as 05-Mar-2017 readable by returnMonth.
        formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String month="";
        // Maps Calendar's 0-based month to the same three-letter English abbreviations that
        // returnMonth reads back.
        switch (cal.get(Calendar.MONTH)){
            case 0: month="Jan";
                    break;
            case 1: month="Feb";
                    break;
            case 2: month="Mar";
                    break;
            case 3: month="Apr";
                    break;
            case 4: month="May";
                    break;
            case 5: month="Jun";
                    break;
            case 6: month="Jul";
                    break;
            case 7: month="Aug";
                    break;
            case 8: month="Sep";
                    break;
            case 9: month="Oct";
                    break;
            case 10: month="Nov";
                    break;
            case 11: month="Dec";
                    break;
            default:month="Jan";
                    break;
        }
        setData(month);

        return view;
    }

    /**
     * Reads every date string from logs_table, parses each one, and colours the matching day in
     * the calendar. It then installs the listener that reacts to taps and month changes. Each call
     * repeats the whole scan.
     */
    public void setData(String x){
        Cursor xx=database_custom.rawQuery("SELECT date FROM logs_table",new String[] {});
        ArrayList<String> newone=new ArrayList<>();
        // If the table has no rows, the list stays empty, no day is marked, and the listener is
        // still installed.
        if (xx!=null && xx.getCount()!=0){
            xx.moveToFirst();
            do{
                newone.add(xx.getString(0));
            }
            while (xx.moveToNext());
        }
        // One day can hold many log rows, so the set keeps each date string once. Iteration order
        // does not matter because each date is marked independently.
        Set<String> uniqueDates = new HashSet<>(newone);
        String[] ma = new String[uniqueDates.size()];
        int i = 0;
        for(String tmp : uniqueDates) {
            ma[i] = tmp;
            i++;
        }
        for (int a=0;a<ma.length;a++){
            // Each string must be dd-MMM-yyyy with at least 11 characters. For 05-Mar-2017, day=5
            // from [0,2), "Mar" gives 2 from [3,6), and year=2017 from [7,11). A non-numeric day
            // or year makes parseInt throw.
            day=Integer.parseInt(ma[a].substring(0,2));
            monthly=returnMonth(ma[a].substring(3,6));
             year=Integer.parseInt(ma[a].substring(7,11));
            calendar = Calendar.getInstance();
            // set(year, month, day) changes only the date fields, so the resulting Date keeps the
            // current time of day.
            calendar.setTime(new Date());
            calendar.set(year, monthly, day);
            d = calendar.getTime();
            // The text colour and the background drawable are both registered for that exact Date,
            // so the day shows as highlighted after the next refreshView.
            caldroidFragment.setTextColorForDate(R.color.white, d);
            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(0xFF2196F3), d);


        }
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // The date is formatted with the same dd-MMM-yyyy pattern that setData parses, and
                // is passed to LogsDisplay as "DateID".
                Intent intent=new Intent(getContext(),LogsDisplay.class).putExtra("DateID",formatter.format(date));
                startActivity(intent);

            }

            @Override
            public void onChangeMonth(int month, int year) {
                        setData(Integer.toString(month+1));
                        caldroidFragment.refreshView();
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.refreshView();
            }

        };
       caldroidFragment.setCaldroidListener(listener);
        // The cursor is closed only after all its rows have been copied into newone.
        xx.close();

    }


    /**
     * Turns a three-letter English month abbreviation into Calendar's 0-based month index, for
     * example "Oct" gives 9. Matching is exact and case-sensitive.
     */
    public int returnMonth(String x){
        int y;
        switch (x){
            case "Jan":
                 y=0;
                 break;
            case "Feb":
                y=1;
                break;
            case "Mar":
                y=2;
                break;
            case "Apr":
                y=3;
                break;
            case "May":
                y=4;
                break;
            case "Jun":
                y=5;
                break;
            case "Jul":
                y=6;
                break;
            case "Aug":
                y=7;
                break;
            case "Sep":
                y=8;
                break;
            case "Oct":
                y=9;
                break;
            case "Nov":
                y=10;
                break;
            case "Dec":
                y=11;
                break;
            // Any unrecognised text maps to 0, so a malformed month lands on January instead of
            // failing.
            default:
                y=0;
                break;
        }
        return y;
    }
}
