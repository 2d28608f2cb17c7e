/*
 * Hosts the main screen: a toolbar, a swipeable tab pager with its tab strip, and a navigation
 * drawer whose taps come back into onDrawerItemSelected. Drawer rows 0 to 2 switch tabs, rows 3
 * and 4 put a settings or notification screen over the tabs and push it onto the back stack, and
 * row 5 opens a language dialog.
 */
package com.cytalix.building;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.astuetz.PagerSlidingTabStrip;
import com.cytalix.building.com.body.building.workoutplan.DialogueFragment;
import com.cytalix.building.com.body.building.workoutplan.SettingsFragment;
import com.cytalix.building.com.body.building.workoutplan.notificationFragment;

public class FirstActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabsStrip.setViewPager(viewPager);
        // With no "page" extra the first tab shows; the relaunch below uses this extra to land on
        // a chosen tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("page", 0));

        NavigationDrawerFragment_new drawerFragment = (NavigationDrawerFragment_new)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer needs the drawer layout and toolbar, which exist only after setContentView.
        drawerFragment.setUp((DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
    }

    public void onDrawerItemSelected(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
                // No back stack entries means the tabs are on top, so the pager just moves;
                // position 2 selects the third tab.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    viewPager.setCurrentItem(position);
                } else {
                    // a screen lies over the tabs: start again on the chosen tab
                    Intent i = new Intent(this, FirstActivity.class).putExtra("page", position);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                break;
            case 3:
                showInContainer(new SettingsFragment());
                break;
            case 4:
                showInContainer(new notificationFragment());
                break;
            case 5:
                DialogueFragment.newInstance(R.string.language).show(getSupportFragmentManager(), "Language");
                break;
        }
    }

    private void showInContainer(Fragment fragment) {
        // Each screen replaces whatever fills the container and adds a back stack entry, which is
        // what the count check above relies on.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
