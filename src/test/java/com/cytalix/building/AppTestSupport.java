package com.cytalix.building;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the screen, done the same way in every test. */
public class AppTestSupport {

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The row at position once the list has scrolled it into sight and the next frames have laid it out. */
    public static View row(RecyclerView recyclerView, int position) {
        // A row that is off screen has no view. Without the scroll and the idle,
        // findViewByPosition returns null.
        recyclerView.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person's taps are not a double tap
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** A finger tap on the row at position: down and up on its centre. */
    public static void tap(RecyclerView recyclerView, int position) {
        touch(recyclerView, row(recyclerView, position));
    }

    /** A finger tap on the view with this id in the row at position. */
    public static void tap(RecyclerView recyclerView, int position, int id) {
        touch(recyclerView, row(recyclerView, position).findViewById(id));
    }

    /** A finger tap on the view with this id in the list's row at position, once the list is laid out. */
    public static void tap(ListView list, int position, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A ListView holds views only for visible rows, so the position is shifted by the first
        // visible one.
        touch(list, list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id));
    }

    /** Down and up on the centre of view, which lies inside parent; a ListView gives its item click once the row has shown pressed. */
    public static void touch(ViewGroup parent, View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Adds each ancestor's offset to get the view's centre in parent's coordinates. The view
        // must lie inside parent, or the walk never reaches it.
        for (View v = view; v != parent; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        // Down and up share one time, so they read as a tap and not a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    public static void clickItem(ListView list, int position) {
        idle();
        // Calls the item click directly with a freshly made row view and id 0, without going
        // through touch events.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    /** How many SQLite databases the app holds open now (those it dropped unclosed count until collected). */
    public static int openDatabases() {
        // getActiveDatabases is not public, so it is reached by reflection.
        List<?> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return open.size();
    }

    /** The activity the app asked to start last, checked by class and started like the system would. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the class first means a wrong screen fails with both class names. Starting from
        // the intent passes on its extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
