/*
 * Robolectric tests of the exercise log. Each test opens the log dialog from an exercise's
 * DescActivity, or the edit dialog from the day list in LogsDisplay, then fills eight reps and
 * weight boxes and presses SAVE. It then reads back today's row in logs_table, or the text the day
 * list shows. Along the way the tests check the validation toasts, the calendar mark in the logs
 * tab, edit and delete from the day list, and dialogs that survive activity recreation. The
 * helpers share the application context and a today string in the date format that savedRow, and
 * the rows the tests seed, are keyed on.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytalix.building.com.body.building.workoutplan.LogsEditFragment;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.cytalix.building.AppTestSupport.idle;
import static com.cytalix.building.AppTestSupport.started;
import static com.cytalix.building.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Locale.ENGLISH fixes the month abbreviation, so the string is the same whatever the default
     * locale. It is computed once per test instance, and savedRow and the seeded rows match on it
     * exactly.
     */
    private final String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
    /**
     * The order is what save relies on: the first four ids are the reps boxes of sets 1 to 4, the
     * last four the weights. So save(d, "10", "8", "", "", "50", "55") means 10 reps at 50 and 8
     * reps at 55.
     */
    private static final int[] BOXES = {R.id.Box11, R.id.Box21, R.id.Box31, R.id.Box41, R.id.Box12, R.id.Box22, R.id.Box32, R.id.Box42};

    private SQLiteDatabase userDb() {
        // Each call opens workout4.sqlite3 through ExternalDbOpenHelper; the tests use it both to
        // seed logs_table and to read it back.
        return new ExternalDbOpenHelper(context, "workout4.sqlite3").openDataBase();
    }

    /**
     * Returns today's row for the exercise as set1|set2|set3|set4|units, each set stored as
     * "reps,weight", for example "10,50.0|8,55.0|0,0.0|0,0.0|0". Returns null when no row exists,
     * which is how save failures and delete are checked; if several rows matched, only the first
     * is read.
     */
    private String savedRow(String image) {
        Cursor c = userDb().rawQuery("SELECT set1,set2,set3,set4,units FROM logs_table WHERE date = ? AND exercise_name = ?", new String[]{today, image});
        String row = c.moveToFirst() ? c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getInt(4) : null;
        c.close();
        return row;
    }

    /** Opens DescActivity of the exercise and its Log item: the LogsFragment dialog. */
    private static AlertDialog logDialog(String image) {
        // setup() drives the activity to resumed; the IMAGE extra names the exercise whose menu
        // gets the Log item.
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, new Intent().putExtra("IMAGE", image)).setup().get();
        idle();
        // Fails here with a plain assertion if the toolbar has no Log item, before clickMenuItem
        // is tried.
        assertNotNull(((Toolbar) desc.findViewById(R.id.toolbar)).getMenu().findItem(R.id.log));
        shadowOf(desc).clickMenuItem(R.id.log);
        idle();
        // The dialog fragment is found by its tag "Logs"; if the click showed nothing the lookup
        // is null and the cast chain throws.
        return (AlertDialog) ((DialogFragment) desc.getSupportFragmentManager().findFragmentByTag("Logs")).getDialog();
    }

    /** Types the boxes in order (reps of sets 1-4, then weights of sets 1-4) and presses SAVE. */
    private static void save(AlertDialog dialog, String... boxes) {
        // Every box is written, and missing trailing arguments become "". This clears what an
        // earlier call typed when the same dialog is saved several times after failed checks.
        for (int i = 0; i < BOXES.length; i++) {
            ((EditText) dialog.findViewById(BOXES[i])).setText(i < boxes.length ? boxes[i] : "");
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void logTwoExercisesSeeTheDayThenEditAndDelete() {
        AlertDialog bench = logDialog("bench_press");
        // Sets 3 and 4 are left empty and the spinner is untouched. The expected row shows empty
        // sets stored as "0,0.0", weights stored as doubles (50 becomes 50.0) and the default unit
        // 0.
        save(bench, "10", "8", "", "", "50", "55");
        // A save that passes the checks closes the dialog.
        assertFalse(bench.isShowing());
        assertEquals("10,50.0|8,55.0|0,0.0|0,0.0|0", savedRow("bench_press"));
        AlertDialog plank = logDialog("plank");
        // For a timed exercise such as plank the unit spinner and the weight boxes are gone and a
        // time button is shown. Its values are stored in the reps half with weight 0.0 and units
        // 10.
        assertEquals(View.GONE, plank.findViewById(R.id.spinner_nav).getVisibility());
        assertEquals(View.VISIBLE, plank.findViewById(R.id.timeButton).getVisibility());
        assertEquals(View.GONE, plank.findViewById(R.id.Box12).getVisibility());
        save(plank, "45", "30");
        assertEquals("45,0.0|30,0.0|0,0.0|0,0.0|10", savedRow("plank"));

        // The page extra 2 opens FirstActivity on the logs tab. If no CalendarFragment is found,
        // logsTab stays null and the next line throws.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, new Intent().putExtra("page", 2)).setup().get();
        idle();
        CalendarFragment logsTab = null;
        for (Fragment f : first.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) logsTab = (CalendarFragment) f;
        }
        CaldroidFragment calendar = logsTab.caldroidFragment;
        // Both saves share today's date, so the calendar holds exactly one coloured date.
        assertEquals(1, calendar.getBackgroundForDateTimeMap().size());
        // The map key is a date-time converted to milliseconds in the default time zone, then
        // formatted back for comparison with today.
        assertEquals(today, new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(
                new Date(calendar.getBackgroundForDateTimeMap().keySet().iterator().next().getMilliseconds(java.util.TimeZone.getDefault()))));
        // Calls the listener directly, as a tap on today would, which should start LogsDisplay.
        calendar.getCaldroidListener().onSelectDate(new Date(), null);
        LogsDisplay day = started(LogsDisplay.class);
        assertEquals(today, ((TextView) day.findViewById(R.id.subtitle)).getText().toString());
        String title = ((TextView) day.findViewById(R.id.title)).getText().toString();
        // The heading names the body parts of the day's exercises: Chest comes from bench press
        // and Abdominal from plank.
        assertTrue(title, title.contains("Chest") && title.contains("Abdominal"));
        ListView logs = (ListView) day.findViewById(R.id.listLog);
        assertEquals(2, logs.getCount());
        // Set 3 and set 4 have 0 reps, so they are left out of the text; a one-digit rep count is
        // padded with two spaces to line up with two digits.
        assertEquals("SET  1  : 10 Reps       50.0 Kgs\nSET  2  :   8 Reps       55.0 Kgs", day.LogData.get(0).getLogData());
        tap(logs, 0, R.id.title);
        assertEquals("bench_press", started(DescActivity.class).getIntent().getStringExtra("IMAGE"));

        // A fresh row view from the adapter is enough to reach the edit button; the edit dialog
        // appears under the tag "Dialogue".
        logs.getAdapter().getView(0, null, logs).findViewById(R.id.edit).performClick();
        idle();
        AlertDialog edit = (AlertDialog) ((DialogFragment) day.getSupportFragmentManager().findFragmentByTag("Dialogue")).getDialog();
        // The edit dialog is prefilled from the stored row, weights keeping their double form such
        // as "55.0".
        assertEquals("10", ((EditText) edit.findViewById(R.id.Box11)).getText().toString());
        assertEquals("55.0", ((EditText) edit.findViewById(R.id.Box22)).getText().toString());
        ((Spinner) edit.findViewById(R.id.spinner_nav)).setSelection(1);
        // Unit index 1 is stored as units 1 and shown as Lbs. The day list is refreshed in the
        // same activity without restarting it.
        save(edit, "12", "8", "", "", "50", "55");
        assertEquals("12,50.0|8,55.0|0,0.0|0,0.0|1", savedRow("bench_press"));
        assertTrue(day.LogData.get(0).getLogData().startsWith("SET  1  : 12 Reps       50.0 Lbs"));

        // Checked straight after the click, with no confirmation step: the plank row is gone from
        // the database and the list drops from 2 rows to 1.
        logs.getAdapter().getView(1, null, logs).findViewById(R.id.delete).performClick();
        assertEquals(null, savedRow("plank"));
        assertEquals(1, ((ListView) day.findViewById(R.id.listLog)).getCount());
    }

    /**
     * Bad input shows a toast, keeps the dialog open and writes nothing. A valid save with a
     * chosen unit is then read back when the dialog opens again.
     */
    @Test
    public void logChecksRepsAndOrderAndReopensWhatWasSaved() {
        AlertDialog bench = logDialog("bench_press");
        // A weight with no reps in any set is refused.
        save(bench, "", "", "", "", "50");
        assertEquals("Please enter number of reps", ShadowToast.getTextOfLatestToast());
        // A filled set 3 after an empty set 2 is refused as out of order.
        save(bench, "10", "", "8");
        assertEquals("Please enter Sets in order", ShadowToast.getTextOfLatestToast());
        // A weight typed for set 2 makes set 2 need reps, even though set 1 is complete.
        save(bench, "10", "", "", "", "", "40");
        assertEquals("Please enter number of reps", ShadowToast.getTextOfLatestToast());
        assertTrue(bench.isShowing());
        assertEquals(null, savedRow("bench_press"));
        ((Spinner) bench.findViewById(R.id.spinner_nav)).setSelection(1);
        idle();
        save(bench, "10", "9", "8", "", "60", "60", "60");
        assertEquals("10,60.0|9,60.0|8,60.0|0,0.0|1", savedRow("bench_press"));

        // Reopening reads today's row back: set 2 shows "9", the empty set 4 shows "" rather than
        // "0", and the spinner is back on index 1.
        AlertDialog again = logDialog("bench_press");
        assertEquals("9", ((EditText) again.findViewById(R.id.Box21)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.Box41)).getText().toString());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_nav)).getSelectedItemPosition());
        // Squats has no row, yet its dialog also opens on unit 1, the unit last saved for bench
        // press.
        assertEquals(1, ((Spinner) logDialog("squats").findViewById(R.id.spinner_nav)).getSelectedItemPosition());

        // For a timed exercise the message asks for Secs instead of reps; the order check is the
        // same.
        AlertDialog plank = logDialog("side_plank");
        save(plank);
        assertEquals("Please enter number of Secs", ShadowToast.getTextOfLatestToast());
        save(plank, "30", "", "", "20");
        assertEquals("Please enter Sets in order", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The edit dialog from LogsDisplay applies the same checks for timed and weighted rows, and a
     * failed save leaves the stored row unchanged.
     */
    @Test
    public void editChecksTheSameRules() {
        // The columns, in order, are date, exercise name, set1 to set4 as "reps,weight", and
        // units; 10 marks a timed exercise.
        userDb().execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?)", new Object[]{today, "plank", "40,0.0", "0,0.0", "0,0.0", "0,0.0", 10});
        LogsDisplay day = Robolectric.buildActivity(LogsDisplay.class, new Intent().putExtra("DateID", today)).setup().get();
        new LogsEditFragment("Plank", "plank", "", today).show(day.getSupportFragmentManager(), "Dialogue");
        idle();
        AlertDialog edit = (AlertDialog) ((DialogFragment) day.getSupportFragmentManager().findFragmentByTag("Dialogue")).getDialog();
        assertEquals("40", ((EditText) edit.findViewById(R.id.Box11)).getText().toString());
        save(edit);
        assertEquals("Please enter number of Secs", ShadowToast.getTextOfLatestToast());
        save(edit, "40", "", "", "30");
        assertEquals("Please enter Sets in order", ShadowToast.getTextOfLatestToast());
        save(edit, "40", "35");
        assertEquals("40,0.0|35,0.0|0,0.0|0,0.0|10", savedRow("plank"));
        // A timed set is shown as "NN Sec " with a trailing space and no weight.
        assertEquals("SET  1  : 40 Sec \nSET  2  : 35 Sec ", day.LogData.get(0).getLogData());

        userDb().execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?)", new Object[]{today, "squats", "5,100.0", "0,0.0", "0,0.0", "0,0.0", 0});
        // Shown under its own tag, so it can be found apart from the plank dialog that is still
        // registered.
        new LogsEditFragment("Squats", "squats", "", today).show(day.getSupportFragmentManager(), "Squats");
        idle();
        AlertDialog squats = (AlertDialog) ((DialogFragment) day.getSupportFragmentManager().findFragmentByTag("Squats")).getDialog();
        save(squats, "", "", "", "", "100");
        assertEquals("Please enter number of reps", ShadowToast.getTextOfLatestToast());
        save(squats, "5", "", "5", "", "100", "", "100");
        assertEquals("Please enter Sets in order", ShadowToast.getTextOfLatestToast());
        // Both refused saves left the seeded squats row exactly as inserted.
        assertEquals("5,100.0|0,0.0|0,0.0|0,0.0|0", savedRow("squats"));
    }

    private static AlertDialog dialog(FragmentActivity activity, String tag) {
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Both dialogs are found again after recreate() rebuilds their activity, so the fragments are
     * restored and still save. A weight made of a lone "." is stored as 0.0 instead of being
     * refused.
     */
    @Test
    public void logAndEditDialogsOutliveATurnOfThePhoneAndTakeALonePointAsNoWeight() {
        ActivityController<DescActivity> desc = Robolectric.buildActivity(DescActivity.class, new Intent().putExtra("IMAGE", "bench_press")).setup();
        shadowOf(desc.get()).clickMenuItem(R.id.log);
        idle();
        // Rebuilds DescActivity; the dialog is then looked up in the new activity's fragment
        // manager.
        desc.recreate();
        idle();
        save(dialog(desc.get(), "Logs"), "10", "", "", "", ".");
        assertEquals("10,0.0|0,0.0|0,0.0|0,0.0|0", savedRow("bench_press"));

        ActivityController<LogsDisplay> day = Robolectric.buildActivity(LogsDisplay.class, new Intent().putExtra("DateID", today)).setup();
        // Today's only row is the bench press saved above, so row 0 is that exercise.
        tap((ListView) day.get().findViewById(R.id.listLog), 0, R.id.edit);
        day.recreate();
        idle();
        AlertDialog edit = dialog(day.get(), "Dialogue");
        assertEquals("10", ((EditText) edit.findViewById(R.id.Box11)).getText().toString());
        save(edit, "12", "", "", "", ".");
        assertEquals("12,0.0|0,0.0|0,0.0|0,0.0|0", savedRow("bench_press"));
        // day.get() is the recreated activity, whose list already shows the edited reps.
        assertTrue(day.get().LogData.get(0).getLogData().startsWith("SET  1  : 12 Reps"));
    }

    @Test
    public void displayFormatsEachUnitAndLeavesOutEmptySets() {
        SQLiteDatabase db = userDb();
        // Four rows on one fixed day: unit 0 (Kgs), unit 1 (Lbs) and two timed rows with units 10.
        db.execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?)", new Object[]{"01-Mar-2026", "squats", "12,100.5", "8,120.0", "0,0.0", "0,0.0", 0});
        db.execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?)", new Object[]{"01-Mar-2026", "barbell_curl", "10,5.0", "10,5.0", "10,5.0", "6,5.0", 1});
        db.execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?)", new Object[]{"01-Mar-2026", "side_plank", "30,0.0", "0,0.0", "0,0.0", "0,0.0", 10});
        db.execSQL("INSERT INTO logs_table VALUES(?,?,?,?,?,?,?)", new Object[]{"01-Mar-2026", "quad_stretch", "1,0.0", "0,0.0", "0,0.0", "0,0.0", 10});
        LogsDisplay day = Robolectric.buildActivity(LogsDisplay.class, new Intent().putExtra("DateID", "01-Mar-2026")).setup().get();
        // Each digit missing from the whole part of the weight adds two spaces before it: 100.5
        // gets five, 50.0 seven and 5.0 nine.
        assertEquals("SET  1  : 12 Reps     100.5 Kgs\nSET  2  :   8 Reps     120.0 Kgs", day.LogData.get(0).getLogData());
        assertEquals("SET  1  : 10 Reps         5.0 Lbs\nSET  2  : 10 Reps         5.0 Lbs\nSET  3  : 10 Reps         5.0 Lbs\nSET  4  :   6 Reps         5.0 Lbs",
                day.LogData.get(1).getLogData());
        assertEquals("SET  1  : 30 Sec ", day.LogData.get(2).getLogData());
        // The title is built from the image name, as side_plank becomes "Side Plank".
        assertEquals("Side Plank", day.LogData.get(2).getTitle());
        String title = ((TextView) day.findViewById(R.id.title)).getText().toString();
        // The quad_stretch row does not add Stretching to the heading.
        assertTrue(title, title.contains("Legs") && title.contains("Biceps") && title.contains("Abdominal") && !title.contains("Stretching"));
    }
}
