package com.cytalix.building;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the screen, done the same way in every test. */
public class AppTestSupport {

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The row at position once the list has been laid out again, as the next frame would. */
    public static View row(RecyclerView recyclerView, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // a person's taps are not a double tap
        recyclerView.scrollToPosition(position);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** A finger tap on the row at position: down and up on its centre. */
    public static void tap(RecyclerView recyclerView, int position) {
        View row = row(recyclerView, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void clickItem(ListView list, int position) {
        idle();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        idle();
    }

    /** The activity the app asked to start last, checked by class and started like the system would. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
