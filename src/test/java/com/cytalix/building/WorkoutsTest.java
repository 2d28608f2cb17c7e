/*
 * Robolectric tests of the workout programmes. They go from the workouts tab of FirstActivity to
 * weeks, days, a day's plan and its diet, and from there to the Done buttons. Done writes the
 * DayMarker preference as a day id, the week id plus "d" plus the day number, such as w1w1d1.
 * Other tests check the highlight of the current week and day, the diets of rest days, how a rest
 * day's Done moves the marker, the MarkWeeks results, the plank timer, and that every reachable
 * day has rows in workout5.sqlite3.
 */
package com.cytalix.building;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalix.building.com.body.building.workoutplan.MyAdapterForDays;
import com.cytalix.building.com.body.building.workoutplan.MyAdapterForWeeks;
import com.cytalix.building.com.body.building.workoutplan.NewWorkoutFragment;
import com.cytalix.building.com.body.building.workoutplan.WorkoutPlan;
import com.cytalix.building.com.body.building.workoutplan.Workout_Diet;
import com.cytalix.building.com.body.building.workoutplan.Workout_Weeks;
import com.cytalix.building.com.body.building.workoutplan.Workout_days;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.cytalix.building.AppTestSupport.clickItem;
import static com.cytalix.building.AppTestSupport.idle;
import static com.cytalix.building.AppTestSupport.row;
import static com.cytalix.building.AppTestSupport.started;
import static com.cytalix.building.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads "N" when the key is absent; "N" is also what the tests expect after the last rest day
     * of a programme.
     */
    private String dayMarker() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("DayMarker", "N");
    }

    /**
     * Builds a new row view for the position, so rows that are off screen can be read as well.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Only a ColorDrawable of exactly that colour counts; any other background reads as not
     * highlighted.
     */
    private static boolean highlighted(View view) {
        return view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == Color.parseColor("#2196F3");
    }

    /**
     * The extras are the week id, the week's position in the weeks list and the workout number.
     */
    private static Workout_days days(String weekId, int week, int workout) {
        return Robolectric.buildActivity(Workout_days.class, new Intent().putExtra("workout_Week_Id", weekId)
                .putExtra("Clicked Position", week).putExtra("Workout ID", workout)).setup().get();
    }

    /**
     * Returns the root view of the last NewWorkoutFragment found, or null if there is none.
     */
    private static RecyclerView workoutsTab(FirstActivity first) {
        RecyclerView tab = null;
        for (Fragment f : first.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewWorkoutFragment) tab = (RecyclerView) f.getView();
        }
        return tab;
    }

    private static ListView list(android.app.Activity activity) {
        return (ListView) activity.findViewById(R.id.lvCustom);
    }

    @Test
    public void programmeWeekDayPlanDoneAndRestDayDiet() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, new Intent().putExtra("page", 1)).setup().get();
        RecyclerView workouts = workoutsTab(first);
        // Build Muscles starts expanded; the tab starts at 9 rows.
        assertEquals(9, workouts.getAdapter().getItemCount());
        tap(workouts, 4, R.id.btn_expand_toggle); // open Lose Weight
        assertEquals(11, workouts.getAdapter().getItemCount());
        row(workouts, 5); // look at its first workout, w4w
        tap(workouts, 0, R.id.btn_expand_toggle); // close Build Muscles: w4w moves up to row 2
        assertEquals(8, workouts.getAdapter().getItemCount());
        // The weeks list of w4 has 10 rows, its number of weeks.
        tap(workouts, 2, R.id.workoutimage);
        assertEquals(10, list(started(Workout_Weeks.class)).getCount());
        // Build Muscles opens again, so row 1 is its first workout, which has two weeks.
        tap(workouts, 0, R.id.btn_expand_toggle);
        tap(workouts, 1, R.id.workoutimage);
        Workout_Weeks weeks = started(Workout_Weeks.class);
        assertEquals(2, list(weeks).getCount());
        clickItem(list(weeks), 0);
        Workout_days days = started(Workout_days.class);
        // A week holds five workout days followed by two rest days.
        assertEquals(Arrays.asList("Day 1", "Day 2", "Day 3", "Day 4", "Day 5", "REST", "REST"),
                Arrays.asList(title(list(days), 0), title(list(days), 1), title(list(days), 2), title(list(days), 3),
                        title(list(days), 4), title(list(days), 5), title(list(days), 6)));

        clickItem(list(days), 0);
        WorkoutPlan plan = started(WorkoutPlan.class);
        assertEquals("1", plan.getIntent().getStringExtra("Day_ID"));
        assertEquals("Week 1 Day 1: Chest & Triceps", ((TextView) plan.findViewById(R.id.tv1)).getText().toString());
        ListView rows = (ListView) plan.findViewById(R.id.lvCustomList);
        assertEquals("Bench Press", title(rows, 1));
        assertEquals("• Rest 60 seconds between sets",
                ((TextView) rows.getAdapter().getView(4, null, rows).findViewById(R.id.tvTitle1)).getText().toString());
        tap(rows, 1, R.id.tvTitle);
        assertEquals("bench_press", started(DescActivity.class).getIntent().getStringExtra("IMAGE"));
        // Row 0 is a header that opens the muscle screen with category 7.
        tap(rows, 0, R.id.tvTitle);
        assertEquals(7, started(muscle.class).getIntent().getIntExtra("categ", -1));
        plan.findViewById(R.id.buttondiet).performClick();
        Workout_Diet diet = started(Workout_Diet.class);
        // From a plan, the diet gets the plan's Day_ID as its Rest_Id and hides its buttons.
        assertEquals("1", diet.getIntent().getStringExtra("Rest_Id"));
        assertEquals(View.GONE, diet.findViewById(R.id.buttonslayout).getVisibility());
        ListView meals = (ListView) diet.findViewById(R.id.lvCustomDietList);
        assertEquals(5, meals.getCount());
        assertEquals("Breakfast", title(meals, 0));

        // Done stores this day's id and returns to page 1 of FirstActivity.
        plan.findViewById(R.id.donebutton).performClick();
        assertEquals("w1w1d1", dayMarker());
        assertEquals(1, started(FirstActivity.class).getIntent().getIntExtra("page", 0));

        // Position 6 is the last REST day; its diet has Rest_Id "7" and shows Done.
        clickItem(list(days), 6);
        Workout_Diet rest = started(Workout_Diet.class);
        assertEquals("7", rest.getIntent().getStringExtra("Rest_Id"));
        assertEquals(View.VISIBLE, rest.findViewById(R.id.donebutton).getVisibility());
        rest.findViewById(R.id.donebutton).performClick();
        // Done on week 1's last rest day moves the marker to day 7 of week 2, not to w1w1d7.
        assertEquals("w1w2d7", dayMarker());
        assertEquals(1, started(FirstActivity.class).getIntent().getIntExtra("page", 0));
    }

    @Test
    public void singleDayWorkoutOpensItsPlanWithoutDietAndDone() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, new Intent().putExtra("page", 1)).setup().get();
        RecyclerView workouts = workoutsTab(first);
        // With Build Muscles open, row 5 expands the next group and row 6 is a workout with a
        // single day, w6w1d1.
        row(workouts, 5).findViewById(R.id.btn_expand_toggle).performClick();
        idle();
        row(workouts, 6).findViewById(R.id.workoutimage).performClick();
        WorkoutPlan plan = started(WorkoutPlan.class);
        assertEquals("w6w1d1", plan.getIntent().getStringExtra("workout_Week_Day_Id"));
        assertEquals("15 Min. Building 1", ((TextView) plan.findViewById(R.id.tv1)).getText().toString());
        // A single-day plan hides the diet and Done buttons.
        assertEquals(View.GONE, plan.findViewById(R.id.buttonslayout).getVisibility());
    }

    @Test
    public void doneTwiceMovesTheHighlight() {
        // After each Done, row 2 of the tab (workout 2) is highlighted and row 1 is not. In the
        // days list of w2w3, the highlight sits on the next day. For w2w3d2, substring(5) is "2",
        // so position 2 (day 3) is lit and position 1 is not.
        for (String dayId : new String[]{"w2w3d2", "w2w3d3"}) {
            WorkoutPlan plan = Robolectric.buildActivity(WorkoutPlan.class,
                    new Intent().putExtra("workout_Week_Day_Id", dayId).putExtra("Day_ID", "2")).setup().get();
            plan.findViewById(R.id.donebutton).performClick();
            assertEquals(dayId, dayMarker());
            FirstActivity first = started(FirstActivity.class);
            RecyclerView workouts = workoutsTab(first);
            assertTrue(highlighted(row(workouts, 2)));
            assertTrue(!highlighted(row(workouts, 1)));
            ListView days = list(days("w2w3", 2, 2));
            int next = Integer.parseInt(dayId.substring(5));
            assertTrue(highlighted(days.getAdapter().getView(next, null, days)));
            assertTrue(!highlighted(days.getAdapter().getView(next - 1, null, days)));
        }
    }

    /** Scrolls the list a row at a time to its end and back, as a finger would; only the row at position is ever highlighted. */
    private static void scrollAndCheckHighlight(ListView list, int position) {
        // Needs a laid-out first child to get the row height.
        int rowHeight = list.getChildAt(0).getHeight();
        // First scrolls down one row per list item, then back up the same number of steps.
        for (int dy : new int[]{rowHeight, -rowHeight}) {
            for (int step = 0; step < list.getCount(); step++) {
                list.scrollListBy(dy);
                idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Maps each visible child to its adapter position, so a view reused for
                    // another row must not keep an old highlight.
                    int row = list.getFirstVisiblePosition() + i;
                    assertEquals("row " + row, row == position, highlighted(list.getChildAt(i)));
                }
            }
        }
    }

    @Test
    public void theCurrentWeekAndDayStayHighlightedWhenTheListScrolls() {
        new com.cytalix.building.com.body.building.workoutplan.UserDefaultsclass().writePrefs("w5w1d7", context); // week 1 to do from its first day
        // With the w5w1d7 marker, row 0 of workout 5's weeks list stays highlighted throughout.
        scrollAndCheckHighlight(list(Robolectric.buildActivity(Workout_Weeks.class, new Intent().putExtra("workoutId", "w5")).setup().get()), 0);
        RuntimeEnvironment.setQualifiers("w360dp-h240dp"); // a short window, as in split screen, shows fewer days than the week has
        // The new qualifiers apply only to activities built afterwards, so only the days screen
        // gets the short window.
        scrollAndCheckHighlight(list(days("w5w1", 0, 5)), 0);
    }

    @Test
    public void restDaysAndTheirDiets() {
        // workout 1, 2 and 5 rest on diets 5 (first day), 6 (mid week) and 7 (last day); workout 4 on 11, and 12 on the last day
        Object[][] cases = {{"w2w3", 2, 0, "5"}, {"w2w1", 2, 2, "6"}, {"w5w2", 5, 6, "7"}, {"w4w1", 4, 3, "11"}, {"w4w1", 4, 6, "12"}};
        for (Object[] c : cases) {
            Workout_days days = days((String) c[0], 0, (Integer) c[1]);
            assertEquals("REST", title(list(days), (Integer) c[2]));
            clickItem(list(days), (Integer) c[2]);
            Workout_Diet diet = started(Workout_Diet.class);
            assertEquals(c[3], diet.getIntent().getStringExtra("Rest_Id"));
            // The diet gets the day id of the week plus the day number, for example "w5w2" at
            // position 6 gives "w5w2d7".
            assertEquals(c[0] + "d" + ((Integer) c[2] + 1), diet.getIntent().getStringExtra("workout_Week_Day_Id"));
        }
        // workout days of workout 4 cycle through diets 8, 9 and 10
        Workout_days w4 = days("w4w2", 1, 4);
        // Position 4 of w4w2 is day 5, which opens its plan with Day_ID "9".
        clickItem(list(w4), 4);
        assertEquals("9", started(WorkoutPlan.class).getIntent().getStringExtra("Day_ID"));
    }

    @Test
    public void restDayDoneMovesTheDayMarkerOnAWeek() {
        // Each pair is the marker before and after. Done on a day-7 rest moves to day 7 of the
        // next week until the last week (week 2, 8, 10 or 15), where it becomes "N". A marker on a
        // day other than 7 is left as it was.
        String[][] moves = {{"w1w1d7", "w1w2d7"}, {"w1w2d7", "N"}, {"w2w8d7", "N"}, {"w4w9d7", "w4w10d7"},
                {"w4w10d7", "N"}, {"w5w14d7", "w5w15d7"}, {"w5w15d7", "N"}, {"w2w3d1", "w2w3d1"}};
        for (String[] move : moves) {
            // Every case uses Rest_Id "7" with the Done extra set, so only the marker changes
            // between cases.
            Workout_Diet diet = Robolectric.buildActivity(Workout_Diet.class, new Intent().putExtra("Rest_Id", "7")
                    .putExtra("workout_Week_Day_Id", move[0]).putExtra("Done", true)).setup().get();
            diet.findViewById(R.id.donebutton).performClick();
            assertEquals(move[1], dayMarker());
            started(FirstActivity.class);
        }
    }

    @Test
    public void markWeeksForOneAndTwoDigitWeeks() {
        ArrayList<String> rows = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        // Each case is the marker, the workout, the weeks adapter's result and the days adapter's
        // result for the week index one below it. For a marker of another workout, or for "N", the
        // results are 30 and 10, past the seven rows. w5w12d3 checks a two-digit week, and w4w10d7
        // gives 10 and 0.
        String[][] cases = {{"N", "1", "30", "10"}, {"w2w3d4", "2", "3", "4"}, {"w2w3d4", "5", "30", "10"},
                {"w5w12d3", "5", "12", "3"}, {"w4w10d7", "4", "10", "0"}};
        for (String[] c : cases) {
            new com.cytalix.building.com.body.building.workoutplan.UserDefaultsclass().writePrefs(c[0], context);
            int workout = Integer.parseInt(c[1]);
            assertEquals(Integer.valueOf(c[2]), new MyAdapterForWeeks(context, rows, workout).MarkWeeks());
            int week = Integer.parseInt(c[2]) - 1;
            assertEquals(Integer.valueOf(c[3]), new MyAdapterForDays(context, rows, workout, week).MarkWeeks());
        }
        // The last marker, w4w10d7, is still stored, so workout 5 week index 0 gets 10.
        assertEquals(Integer.valueOf(10), new MyAdapterForDays(context, rows, 5, 0).MarkWeeks());
    }

    @Test
    public void everyDayTheAppCanOpenHasATitleRowsAndADiet() {
        SQLiteDatabase db = new ExternalDbOpenHelper(context, "workout5.sqlite3").openDataBase();
        ArrayList<String> dayIds = new ArrayList<>();
        // Each pair is a workout number and its count of weeks.
        int[][] programmes = {{1, 2}, {2, 8}, {4, 10}, {5, 15}};
        for (int[] p : programmes) {
            for (int week = 1; week <= p[1]; week++) {
                String weekId = "w" + p[0] + "w" + week;
                ListView days = list(days(weekId, week - 1, p[0]));
                for (int d = 0; d < 7; d++) {
                    if (!title(days, d).equals("REST")) dayIds.add(weekId + "d" + (d + 1));
                }
            }
        }
        // 169 workout days out of the 245 days in these 35 weeks.
        assertEquals(169, dayIds.size());
        for (int w = 3; w <= 28; w++) {
            // Adds the 24 single-day workouts 3 to 28, except 4 and 5, as w<n>w1d1.
            if (w != 4 && w != 5) dayIds.add("w" + w + "w1d1");
        }
        for (String id : dayIds) {
            // Every day needs exactly one title and more than one plan row, and each of diets 1 to
            // 12 more than one row.
            assertEquals(id, 1, count(db, "SELECT name FROM workout_title WHERE id = ?", id));
            assertTrue(id, count(db, "SELECT * FROM workout_plans WHERE day_id = ?", id) > 1);
        }
        for (int diet = 1; diet <= 12; diet++) {
            assertTrue(count(db, "SELECT * FROM diet_plans WHERE id = ?", String.valueOf(diet)) > 1);
        }
    }

    private static int count(SQLiteDatabase db, String sql, String arg) {
        Cursor cursor = db.rawQuery(sql, new String[]{arg});
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void plankTimerCountsDownToDone() {
        for (int sound : new int[]{R.raw.getready, R.raw.go, R.raw.beep6, R.raw.success}) {
            // Gives each sound resource a 100 ms duration so that ShadowMediaPlayer can prepare
            // it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every player the app creates, so that all of them can be checked for release at
        // the end.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        WorkoutPlan plan = Robolectric.buildActivity(WorkoutPlan.class,
                new Intent().putExtra("workout_Week_Day_Id", "w1w1d3").putExtra("Day_ID", "3")).setup().get();
        ListView rows = (ListView) plan.findViewById(R.id.lvCustomList);
        assertEquals("Plank", title(rows, 6));
        rows.getAdapter().getView(6, null, rows).findViewById(R.id.start).performClick();
        idle();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first choice and confirms; the next latest dialog is the timer.
        choose.getListView().setItemChecked(0, true);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog timer = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = (TextView) timer.findViewById(android.R.id.message);
        assertTrue(timer.isShowing());
        // At 1.5 s the message reads 00:01, at 13.5 s it starts with 00:2, and by 38.5 s it reads
        // Done with the dialog closed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01", message.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(message.getText().toString().startsWith("00:2"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("Done", message.getText().toString());
        assertTrue(!timer.isShowing());
        // One more second lets the last sound finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(players.size() > 4); // get ready, go, the last seconds' beeps, success
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState()); // each released once played
        }
    }
}
