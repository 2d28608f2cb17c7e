/*
 * Shows workout groups in a vertical RecyclerView. onCreateView builds a flat list of
 * ExpandableListAdapter items, in which each HEADER names a group and each CHILD carries a short
 * workout code, and then passes the list and the activity context to the adapter. The first
 * group's children sit in the list itself, right after their header. The other five groups keep
 * their children in the header's invisibleChildren list instead.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalix.building.R;

import java.util.ArrayList;
import java.util.List;

public class NewWorkoutFragment extends Fragment {

    /**
     * Key under which newInstance stores the page number in the fragment's arguments.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    RecyclerView recyclerView;
    Context context;

    /**
     * Stores the page number in the arguments bundle, which the framework keeps when it recreates
     * the fragment, unlike constructor parameters.
     */
    public static NewWorkoutFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        NewWorkoutFragment fragment = new NewWorkoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hosting activity serves as the context for both the layout manager and the adapter.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Item type 0 is a header, 1 is a child row
        List<ExpandableListAdapter.Item> data = new ArrayList<ExpandableListAdapter.Item>();

        // Order matters: the adapter gets one flat list, so a header's listed children must follow
        // it directly. Here w1w, w2w and w5w are the only children placed in data outright.
        data.add(new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, "Build Muscles"));
        data.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w1w"));

        data.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w2w"));

        data.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w5w"));

        ExpandableListAdapter.Item LoseWeight = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, "Lose Weight");
        // Lose Weight's two children go into invisibleChildren, not into data, so data gains only
        // the header entry; each later group follows the same pattern.
        LoseWeight.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        LoseWeight.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w4w"));

        LoseWeight.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w3w"));

        data.add(LoseWeight);

        // Holds seven children, w6w through w12, all inside the header.
        ExpandableListAdapter.Item TimerWorkouts = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, "15 Min. Building");
        TimerWorkouts.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w6w"));

        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w7w"));

        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w8w"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w9w"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w10"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w11"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w12"));


        data.add(TimerWorkouts);

        // Holds three children, w13 through w15.
        ExpandableListAdapter.Item FullBody = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, "Full Body Worouts");
        FullBody.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        FullBody.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w13"));

        FullBody.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w14"));

        FullBody.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w15"));
        data.add(FullBody);


        // Holds seven children, w16 through w22.
        ExpandableListAdapter.Item Bulking = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, "Bulking Muscles");
        Bulking.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w16"));

        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w17"));

        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w18"));

        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w19"));
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w20"));
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w21"));
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w22"));


        data.add(Bulking);

        // Holds six children, w23 through w28. After this group, data has nine entries: the first
        // header with its three children, plus five more headers.
        ExpandableListAdapter.Item newHome = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, "Home Based Workout");
        newHome.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w23"));

        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w24"));

        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w25"));

        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w26"));
        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w27"));
        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, "w28"));


        data.add(newHome);


        // The adapter gets the nine-entry list; the returned view is the inflated page layout that
        // holds the RecyclerView.
        recyclerView.setAdapter(new ExpandableListAdapter(data, context));
        return view;
    }
}
