/*
 * Robolectric walks through the exercise screens. The path runs from a muscle group on the first
 * screen to its exercise list in muscle, to the swipeable pages of ScreenSlideActivity, then to
 * DescActivity and the full-screen picture pager. Other tests switch groups by spinner and search
 * across groups. They also check that the selected page title turns bold and that lists follow the
 * Language preference. Helpers scroll rows into sight before reading their titles.
 */
package com.cytalix.building;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.astuetz.PagerSlidingTabStrip;
import com.cytalix.building.com.body.building.workoutplan.ScreenSlideActivity;
import com.cytalix.building.com.body.building.workoutplan.ScreenSlidePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cytalix.building.AppTestSupport.idle;
import static com.cytalix.building.AppTestSupport.started;
import static com.cytalix.building.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) AppTestSupport.row(list, position).findViewById(R.id.txt1)).getText().toString();
    }

    /**
     * A view with no typeface set counts as not bold.
     */
    private static boolean bold(TextView title) {
        return title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    private static RecyclerView exercises(muscle activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerview);
    }

    /**
     * Opens the exercise list for a group number and lets its loading finish.
     */
    private static muscle openGroup(int group) {
        muscle activity = Robolectric.buildActivity(muscle.class,
                new Intent().putExtra("categ", group).putExtra("ename", "x")).setup().get();
        idle();
        return activity;
    }

    @Test
    public void groupToExercisePagesToDescriptionToFullScreen() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Group row 3 is Chest, which has three exercises.
        tap((RecyclerView) first.findViewById(R.id.pager).findViewById(R.id.recyclerview), 3);
        muscle chest = started(muscle.class);
        assertEquals("Chest", chest.getIntent().getStringExtra("ename"));
        assertEquals(3, exercises(chest).getAdapter().getItemCount());
        assertEquals("Push Ups", rowTitle(exercises(chest), 1));

        // Tapping an exercise opens one page per exercise of its group, on the tapped one.
        tap(exercises(chest), 1);
        ScreenSlideActivity pages = started(ScreenSlideActivity.class);
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Push Ups", pager.getAdapter().getPageTitle(1).toString());
        View page = null;
        // The pager keeps neighbouring pages too, so the page for index 1 is found by its page
        // number.
        for (Fragment f : pages.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScreenSlidePageFragment && ((ScreenSlidePageFragment) f).getPageNumber() == 1) page = f.getView();
        }
        assertTrue(((TextView) page.findViewById(android.R.id.text1)).getText().toString().startsWith("Lower your chest"));
        ViewFlipper flipper = (ViewFlipper) page.findViewById(R.id.myflipper);
        assertEquals(2, flipper.getChildCount());
        // The first picture opens full screen with the exercise's image name.
        flipper.getChildAt(0).performClick();
        assertEquals("push_ups", started(FullScreenActivity.class).getIntent().getStringExtra("IMAGE_VAL"));

        DescActivity desc = Robolectric.buildActivity(DescActivity.class, new Intent().putExtra("IMAGE", "push_ups")).setup().get();
        assertEquals("Push Ups", desc.getSupportActionBar().getTitle());
        assertEquals("Lower your chest to the floor and push back up.", ((TextView) desc.findViewById(R.id.text1)).getText().toString());
        // The description is also found by the exercise's display name under "EXE".
        DescActivity byName = Robolectric.buildActivity(DescActivity.class, new Intent().putExtra("EXE", "Push Ups")).setup().get();
        assertEquals("Lower your chest to the floor and push back up.", ((TextView) byName.findViewById(R.id.text1)).getText().toString());
        ViewFlipper pictures = (ViewFlipper) desc.findViewById(R.id.myflipper);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second picture shows a swipe hint and opens the full-screen pager of both
        // pictures.
        pictures.getChildAt(1).performClick();
        assertEquals("SWIPE TO SEE THE NEXT IMAGE", ShadowToast.getTextOfLatestToast());
        FullScreenActivity full = started(FullScreenActivity.class);
        ViewPager swipe = (ViewPager) full.findViewById(R.id.pager);
        assertEquals(2, swipe.getAdapter().getCount());
        swipe.setCurrentItem(1);
        assertEquals(1, swipe.getCurrentItem());
    }

    @Test
    public void spinnerSwitchesTheGroup() {
        muscle activity = openGroup(0);
        assertEquals("Crunches", rowTitle(exercises(activity), 0));
        ((android.widget.Spinner) activity.findViewById(R.id.spinner_nav)).setSelection(5);
        idle();
        assertEquals(5, activity.catgry);
        assertEquals(3, exercises(activity).getAdapter().getItemCount());
        assertEquals("Lateral Raise", rowTitle(exercises(activity), 1));
    }

    @Test
    public void searchListsMatchesAndOpensOne() {
        muscle activity = openGroup(0);
        // The search matches across groups: it lists three curl exercises, and tapping one opens
        // the pages of its own group, 2, at its position.
        activity.searchView.setQuery("curl", false);
        idle();
        assertEquals(3, exercises(activity).getAdapter().getItemCount());
        assertEquals("Hammer Curl", rowTitle(exercises(activity), 1));
        tap(exercises(activity), 1);
        ScreenSlideActivity pages = started(ScreenSlideActivity.class);
        assertEquals(2, pages.getIntent().getIntExtra("Muscle", -1));
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.pager)).getCurrentItem());

        activity.searchView.setQuery("no such exercise", false);
        idle();
        // A query with no match empties the list.
        assertEquals(0, exercises(activity).getAdapter().getItemCount());
    }

    @Test
    public void selectedPageTitleTurnsBold() {
        ScreenSlideActivity pages = Robolectric.buildActivity(ScreenSlideActivity.class,
                new Intent().putExtra("Muscle", 4).putExtra("EXE", "squats")).setup().get();
        ViewPager pager = (ViewPager) pages.findViewById(R.id.pager);
        // The pages open on squats, at index 0.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2);
        idle();
        LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) pages.findViewById(R.id.tabs)).getChildAt(0);
        // Only the selected tab's title is bold.
        assertTrue(bold((TextView) tabs.getChildAt(2)));
        assertTrue(!bold((TextView) tabs.getChildAt(0)));
    }

    @Test
    public void listsFollowTheLanguage() {
        // The language is stored before the screen is built, so the lists load German names.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Language", "GERMAN").commit();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RecyclerView groups = (RecyclerView) first.findViewById(R.id.pager).findViewById(R.id.recyclerview);
        assertEquals("Brust", rowTitle(groups, 3));
        tap(groups, 3);
        muscle brust = started(muscle.class);
        assertEquals("Brust", brust.getIntent().getStringExtra("ename"));
        assertEquals("Liegestuetze", rowTitle(exercises(brust), 1));
    }
}
