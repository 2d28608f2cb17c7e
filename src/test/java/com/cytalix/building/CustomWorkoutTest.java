/*
 * Robolectric walks through building a day's custom workout. The edit menu of Customized_test
 * opens custom_muscle to tick muscles; its save opens custom_Exercises to tick exercises, and that
 * save reopens the day screen with the chosen list. The tests drive the screens by their check
 * boxes and buttons and follow each started activity with AppTestSupport.started. They read
 * workout4.sqlite3 directly to check which custom_muscle and custom_exercise rows remain after
 * saves and deletes, including when list rows are recycled.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cytalix.building.AppTestSupport.clickItem;
import static com.cytalix.building.AppTestSupport.idle;
import static com.cytalix.building.AppTestSupport.openDatabases;
import static com.cytalix.building.AppTestSupport.row;
import static com.cytalix.building.AppTestSupport.started;
import static com.cytalix.building.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private List<String> query(String sql) {
        // Returns column 0 of every row as a string, so integer ids compare as "3" rather than 3.
        Cursor c = new ExternalDbOpenHelper(context, "workout4.sqlite3").openDataBase().rawQuery(sql, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) rows.add(c.getString(0));
        c.close();
        return rows;
    }

    /** Ticks the check box of each row whose title is given, in a muscle or exercise choice list. */
    private static void check(RecyclerView list, String... titles) {
        // Each row is scrolled into sight first, since a RecyclerView only lays out the rows on
        // screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ViewGroup card = (ViewGroup) row(list, i);
            String title = ((TextView) card.findViewById(R.id.txt1)).getText().toString();
            // The check box is the card's third child.
            CheckBox box = (CheckBox) card.getChildAt(2);
            // Clicks only when the box differs from the wanted state, so unnamed titles end
            // unchecked: with Deadlift and Pull Ups ticked, check(list, "Deadlift") clicks only
            // Pull Ups.
            if (Arrays.asList(titles).contains(title) != box.isChecked()) box.performClick();
        }
    }

    private static List<String> listed(Customized_test day) {
        ListView list = (ListView) day.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Building each row with no recycled view reads every item, not only those on screen.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt1)).getText().toString());
        }
        return names;
    }

    /**
     * Callers must go on with the returned activity, since the final save starts a new day screen.
     */
    private static Customized_test build(Customized_test day, String[] muscles, String... exercises) {
        shadowOf(day).clickMenuItem(R.id.edit_custom);
        custom_muscle choose = started(custom_muscle.class);
        check((RecyclerView) choose.findViewById(R.id.recyclerview), muscles);
        choose.findViewById(R.id.buttonSave).performClick();
        custom_Exercises pick = started(custom_Exercises.class);
        check((RecyclerView) pick.findViewById(R.id.recyclerview), exercises);
        pick.findViewById(R.id.buttonSave).performClick();
        // The exercise save shows this toast before starting the day screen.
        assertEquals("Your workout created", ShadowToast.getTextOfLatestToast());
        return started(Customized_test.class);
    }

    @Test
    public void buildMondayListItCountItDeleteOneAndChangeIt() {
        // Opens on page 2, where the button that shows the week of custom days sits.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, new Intent().putExtra("page", 2)).setup().get();
        idle();
        first.findViewById(R.id.startCustom).performClick();
        idle();
        // The week fragment goes into the container under the tag "Custom".
        CustomFragment custom = (CustomFragment) first.getSupportFragmentManager().findFragmentByTag("Custom");
        assertEquals(custom, first.getSupportFragmentManager().findFragmentById(R.id.container));
        RecyclerView week = (RecyclerView) custom.getView().findViewById(R.id.recyclerview);
        assertEquals(7, week.getAdapter().getItemCount());
        tap(week, 0);
        Customized_test monday = started(Customized_test.class);
        // Row 0 of the week passes day 0 to the day screen.
        assertEquals(0, monday.getIntent().getIntExtra("Day_Id", -1));
        // With no plan saved yet, the empty view shows.
        assertEquals(View.VISIBLE, monday.findViewById(R.id.empty_view).getVisibility());

        monday = build(monday, new String[]{"Biceps", "Chest"}, "Barbell Curl", "Bench Press", "Push Ups");
        assertEquals(Arrays.asList("Barbell Curl", "Bench Press", "Push Ups"), listed(monday));
        ListView list = (ListView) monday.findViewById(android.R.id.list);
        clickItem(list, 1);
        assertEquals("bench_press", started(DescActivity.class).getIntent().getStringExtra("IMAGE"));
        // onResume is called by hand so the week summary is read again after the save.
        custom.onResume();
        View mondayRow = row((RecyclerView) custom.getView().findViewById(R.id.recyclerview), 0);
        // Muscle names are joined with commas, and the count covers all three exercises.
        assertEquals("Biceps,Chest", ((TextView) mondayRow.findViewById(R.id.muscleName)).getText().toString());
        assertEquals("3 Exercises", ((TextView) mondayRow.findViewById(R.id.numberExercises)).getText().toString());

        // The delete menu switches the list to delete mode.
        shadowOf(monday).clickMenuItem(R.id.delete);
        // In delete mode, a tap on a row's title still opens its description.
        tap(list, 0, R.id.txt1);
        assertEquals("barbell_curl", started(DescActivity.class).getIntent().getStringExtra("IMAGE"));
        // openDatabases also counts connections dropped but not yet collected, so the check is
        // that deleting adds none, not an exact count.
        int open = openDatabases();
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertTrue(openDatabases() <= open);
        assertEquals(Arrays.asList("Bench Press", "Push Ups"), listed(monday));
        // Barbell Curl was the only Biceps exercise, so Biceps' row goes and only Chest, id 3,
        // remains for day 0.
        assertEquals(Arrays.asList("3"), query("SELECT muscle_id FROM custom_muscle WHERE day_id = 0"));
        shadowOf(monday).clickMenuItem(R.id.done);
        // Done puts back the plain adapter without delete controls.
        assertTrue(list.getAdapter() instanceof ImageAdapter_New && !(list.getAdapter() instanceof ImageAdapter_custom));
        custom.onResume();
        mondayRow = row((RecyclerView) custom.getView().findViewById(R.id.recyclerview), 0);
        assertEquals("Chest", ((TextView) mondayRow.findViewById(R.id.muscleName)).getText().toString());
        assertEquals("2 Exercises", ((TextView) mondayRow.findViewById(R.id.numberExercises)).getText().toString());

        // A new build replaces Monday's earlier choices.
        monday = build(monday, new String[]{"Legs", "Shoulders"}, "Squats");
        assertEquals(Arrays.asList("Squats"), listed(monday));
        // Only 4, Squats' group, is kept: the other chosen muscle has no chosen exercise, and
        // Chest from the first build is gone.
        assertEquals(Arrays.asList("4"), query("SELECT muscle_id FROM custom_muscle WHERE day_id = 0"));
    }

    @Test
    public void saveChecksThenKeepsTheCheckedOnes() {
        // Day 2 starts with nothing saved, so an empty save is refused with a toast and starts
        // nothing.
        custom_muscle choose = Robolectric.buildActivity(custom_muscle.class, new Intent().putExtra("Day_Id", 2)).setup().get();
        choose.findViewById(R.id.buttonSave).performClick();
        assertEquals("Please select at least one muscle to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(choose).getNextStartedActivity());
        check((RecyclerView) choose.findViewById(R.id.recyclerview), "Back");
        choose.findViewById(R.id.buttonSave).performClick();
        // The muscle save writes its rows before the exercise screen opens; Back is stored as 1.
        assertEquals(Arrays.asList("1"), query("SELECT muscle_id FROM custom_muscle WHERE day_id = 2"));
        custom_Exercises pick = started(custom_Exercises.class);
        check((RecyclerView) pick.findViewById(R.id.recyclerview), "Deadlift", "Pull Ups");
        pick.findViewById(R.id.buttonSave).performClick();
        started(Customized_test.class);
        // Ordered so that the two picked exercise ids compare regardless of insert order.
        assertEquals(Arrays.asList("5", "7"), query("SELECT exercise_id FROM custom_exercise WHERE day_id = 2 ORDER BY exercise_id"));

        // reopened, the saved choices are checked; unchecking one keeps the other
        choose = Robolectric.buildActivity(custom_muscle.class, new Intent().putExtra("Day_Id", 2)).setup().get();
        RecyclerView muscles = (RecyclerView) choose.findViewById(R.id.recyclerview);
        // Row 1, Back, comes back checked from the saved rows.
        assertTrue(((CheckBox) ((ViewGroup) row(muscles, 1)).getChildAt(2)).isChecked());
        choose.findViewById(R.id.buttonSave).performClick();
        pick = started(custom_Exercises.class);
        RecyclerView exercises = (RecyclerView) pick.findViewById(R.id.recyclerview);
        // Row 0 of the exercise list is one of the saved picks and shows checked.
        assertTrue(((CheckBox) ((ViewGroup) row(exercises, 0)).getChildAt(2)).isChecked());
        check(exercises, "Deadlift");
        pick.findViewById(R.id.buttonSave).performClick();
        // Unticking Pull Ups removes its row and leaves Deadlift's id 7.
        assertEquals(Arrays.asList("7"), query("SELECT exercise_id FROM custom_exercise WHERE day_id = 2"));
    }

    private static CheckBox box(RecyclerView list, int position) {
        return (CheckBox) ((ViewGroup) row(list, position)).getChildAt(2);
    }

    @Test
    public void rowsScrolledBackShowTheirOwnChoice() {
        // Columns are day then muscle, so day 3 already has muscle 0 saved.
        new ExternalDbOpenHelper(context, "workout4.sqlite3").openDataBase().execSQL("INSERT INTO custom_muscle VALUES(3, 0)");
        RuntimeEnvironment.setQualifiers("w360dp-h240dp"); // a short window, as in split screen, shows few of the eight muscles
        custom_muscle choose = Robolectric.buildActivity(custom_muscle.class, new Intent().putExtra("Day_Id", 3)).setup().get();
        RecyclerView muscles = (RecyclerView) choose.findViewById(R.id.recyclerview);
        // Each of the eight rows is scrolled to in turn; only row 0 may show checked, so a
        // recycled view carrying another row's state fails here.
        for (int i = 0; i < 8; i++) {
            assertEquals("muscle " + i, i == 0, box(muscles, i).isChecked());
        }

        // The exercise screen takes the muscle ids under "Muscle_Id" and the day under "Day_id";
        // choosing every muscle makes the list long enough to recycle rows.
        Intent everyMuscle = new Intent().putIntegerArrayListExtra("Muscle_Id", new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7))).putExtra("Day_id", 3);
        custom_Exercises pick = Robolectric.buildActivity(custom_Exercises.class, everyMuscle).setup().get();
        // Ticks the first exercise and saves, so the reopened screen finds it saved.
        box((RecyclerView) pick.findViewById(R.id.recyclerview), 0).performClick();
        pick.findViewById(R.id.buttonSave).performClick();
        pick = Robolectric.buildActivity(custom_Exercises.class, everyMuscle).setup().get();
        RecyclerView exercises = (RecyclerView) pick.findViewById(R.id.recyclerview);
        CheckBox crunches = box(exercises, 0);
        assertTrue(crunches.isChecked());
        // Unchecking and then rechecking must leave row 0 checked.
        crunches.performClick();
        crunches.performClick();
        // Walking from the last row back scrolls every row through recycled views before row 0 is
        // checked again.
        for (int i = exercises.getAdapter().getItemCount() - 1; i >= 0; i--) {
            assertEquals("exercise " + i, i == 0, box(exercises, i).isChecked());
        }
    }

    @Test
    public void deleteOnAnEmptyDaySaysSo() {
        // Day 6 has no exercises, so the delete menu only shows a toast.
        Customized_test sunday = Robolectric.buildActivity(Customized_test.class, new Intent().putExtra("Day_Id", 6)).setup().get();
        shadowOf(sunday).clickMenuItem(R.id.delete);
        assertEquals("No exercise to delete", ShadowToast.getTextOfLatestToast());
    }
}
