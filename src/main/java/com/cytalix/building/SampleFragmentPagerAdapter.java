/*
 * Supplies the three tabs of the main pager and their fixed English titles. getItem maps position
 * 0 to PageFragment, 1 to NewWorkoutFragment and any other position to CalendarFragment, passing
 * each a 1-based page number.
 */
package com.cytalix.building;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytalix.building.com.body.building.workoutplan.NewWorkoutFragment;

public class SampleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 3;
    /**
     * Indexed by position, so its length must stay equal to PAGE_COUNT.
     */
    private String tabTitles[] = new String[] { "Exercises", "Workouts", "Logs" };

    public SampleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? PageFragment.newInstance(position + 1) : position == 1 ? NewWorkoutFragment.newInstance(position + 1):CalendarFragment.newInstance(position + 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position] ;
    }
}
