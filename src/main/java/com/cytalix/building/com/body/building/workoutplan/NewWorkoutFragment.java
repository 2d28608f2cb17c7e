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

    public static final String ARG_PAGE = "ARG_PAGE";
    RecyclerView recyclerView;
    Context context;

    public static NewWorkoutFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        NewWorkoutFragment fragment = new NewWorkoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Item type 0 is a header, 1 is a child row
        List<ExpandableListAdapter.Item> data = new ArrayList<ExpandableListAdapter.Item>();

        data.add(new ExpandableListAdapter.Item(0, "Build Muscles"));
        data.add(new ExpandableListAdapter.Item(1, "w1w"));

        data.add(new ExpandableListAdapter.Item(1, "w2w"));

        data.add(new ExpandableListAdapter.Item(1, "w5w"));

        ExpandableListAdapter.Item LoseWeight = new ExpandableListAdapter.Item(0, "Lose Weight");
        LoseWeight.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        LoseWeight.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w4w"));

        LoseWeight.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w3w"));

        data.add(LoseWeight);

        ExpandableListAdapter.Item TimerWorkouts = new ExpandableListAdapter.Item(0, "15 Min. Building");
        TimerWorkouts.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w6w"));

        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w7w"));

        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w8w"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w9w"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w10"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w11"));
        TimerWorkouts.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w12"));


        data.add(TimerWorkouts);

        ExpandableListAdapter.Item FullBody = new ExpandableListAdapter.Item(0, "Full Body Worouts");
        FullBody.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        FullBody.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w13"));

        FullBody.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w14"));

        FullBody.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w15"));
        data.add(FullBody);


        ExpandableListAdapter.Item Bulking = new ExpandableListAdapter.Item(0, "Bulking Muscles");
        Bulking.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w16"));

        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w17"));

        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w18"));

        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w19"));
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w20"));
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w21"));
        Bulking.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w22"));


        data.add(Bulking);

        ExpandableListAdapter.Item newHome = new ExpandableListAdapter.Item(0, "Home Based Workout");
        newHome.invisibleChildren = new ArrayList<ExpandableListAdapter.Item>();
        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w23"));

        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w24"));

        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w25"));

        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w26"));
        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w27"));
        newHome.invisibleChildren.add(new ExpandableListAdapter.Item(1, "w28"));


        data.add(newHome);


        recyclerView.setAdapter(new ExpandableListAdapter(data, context));
        return view;
    }
}
