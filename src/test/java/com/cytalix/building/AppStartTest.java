/*
 * Robolectric checks of the first screen: its three tab titles, the eight muscle groups listed on
 * the opening page, the "page" extra choosing which pager page shows, and where each drawer entry
 * leads. Entries 0 to 2 move the pager, 3 and 4 put a settings or notification fragment into the
 * container, and 5 shows the language dialog.
 */
package com.cytalix.building;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cytalix.building.com.body.building.workoutplan.DialogueFragment;
import com.cytalix.building.com.body.building.workoutplan.SettingsFragment;
import com.cytalix.building.com.body.building.workoutplan.notificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.cytalix.building.AppTestSupport.idle;
import static com.cytalix.building.AppTestSupport.started;
import static com.cytalix.building.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsThreeTabsAndTheEightMuscleGroups() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Runs pending main-looper work so the tab strip has built its tab views before they are
        // counted.
        idle();
        // The strip's first child is the row holding one view per tab.
        LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        String[] titles = {"Exercises", "Workouts", "Logs"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // Looks up the list inside the pager, the muscle-group list of the opening page.
        RecyclerView groups = (RecyclerView) activity.findViewById(R.id.pager).findViewById(R.id.recyclerview);
        assertEquals(8, groups.getAdapter().getItemCount());
    }

    @Test
    public void pageExtraPicksTheTab() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class,
                new android.content.Intent().putExtra("page", 1)).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RecyclerView drawer = (RecyclerView) activity.findViewById(R.id.fragment_navigation_drawer);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Taps go through the real touch path, since AppTestSupport.tap dispatches down and up
        // events on the row's centre.
        tap(drawer, 2);
        assertEquals(2, pager.getCurrentItem());
        tap(drawer, 1);
        assertEquals(1, pager.getCurrentItem());
        tap(drawer, 0);
        assertEquals(0, pager.getCurrentItem());
        tap(drawer, 3);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        tap(drawer, 4);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof notificationFragment);
        tap(drawer, 5);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Language") instanceof DialogueFragment);
        // With a fragment now covering the pager, entry 1 is expected to start a new FirstActivity
        // carrying page 1 rather than paging in place.
        tap(drawer, 1);
        assertEquals(1, started(FirstActivity.class).getIntent().getIntExtra("page", 0));
    }
}
