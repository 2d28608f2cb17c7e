/*
 * A dialog for logging one exercise for the current day: up to four sets, each with a count of
 * reps (or seconds for plank and side_plank) and a weight. onCreateDialog reads the arguments and
 * opens both databases. It then loads any row already in logs_table for today's date and the
 * exercise, and fills the fields from it. The SAVE handler checks that the sets were entered in
 * order, then replaces that row. onDestroy closes the databases that onCreateDialog opened, so it
 * depends on onCreateDialog having run first.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.cytalix.building.ExternalDbOpenHelper;
import com.cytalix.building.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class LogsFragment extends DialogFragment {
    /**
     * Eight fields: indices 0 to 3 hold the reps or seconds of sets 1 to 4, and indices 4 to 7
     * hold the matching weights, so field i and field i+4 form one set.
     */
    EditText[] editTextArray;
    AlertDialog d;
    /**
     * b1/b2 collect the values on save; getb1/getb2 hold the values parsed from the stored row on
     * load.
     */
    int b1[] = new int[4];
    float b2[] = new float[4];
    int getb1[] = new int[4];
    float getb2[] = new float[4];
    /**
     * Spinner index, 0 for Kgs and 1 for Lbs; it starts from the preference and is then overridden
     * by a stored row's units column.
     */
    public int selected_units;
    int selected;
    String CurrentDate;
    String Exercise_Name;
    String image;
    private static final String DB_NAME = "workout5.sqlite3";
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    private SQLiteDatabase database, database_custom;
    ExternalDbOpenHelper dbOpenHelper, dbOpenHelper1;
    private Spinner spinner_nav;
    private SharedPreferences prefs;
    public String Weight_PREF_KEY = "WEIGHT_IN_KGS_OR_LBS";
    String Timer1;
    String set1, set2, set3, set4;
    String[] set = new String[4];

    public LogsFragment() {

    }

    public LogsFragment(String Exe_Name, String image1, String Timer) {
        // kept as arguments, which the system hands back when it recreates the dialog with the empty constructor
        Bundle args = new Bundle();
        args.putString("EXE", Exe_Name);
        args.putString("IMAGE", image1);
        args.putString("TIMER", Timer);
        setArguments(args);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.Exercise_Name = getArguments().getString("EXE");
        this.image = getArguments().getString("IMAGE");
        this.Timer1 = getArguments().getString("TIMER");
        //instantiation of Spinner
        ArrayList<String> list = new ArrayList<String>();
        list.clear();
        list.add("Kgs");
        list.add("Lbs");

        CustomSpinnerAdapter spinAdapter = new CustomSpinnerAdapter(getContext(), list);
        dbOpenHelper1 = new ExternalDbOpenHelper(getActivity(), DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();

        dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
        database = dbOpenHelper.openDataBase();

        Calendar c = Calendar.getInstance();
        // Locale.ENGLISH keeps the month abbreviation the same in every device language, so the
        // date key written on save matches the one queried here.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        CurrentDate = df.format(c.getTime()).toString();
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        selected_units = prefs.getInt(Weight_PREF_KEY, 0);

        // Rows are keyed by date and by the image argument, not by Exercise_Name; the same key is
        // used by the delete and insert on save.
        Cursor exe_id_cursor = database_custom.rawQuery("SELECT set1,set2,set3,set4,units from logs_table where date = ? and exercise_name = ?", new String[]{CurrentDate, image});
        if (exe_id_cursor.getCount() != 0) {
            if (exe_id_cursor.moveToFirst()) {
                set[0] = exe_id_cursor.getString(0);
                set[1] = exe_id_cursor.getString(1);
                set[2] = exe_id_cursor.getString(2);
                set[3] = exe_id_cursor.getString(3);
                selected_units = exe_id_cursor.getInt(4);
            }
            // each set is stored as "reps,weight"
            for (int x = 0; x < 4; x++) {
                // A stored set such as "12,40.5" gives getb1 = 12 and getb2 = 40.5; a set without
                // a comma keeps 0 in both arrays.
                if (set[x].contains(",")) {
                    int pos = set[x].indexOf(",");
                    getb1[x] = Integer.parseInt(set[x].substring(0, pos));
                    getb2[x] = Float.parseFloat(set[x].substring(pos + 1, set[x].length()));
                }
            }
        }

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setCancelable(false);
        // The null listener here is replaced in onShow, so a failed check leaves the dialog open
        // instead of the default dismiss closing it.
        b.setPositiveButton(android.R.string.ok, null);

        LayoutInflater li = LayoutInflater.from(getActivity());
        RelativeLayout someLayout = (RelativeLayout) li.inflate(R.layout.fragment_logs, null);

        spinner_nav = (Spinner) someLayout.findViewById(R.id.spinner_nav);
        spinner_nav.setAdapter(spinAdapter);
        spinner_nav.setSelection(selected_units);
        Button timer = (Button) someLayout.findViewById(R.id.timeButton);
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                TimerFragment.newInstance(R.string.Timer).show(fragmentManager, "Dialogue");
            }
        });

        editTextArray = new EditText[]{    // here create the list of edittext views
                (EditText) someLayout.findViewById(R.id.Box11), (EditText) someLayout.findViewById(R.id.Box21),
                (EditText) someLayout.findViewById(R.id.Box31), (EditText) someLayout.findViewById(R.id.Box41),
                (EditText) someLayout.findViewById(R.id.Box12), (EditText) someLayout.findViewById(R.id.Box22),
                (EditText) someLayout.findViewById(R.id.Box32), (EditText) someLayout.findViewById(R.id.Box42),
        };
        // A non-empty timer value is written into set 1's first field.
        if (!(Timer1.equals(""))) {
            editTextArray[0].setText(Timer1);
        }

        // Timed exercises show the timer button, hide the units spinner and the four weight
        // fields, and use the first column as seconds.
        if (image.equals("plank") || image.equals("side_plank")) {
            spinner_nav.setVisibility(View.GONE);
            timer.setVisibility(View.VISIBLE);
            for (int i = 0; i < editTextArray.length; i++) {
                if (i < 4) {
                    editTextArray[i].setHint("Secs");
                } else if (i < editTextArray.length && i > 3) {
                    editTextArray[i].setVisibility(View.GONE);
                }
            }
        }
        // Zeros are shown as empty text so the hints stay visible; for example, a stored weight of
        // 0.0 leaves its field blank.
        if (exe_id_cursor.getCount() != 0) {
            for (int m = 0; m < editTextArray.length; m++) {
                if (m >= 0 && m < 4) {
                    String a = Integer.toString(getb1[m]);
                    if (a.equals("0")) a = "";
                    editTextArray[m].setText(a);
                }
                if (m >= 4 && m < editTextArray.length) {
                    // Maps weight fields 4 to 7 onto set indices 0 to 3, that is i = m - 4.
                    int i=0;
                    if (m == 4) i = 0;
                    if (m == 5) i = 1;
                    if (m == 6) i = 2;
                    if (m == 7) i = 3;
                    String a = Float.toString(getb2[i]);
                    if (a.equals("0.0")) a="";
                    editTextArray[m].setText(a);
                }
            }
        }

        spinner_nav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                // The preference is written only when the pick differs from the units loaded at
                // open, so the spinner's starting selection does not rewrite it.
                if (selected != selected_units) {
                    prefs.edit().putInt(Weight_PREF_KEY, selected).commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        b.setView(someLayout);

        d = b.create();
        d.setTitle("Please Enter Reps and Weights");
        d.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // getButton gives the button only once the dialog is shown, which is why the click
                // handler is attached in onShow.
                Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setText("SAVE");
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // doit stays "YES" only if set 1 has a first value and no weight lacks its
                        // reps. MarkBeforeSet turns "NO" when a later set is filled while an
                        // earlier one is empty. For example, set 3 filled with set 2 empty gives
                        // "Please enter Sets in order".
                        String MarkBeforeSet = "YES", doit;
                        // The timed branch checks only fields 0 to 3, since the weight fields are
                        // hidden.
                        if (image.equals("plank") || image.equals("side_plank")) {
                            if (editTextArray[0].getText().toString().equals("")) {
                                doit = "NO";
                            } else {
                                doit = "YES";
                            }
                            if (!(editTextArray[1].getText().toString().equals("")) && editTextArray[0].getText().toString().equals("")) {
                                MarkBeforeSet = "NO";
                            }
                            // Set 2 holding "0" counts as missing here, while at 206 set 1 only
                            // counts as missing when empty.
                            if (!(editTextArray[2].getText().toString().equals("")) && ((editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")))) {
                                MarkBeforeSet = "NO";
                            }
                            if (!(editTextArray[3].getText().toString().equals(""))) {
                                if (editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[2].getText().toString().equals("") || editTextArray[2].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }
                            }
                        }
                        else {
                            if (editTextArray[0].getText().toString().equals("")) {
                                doit = "NO";
                            } else {
                                doit = "YES";
                            }
                            if (!(editTextArray[1].getText().toString().equals("")) && editTextArray[0].getText().toString().equals("")) {
                                MarkBeforeSet = "NO";
                            }
                            if (!(editTextArray[2].getText().toString().equals("")) && ((editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")))) {
                                MarkBeforeSet = "NO";
                            }
                            if (!(editTextArray[3].getText().toString().equals(""))) {
                                if (editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[2].getText().toString().equals("") || editTextArray[2].getText().toString().equals("0")) {
                                    MarkBeforeSet = "NO";
                                }
                            }
                            // A weight with no reps, or zero reps, in the same set makes doit
                            // "NO", which shows the reps message.
                            if (!(editTextArray[4].getText().toString().equals("")) && (editTextArray[0].getText().toString().equals("") || editTextArray[0].getText().toString().equals("0"))) {
                                doit = "NO";
                            }
                            if (!(editTextArray[5].getText().toString().equals(""))) {
                                if (editTextArray[1].getText().toString().equals("") || editTextArray[1].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                                if (editTextArray[0].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                            }
                            // Set 3's weight also needs sets 1 and 2 to have first values; set 4's
                            // weight at 263 also needs sets 1, 2 and 3.
                            if (!(editTextArray[6].getText().toString().equals(""))) {
                                if (editTextArray[2].getText().toString().equals("") || editTextArray[2].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                                if (editTextArray[0].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[1].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                            }
                            if (!(editTextArray[7].getText().toString().equals(""))) {
                                if (editTextArray[3].getText().toString().equals("") || editTextArray[3].getText().toString().equals("0")) {
                                    doit = "NO";
                                }
                                if (editTextArray[0].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[1].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                                if (editTextArray[2].getText().toString().equals("")) {
                                    MarkBeforeSet = "NO";
                                }
                            }
                        }
                        if (doit.equals("YES")) {

                            if (MarkBeforeSet.equals("YES")) {

                                for (int i = 0; i < editTextArray.length; i++) {
                                    // Blank or "." fields are set to "0" so the parsing below
                                    // succeeds; this also writes "0" into those visible fields.
                                    if (editTextArray[i].getText().toString().equals("") || editTextArray[i].getText().toString().equals(".")) {
                                        editTextArray[i].setText("0");

                                    }
                                    if (i >= 0 && i < 4) {
                                        // Reps fields are parsed as whole numbers, and weights
                                        // below as floats.
                                        b1[i] = Integer.parseInt(((editTextArray)[i]).getText().toString());
                                    } else if (i >= 4 && i < editTextArray.length) {
                                        int x=0;
                                        if (i == 4) x=0;
                                        else if (i==5) x=1;
                                        else if (i==6) x=2;
                                        else if (i==7) x=3;
                                        b2[x] = Float.valueOf(((editTextArray)[i]).getText().toString());
                                    }
                                }
                                // Each set is stored as "reps,weight", for example reps 10 with an
                                // empty weight gives "10,0.0", which the loader splits at the
                                // comma.
                                String tt1 = Integer.toString(b1[0]) + "," + Float.toString(b2[0]);
                                String tt2 = Integer.toString(b1[1]) + "," + Float.toString(b2[1]);
                                String tt3 = Integer.toString(b1[2]) + "," + Float.toString(b2[2]);
                                String tt4 = Integer.toString(b1[3]) + "," + Float.toString(b2[3]);

                                // Deleting before the insert leaves at most one row per date and
                                // exercise, so saving again replaces the earlier entry.
                                database_custom.delete("logs_table", "date= ? and exercise_name= ?", new String[]{CurrentDate, image});
                                if (!image.equals("plank") && !image.equals("side_plank")) {
                                    // The seventh column stores the spinner position as text, and
                                    // the loader reads it back as the units.
                                    database_custom.execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?);", new Object[]{CurrentDate, image, tt1, tt2, tt3, tt4, Integer.toString(spinner_nav.getSelectedItemPosition())});
                                }
                                else {
                                    // Timed exercises store the fixed value "10" in the units
                                    // column instead of a spinner position.
                                    database_custom.execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?);", new Object[]{CurrentDate, image, tt1, tt2, tt3, tt4, "10"});
                                }
                                // The dialog closes only after a successful write; a failed check
                                // leaves it open with a toast.
                                d.dismiss();
                            } else {
                                Toast.makeText(getActivity(), "Please enter Sets in order", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (image.equals("plank") || image.equals("side_plank")) {
                                Toast.makeText(getActivity(), "Please enter number of Secs", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(getActivity(), "Please enter number of reps", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        // The empty listener means CANCEL only dismisses the dialog and writes nothing.
        d.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        exe_id_cursor.close();
        return d;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both handles come from onCreateDialog, so this needs that method to have run.
        database.close();
        database_custom.close();
    }

}
