/*
 * Builds the navigation drawer's list from two parallel arrays and forwards each tapped row to
 * FirstActivity. The host must call setUp with the drawer layout and toolbar before any tap,
 * because the click handler closes the drawer through the layout that setUp stores.
 */
package com.cytalix.building;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment_new extends Fragment {
    /**
     * Indexes line up with titles and with the cases in FirstActivity.onDrawerItemSelected, so
     * reordering one array means changing the other array and that switch too.
     */
    static int icons[] = {R.drawable.ic_exercises, R.drawable.ic_workouts, R.drawable.ic_logs, R.drawable.ic_backup, R.drawable.ic_reminder, R.drawable.ic_language};
    static String[] titles = {"Exercises", "Workouts", "Logs", "Backup", "Reminder", "Language"};
    private DrawerLayout mDrawerLayout;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setAdapter(new DrawerAdapter(getActivity(), getData()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The drawer closes first, then the row position goes to the host, which must be a
                // FirstActivity; position 0 is Exercises and 5 is Language.
                mDrawerLayout.closeDrawers();
                ((FirstActivity) getActivity()).onDrawerItemSelected(position);
            }
        }));
        return view;
    }

    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState draws the toggle icon to match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    public static List<DrawerData> getData() {
        List<DrawerData> data = new ArrayList<>();
        // The loop runs over titles, so icons needs at least as many entries.
        for (int i = 0; i < titles.length; i++) {
            DrawerData current = new DrawerData();
            current.iconId = icons[i];
            current.title = titles[i];
            data.add(current);
        }
        return data;
    }
}
