/*
 * Shows a dialog for editing one day's logged sets of one exercise and writes the edits back to
 * logs_table in the custom database. onCreateDialog reads the date and exercise key from the
 * fragment arguments, loads that row's four "reps,weight" sets and units, fills eight text boxes
 * and the Kgs/Lbs spinner, and wires a SAVE button whose handler checks the boxes, rebuilds the
 * four set strings and updates the same row. Plank-style exercises switch the layout to seconds
 * with a timer button and hide the weight boxes. Both databases opened in onCreateDialog stay open
 * until onDestroy closes them, and a successful save asks LogsDisplay to show its logs again
 * before dismissing.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.cytalix.building.ExternalDbOpenHelper;
import com.cytalix.building.LogsDisplay;
import com.cytalix.building.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog fragment whose working state lives in fields filled during onCreateDialog; the click
 * listeners created there read those fields later, so they must be set before any button is
 * pressed.
 */
public class LogsEditFragment extends DialogFragment{
    private Spinner spinner_nav;
    private SharedPreferences prefs;
    /**
     * Preference key holding the last chosen unit index, where 0 is Kgs and 1 is Lbs, matching the
     * order items are added to the spinner list.
     */
    public String Weight_PREF_KEY = "WEIGHT_IN_KGS_OR_LBS";
    /**
     * Unit index the spinner starts on: read from preferences, then replaced by the stored row's
     * units column when a row exists.
     */
    public int selected_units;
    private static final String DB_NAME = "workout5.sqlite3";
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    /**
     * database holds workout5 and database_custom holds workout4; only database_custom is queried
     * and updated here, while both are closed in onDestroy.
     */
    private SQLiteDatabase database, database_custom;
    ExternalDbOpenHelper dbOpenHelper, dbOpenHelper1;
    EditText[] editTextArray;
    int selected;
    AlertDialog d;
   String set1,set2,set3,set4;
String[] set = new String[4];
    /**
     * b1/b2 hold reps and weights parsed from the boxes at save time, getb1/getb2 hold the values
     * parsed from the stored row at open time; in each, index 0..3 is set 1..4.
     */
    int[] b1 = new int[4];
    float[] b2 = new float[4];
    int[] getb1 = new int[4];
    float[] getb2 = new float[4];
String Exercise_Name;
    String image;
    String Timer1;
    String CurrentDate;
    /**
     * onCreateDialog reads all four values from getArguments(), so an instance built here needs
     * its arguments set some other way before it is shown.
     */
    public LogsEditFragment()
    {

    }
    /**
     * Date must match the logs_table date column and image the exercise_name column, since
     * together they key both the read and the update.
     */
    public LogsEditFragment(String Exe_Name,String image1,String Timer,String Date)
    {
        // kept as arguments, which the system hands back when it recreates the dialog with the empty constructor
        Bundle args = new Bundle();
        args.putString("EXE", Exe_Name);
        args.putString("IMAGE", image1);
        args.putString("TIMER", Timer);
        args.putString("DATE", Date);
        setArguments(args);
    }
    interface Listener
    {
        public void returnData();
    }
    private Listener mListener;
    public void setListener(Listener listener)
    {
        mListener=listener;
    }
    /**
     * Builds the dialog in one pass: arguments, spinner adapter, databases, stored row, layout,
     * prefill, listeners, then the AlertDialog; the cursor is closed only at the end because its
     * count is read twice for the prefill decisions.
     */
    @Override
   public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        this.Exercise_Name=getArguments().getString("EXE");
        this.image=getArguments().getString("IMAGE");
        this.Timer1=getArguments().getString("TIMER");
        this.CurrentDate=getArguments().getString("DATE");


        // Item order fixes the meaning of unit indexes: position 0 is Kgs and position 1 is Lbs.
        ArrayList<String> list=new ArrayList<String>();
        list.clear();
        list.add("Kgs");
        list.add("Lbs");
        CustomSpinnerAdapter spinAdapter=new CustomSpinnerAdapter(getContext(),list);

        dbOpenHelper1 = new ExternalDbOpenHelper(getActivity(), DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();

        dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
        database = dbOpenHelper.openDataBase();

        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Default 0 selects Kgs when no preference has been saved.
        selected_units=prefs.getInt(Weight_PREF_KEY,0);
        // Looks the row up by date and by the exercise key held in image, not the display name;
        // only the first matching row is used.
        Cursor exe_id_cursor = database_custom.rawQuery("SELECT set1,set2,set3,set4,units from logs_table where date = ? and exercise_name = ?", new String[]{CurrentDate, image});
        // With no row, getb1/getb2 stay zero and the boxes are not prefilled from the database.
        if(exe_id_cursor.getCount()!=0)
        {
        if (exe_id_cursor.moveToFirst())
        {
            set[0] = exe_id_cursor.getString(0);
            set[1] = exe_id_cursor.getString(1);
            set[2] = exe_id_cursor.getString(2);
            set[3] = exe_id_cursor.getString(3);
            selected_units=exe_id_cursor.getInt(4);

        }
            // each set is stored as "reps,weight"
            for (int x = 0; x < 4; x++) {
                // A set without a comma leaves that set's entries at 0; for example "12,40.5"
                // gives pos 2, getb1 12 and getb2 40.5.
                if (set[x].contains(",")) {
                    int pos = set[x].indexOf(",");
                    getb1[x] = Integer.parseInt(set[x].substring(0, pos));
                    getb2[x] = Float.parseFloat(set[x].substring(pos + 1, set[x].length()));
                }
            }
        }
        AlertDialog.Builder b=new AlertDialog.Builder(getActivity());
        // Not cancelable, so a back press or an outside touch does not close it; only SAVE on
        // success or CANCEL do.
        b.setCancelable(false);
        // The listener is null here and attached in onShow instead, so a click runs the checks
        // without the builder's automatic dismiss; the dialog closes through d.dismiss() only
        // after a successful save.
        b.setPositiveButton(android.R.string.ok, null);

        LayoutInflater li=LayoutInflater.from(getActivity());

        View someLayout=li.inflate(R.layout.fragment_logs,null);
        spinner_nav=(Spinner)someLayout.findViewById(R.id.spinner_nav);
        spinner_nav.setAdapter(spinAdapter);
        // Preselects the stored row's units if a row was found, otherwise the saved preference.
        spinner_nav.setSelection(selected_units);
        Button timer = (Button) someLayout.findViewById(R.id.timeButton);
        timer.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // Opens a separate timer dialog on the activity's fragment manager;
                        // nothing here writes its result into the boxes.
                        TimerFragment.newInstance(R.string.Timer).show(fragmentManager, "Dialogue");
                    }
                });
        // first four boxes hold reps, last four hold weights
        editTextArray = new EditText[] {(EditText) someLayout.findViewById(R.id.Box11),
                (EditText) someLayout.findViewById(R.id.Box21),
                (EditText) someLayout.findViewById(R.id.Box31),
                (EditText) someLayout.findViewById(R.id.Box41),
                (EditText) someLayout.findViewById(R.id.Box12),
                (EditText) someLayout.findViewById(R.id.Box22),
                (EditText) someLayout.findViewById(R.id.Box32),
                (EditText) someLayout.findViewById(R.id.Box42),
        };
        // A non-empty timer value fills the first box, but the stored-row prefill below runs later
        // and overwrites that box whenever a row exists.
        if(!Timer1.equals(""))
        {
            editTextArray[0].setText(Timer1);
        }
        // Timed exercises are recognised by these two keys: the first four boxes take seconds and
        // the four weight boxes are hidden.
        if(image.equals("plank") || image.equals("side_plank"))
        {
            spinner_nav.setVisibility(View.GONE);
            timer.setVisibility(View.VISIBLE);
            for(int i=0;i<8;i++)
            {
                if(i<4)
                {
                    editTextArray[i].setHint("Secs");
                }
                else if(i<8 && i>3) {
                    editTextArray[i].setVisibility(View.GONE);
                }
            }
        }
        // Zero values show as empty boxes, so getb1 {10,8,0,0} fills "10","8","","" and a weight
        // of 0.0 shows blank.
        if(exe_id_cursor.getCount()!=0)
        {
            for (int i = 0; i < 8; i++) {
                if (i >= 0 && i < 4) {
                    String value = Integer.toString(getb1[i]);
                    if (value.equals("0"))
                        value = "";

                    editTextArray[i].setText(value);
                }
                if (i >= 4 && i < 8) {
                    // Maps weight boxes 4..7 to set index 0..3, so index always equals i - 4.
                    int index = 0;
                    if (i == 4)
                        index = 0;
                    if (i == 5)
                        index = 1;
                    if (i == 6)
                        index = 2;
                    if (i == 7)
                        index = 3;
                    String value = Float.toString(getb2[index]);
                    if (value.equals("0.0"))
                        value = "";
                    editTextArray[i].setText(value);
                }
            }
        }
        // A unit choice is saved as the preference only when it differs from the value the dialog
        // opened with, so the initial callback from setSelection writes nothing; the row's units
        // are taken from the spinner at SAVE time instead.
        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item

                selected=position;
                if(selected!=selected_units)
                {
                    // commit() writes the preference synchronously before returning.
                    prefs.edit().putInt(Weight_PREF_KEY,selected).commit();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        b.setView(someLayout);
        d=b.create();
        d.setTitle("Please Enter Reps and Weights");
        // The positive button exists only once the dialog is shown, so it is fetched, relabelled
        // and given its handler here.
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setText("SAVE");

                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // doit turns NO when a required reps value is missing; MarkBeforeSet turns
                        // NO when a later set is filled while an earlier one is empty or 0. doit
                        // is tested first, so a missing-reps message wins over an order message.
                        String doit, MarkBeforeSet;
                        doit = "YES";
                        MarkBeforeSet = "YES";

                        // For weighted exercises set 1 reps are required, reps in sets 2 to 4 need
                        // earlier reps present, and a weight needs its own set's reps non-empty
                        // and non-zero; for example reps "10","","8" sets MarkBeforeSet to NO
                        // because set 3 follows an empty set 2.
                        if (!(image.equals("plank") || image.equals("side_plank")) ) {
                            if (editTextArray[0].getText().toString().equals(""))
                                doit = "NO";

                            if (!editTextArray[1].getText().toString().equals(""))
                                if (editTextArray[0].getText().toString().equals(""))
                                    MarkBeforeSet = "NO";

                            if (!editTextArray[2].getText().toString().equals("")) {
                                if (editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }
                            }

                            if (!editTextArray[3].getText().toString().equals("")) {
                                if (editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[2].getText().toString().equals("") ||editTextArray[2].getText().toString().equals("0")){
                                    MarkBeforeSet = "NO";
                                }
                            }



                            // A weight without reps for the same set fails doit, for example
                            // weight 20 in box 4 while box 0 holds "0".
                            if (!editTextArray[4].getText().toString().equals("")) {
                                if (editTextArray[0].getText().toString().equals("") || editTextArray[0].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                            }
                            // Besides its own reps, a weight in a later set also needs every
                            // earlier reps box non-empty, otherwise the order check fails.
                            if (!editTextArray[5].getText().toString().equals("")) {
                                if (editTextArray[1].getText().toString().equals("") ||editTextArray[1].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                                if(editTextArray[0].getText().toString().equals(""))
                                {
                                    MarkBeforeSet = "NO";
                                }
                            }
                            if (!editTextArray[6].getText().toString().equals("")) {
                                if (editTextArray[2].getText().toString().equals("") || editTextArray[2].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                                if (editTextArray[0].getText().toString().equals("")){
                                    MarkBeforeSet = "NO";

                                }
                                if(editTextArray[1].getText().toString().equals(""))
                                {MarkBeforeSet = "NO";
                                }
                            }
                            if (!editTextArray[7].getText().toString().equals("")) {
                                if (editTextArray[3].getText().toString().equals("") ||editTextArray[3].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                                if (editTextArray[0].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[1].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";

                                }
                                if(editTextArray[2].getText().toString().equals(""))
                                {
                                    MarkBeforeSet = "NO";
                                }

                            }
                        }
                        else
                        {
                            // Timed exercises apply only the required-first-box and ordering
                            // checks to the seconds boxes, since their weight boxes are hidden.
                            if (editTextArray[0].getText().toString().equals(""))
                                doit = "NO";

                            if (!editTextArray[1].getText().toString().equals(""))
                                if (editTextArray[0].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }

                            if (!editTextArray[2].getText().toString().equals("")) {
                                if (editTextArray[1].getText().toString().equals("") ||editTextArray[1].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }

                                }
                            if (!editTextArray[3].getText().toString().equals("")) {
                                if (editTextArray[1].getText().toString().equals("") ||editTextArray[1].getText().toString().equals("0"))
                                    MarkBeforeSet = "NO";
                                    if(editTextArray[2].getText().toString().equals("") || editTextArray[2].getText().toString().equals("0"))
                                    {MarkBeforeSet = "NO";
                                    }
                            }
                        }
                        // Nothing is written and no box is changed unless both doit and
                        // MarkBeforeSet are still YES.
                        if (doit.equals("YES")) {

                                if (MarkBeforeSet.equals("YES")) {
                                    for (int i = 0; i < editTextArray.length; i++) {
                                        // Empty boxes and a lone "." are set to "0" in the box
                                        // itself before parsing, so the parse calls never see
                                        // those two values.
                                        if (editTextArray[i].getText().toString().equals("") || editTextArray[i].getText().toString().equals(".")) {
                                            editTextArray[i].setText("0");
                                        }
                                        if (i >= 0 && i < 4) {
                                            b1[i] = Integer.parseInt(String.valueOf(editTextArray[i].getText().toString()));
                                        } else if (i >= 4 && i < editTextArray.length) {
                                            int index = 0;
                                            if (i == 4)
                                                index = 0;
                                            if (i == 5)
                                                index = 1;
                                            if (i == 6)
                                                index = 2;
                                            if (i == 7)
                                                index = 3;
                                            b2[index] = Float.valueOf(editTextArray[i].getText().toString());

                                        }

                                    }
                                    // Rebuilds each set as "reps,weight", for example 10 and 20.0
                                    // become "10,20.0", the same form the open path splits at the
                                    // first comma.
                                    String tt1 = Integer.toString(b1[0]) + "," + Float.toString(b2[0]);
                                    String tt2 = Integer.toString(b1[1]) + "," + Float.toString(b2[1]);
                                    String tt3 = Integer.toString(b1[2]) + "," + Float.toString(b2[2]);
                                    String tt4 = Integer.toString(b1[3]) + "," + Float.toString(b2[3]);
                                    ContentValues values = new ContentValues();
                                    values.put("set1", tt1);
                                    values.put("set2", tt2);
                                    values.put("set3", tt3);
                                    values.put("set4", tt4);
                                    // Weighted exercises store the spinner position, 0 for Kgs or
                                    // 1 for Lbs, as units.
                                    if(!(image.equals("plank") || image.equals("side_plank"))) {
                                        values.put("units", spinner_nav.getSelectedItemPosition());

                                        String[] args = {CurrentDate, image};

                                        // Updates rather than inserts, so the change lands on the
                                        // row keyed by the same date and exercise that was read at
                                        // open time.
                                        database_custom.update("logs_table", values, "date=? AND exercise_name=?", args);
                                    }
                                    else
                                    {
                                        // timed exercises are stored with units 10
                                        values.put("units",10);
                                        String[] args = {CurrentDate, image};

                                        database_custom.update("logs_table", values, "date=? AND exercise_name=?", args);

                                    }
                                    // Refreshes the logs screen before closing so it reflects the
                                    // values just written.
                                    LogsDisplay.getInstance().showLogs();
                                d.dismiss();
                        }
                        else {
                            // An order failure leaves the database and the boxes untouched and
                            // keeps the dialog open for correction.
                            Toast.makeText(getActivity(),"Please enter Sets in order",Toast.LENGTH_SHORT).show();
                        }
                    }
                        else {
                            // A doit failure chooses its message by exercise type, seconds for
                            // timed exercises and reps otherwise.
                            if ((image.equals("plank") || image.equals("side_plank")) ) {
                                Toast.makeText(getActivity(), "Please enter number of Secs", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Toast.makeText(getActivity(), "Please enter number of reps", Toast.LENGTH_SHORT).show();
                            }}
                    }
                });
            }
        });

        // CANCEL has an empty handler; the alert dialog's own button handling closes the dialog
        // without writing anything.
        d.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Every value and count needed from the cursor has been read above, so it can be closed
        // before the dialog is returned.
        exe_id_cursor.close();

        return d;
    }

    /**
     * Closes both connections opened in onCreateDialog, so it relies on onCreateDialog having run
     * for this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
        database_custom.close();
    }
}
