/*
 * Drives a RecyclerView over a flat list in which each HEADER item groups the CHILD items that
 * directly follow it. Tapping a header's toggle collapses the group by moving those children out
 * of the list into the header's invisibleChildren, or expands it by putting them back. A null
 * invisibleChildren means the group is open. Child rows show a drawable named by the item's text
 * and are highlighted when that text matches the first three characters of a stored marker.
 * Tapping a child maps its text to a workout id, and GoToWorkoutPlan starts either WorkoutPlan or
 * Workout_Weeks for that id.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalix.building.DisplayBigAds;
import com.cytalix.building.FirstActivity;
import com.cytalix.building.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * The header row holder keeps the Item it last showed, so that the toggle's click handler can
     * find that header's current index in data.
     */
    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView header_title;
        public ImageView btn_expand_toggle;
        /**
         * This is set again on every bind, because recycled holders move between headers.
         */
        public Item refferalItem;

        public ListHeaderViewHolder(View itemView)
        {
            super(itemView);
            header_title = (TextView) itemView.findViewById(R.id.header_title);
            btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

    /**
     * The child row holder has only the workout image, which is both the picture and the click
     * target.
     */
    private static class ListWorkoutViewHolder extends RecyclerView.ViewHolder {

        public ImageView workout_image;

        public ListWorkoutViewHolder(View itemView) {
            super(itemView);
            workout_image = (ImageView) itemView.findViewById(R.id.workoutimage);

        }
    }

    //View Types
    public static final int HEADER = 0;
    /**
     * These values are used both as Item.type and as the view type that getItemViewType returns,
     * so onCreateViewHolder picks the holder class from an item's type.
     */
    public static final int CHILD = 1;

    /**
     * The context is used for preferences, resource lookup, Glide and starting activities;
     * GoToWorkoutPlan also casts it to FirstActivity.
     */
    Context c;
    Integer po;


    /**
     * The flat list of rows is changed in place whenever a group is collapsed or expanded, so
     * positions shift after each toggle.
     */
    private List<Item> data;
    /**
     * For a header, text is the title shown. For a child, text is both a drawable name and a
     * three-character workout key such as w1w or w12.
     */
    static public class Item
    {
        public int type;
        public String text;
        /**
         * This is null while the group is open. While the group is closed, it holds the removed
         * children in their original order.
         */
        public List<Item> invisibleChildren;

        public Item()
        {
        }

        public Item(int type, String text)
        {
            this.type = type;
            this.text = text;
        }

    }

    Item item1 = null;
    /**
     * The adapter keeps the caller's list rather than a copy, so the caller sees the collapse and
     * expand changes.
     */
    public ExpandableListAdapter(List<Item> data, Context co)
    {
        this.data = data;
        this.c = co;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        switch (viewType)
        {
            case HEADER:
                LayoutInflater inflater = (LayoutInflater)parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with the parent and false uses the parent's layout params without
                // attaching the view, which RecyclerView does itself.
                View header = inflater.inflate(R.layout.list_header, parent, false);
                viewHolder = new ListHeaderViewHolder(header);
                break;
            case CHILD:
                LayoutInflater inflate = (LayoutInflater)parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View workouts = inflate.inflate(R.layout.workout_design,
                        parent, false);


                viewHolder = new ListWorkoutViewHolder(workouts);


        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {
        // The item is read by the bound position here, but the click handlers below look up
        // positions again at click time, because toggles shift the list.
        final Item item = data.get(position);

        switch (item.type)
        {
            case HEADER:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                itemController.refferalItem = item;

                itemController.header_title.setText(item.text);
                // The icon shows the group's state: minus when it is open, plus when it is closed.
                if (item.invisibleChildren == null)
                {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                }
                else
                {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                }
                itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // To collapse, each CHILD directly after the header is removed from data.
                        // For example, with data [H, A, B, H2, C] and H at index 0, index 1 is
                        // removed twice (A, then B). The loop stops at H2 because it is not a
                        // CHILD, so count is 2, notifyItemRangeRemoved(1, 2) is called, and
                        // invisibleChildren becomes [A, B].
                        if (item.invisibleChildren == null)
                        {
                            item.invisibleChildren = new ArrayList<Item>();
                            int count = 0;
                            // The index is looked up again instead of reusing the bound position,
                            // since earlier toggles may have moved this header. Item does not
                            // override equals, so indexOf finds this exact object.
                            int pos = data.indexOf(itemController.refferalItem);
                            while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD)
                            {
                                item.invisibleChildren.add(data.remove(pos + 1));
                                count++;
                            }
                            // The removal is reported as one range, so RecyclerView can animate it
                            // without rebinding everything.
                            notifyItemRangeRemoved(pos + 1, count);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
                        }
                        else
                        {
                            // To expand, the stored children are reinserted in order right after
                            // the header. For example, with data [H, H2, C] and hidden [A, B],
                            // index runs from 1 to 3, so index minus pos minus 1 equals 2 and
                            // notifyItemRangeInserted(1, 2) is called.
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos + 1;
                            for (Item i : item.invisibleChildren)
                            {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                            // Setting this to null marks the group as open again, so the next tap
                            // collapses it.
                            item.invisibleChildren = null;
                        }
                    }
                });
                break;
            case CHILD:
                final ListWorkoutViewHolder workoutController = (ListWorkoutViewHolder) holder;


                // The stored marker is read from preferences each time a child row is bound.
                UserDefaultsclass n = new UserDefaultsclass();
                String dayMarker = n.readPrefs(c);
                String currentWorkout;
                // "N" is kept as it is. Any other marker is cut to its first three characters, so
                // it must be at least three characters long or substring throws.
                if (dayMarker.equals("N")) {
                    currentWorkout = "N";

                }
                else {
                    // Child keys are three characters long (w1w to w9w, then w10 to w28), so a
                    // marker such as w3w1d1 gives w3w and w12w1d1 gives w12.
                    currentWorkout = dayMarker.substring(0, 3);
                }

                // The drawable is found by the item's text as a resource name in this app's
                // package.
                final int id = c.getResources().getIdentifier(data.get(position).text, "drawable", c.getPackageName());
                Glide
                        .with(c)
                        .load(id)
                        .into(workoutController.workout_image);
                // Both branches set the background and the same padding, so a recycled image never
                // keeps the highlight from the row it showed before.
                if (data.get(position).text.equals(currentWorkout)) {
                    workoutController.workout_image.setBackgroundColor(Color.parseColor("#2196F3"));
                    workoutController.workout_image.setPadding(30, 30, 30, 30);
                } else {
                    workoutController.workout_image.setBackgroundColor(Color.TRANSPARENT);
                    workoutController.workout_image.setPadding(30, 30, 30, 30);
                }
                    workoutController.workout_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // no position while the list lays out a group's opening or closing
                            if (workoutController.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // The position is read at click time so that the key belongs to the
                            // row currently shown. Keys w1w to w9w drop their trailing w, keys w10
                            // to w28 pass through unchanged, and any other text opens w1.
                            switch (data.get(workoutController.getAdapterPosition()).text) {
                                case "w1w":
                                    GoToWorkoutPlan("w1");
                                    break;
                                case "w2w":
                                    GoToWorkoutPlan("w2");
                                    break;
                                case "w3w":
                                    GoToWorkoutPlan("w3");
                                    break;
                                case "w4w":
                                    GoToWorkoutPlan("w4");
                                    break;
                                case "w5w":
                                    GoToWorkoutPlan("w5");
                                    break;
                                case "w6w":
                                    GoToWorkoutPlan("w6");
                                    break;
                                case "w7w":
                                    GoToWorkoutPlan("w7");
                                    break;
                                case "w8w":
                                    GoToWorkoutPlan("w8");
                                    break;
                                case "w9w":
                                    GoToWorkoutPlan("w9");
                                    break;
                                case "w10":
                                    GoToWorkoutPlan("w10");
                                    break;
                                case "w11":
                                    GoToWorkoutPlan("w11");
                                    break;
                                case "w12":
                                    GoToWorkoutPlan("w12");
                                    break;
                                case "w13":
                                    GoToWorkoutPlan("w13");
                                    break;
                                case "w14":
                                    GoToWorkoutPlan("w14");
                                    break;
                                case "w15":
                                    GoToWorkoutPlan("w15");
                                    break;
                                case "w16":
                                    GoToWorkoutPlan("w16");
                                    break;
                                case "w17":
                                    GoToWorkoutPlan("w17");
                                    break;
                                case "w18":
                                    GoToWorkoutPlan("w18");
                                    break;
                                case "w19":
                                    GoToWorkoutPlan("w19");
                                    break;
                                case "w20":
                                    GoToWorkoutPlan("w20");
                                    break;
                                case "w21":
                                    GoToWorkoutPlan("w21");
                                    break;
                                case "w22":
                                    GoToWorkoutPlan("w22");
                                    break;
                                case "w23":
                                    GoToWorkoutPlan("w23");
                                    break;
                                case "w24":
                                    GoToWorkoutPlan("w24");
                                    break;
                                case "w25":
                                    GoToWorkoutPlan("w25");
                                    break;
                                case "w26":
                                    GoToWorkoutPlan("w26");
                                    break;
                                case "w27":
                                    GoToWorkoutPlan("w27");
                                    break;
                                case "w28":
                                    GoToWorkoutPlan("w28");
                                    break;
                                default:
                                    GoToWorkoutPlan("w1");
                                    break;

                            }


                        }
                    });
                break;
            default:
                break;

        }
    }

    /**
     * Ids in the work list open WorkoutPlan directly at their first week and day. Any other id,
     * including w1, w2, w4, w5 or an unknown id, opens Workout_Weeks with the id after starting an
     * ad load.
     */
    public void GoToWorkoutPlan(String workoutId) {
        String workout_Week_Day_Id = "";
        String[] work = {"w3", "w6", "w7", "w8", "w9", "w10", "w11", "w12", "w13", "w14", "w15", "w16", "w17", "w18", "w19", "w20",
                "w21", "w22", "w23", "w24", "w25", "w26", "w27", "w28"};
        // w1, w2, w4 and w5 are not in this list, so they always take the Workout_Weeks branch.
        if (Arrays.asList(work).contains(workoutId)) {

            Intent intent = new Intent(c, WorkoutPlan.class);
            // Each case appends w1d1 to the id, for example w12 becomes w12w1d1. There is a case
            // for every entry of work, so the extra is never left empty.
            switch (workoutId) {

                case "w3":
                    workout_Week_Day_Id = "w3w1d1";
                    break;
                case "w6":
                    workout_Week_Day_Id = "w6w1d1";
                    break;
                case "w7":
                    workout_Week_Day_Id = "w7w1d1";
                    break;
                case "w8":
                    workout_Week_Day_Id = "w8w1d1";
                    break;
                case "w9":
                    workout_Week_Day_Id = "w9w1d1";
                    break;
                case "w10":
                    workout_Week_Day_Id = "w10w1d1";
                    break;
                case "w11":
                    workout_Week_Day_Id = "w11w1d1";
                    break;
                case "w12":
                    workout_Week_Day_Id = "w12w1d1";
                    break;
                case "w13":
                    workout_Week_Day_Id = "w13w1d1";
                    break;
                case "w14":
                    workout_Week_Day_Id = "w14w1d1";
                    break;
                case "w15":
                    workout_Week_Day_Id = "w15w1d1";
                    break;
                case "w16":
                    workout_Week_Day_Id = "w16w1d1";
                    break;
                case "w17":
                    workout_Week_Day_Id = "w17w1d1";
                    break;
                case "w18":
                    workout_Week_Day_Id = "w18w1d1";
                    break;
                case "w19":
                    workout_Week_Day_Id = "w19w1d1";
                    break;
                case "w20":
                    workout_Week_Day_Id = "w20w1d1";
                    break;
                case "w21":
                    workout_Week_Day_Id = "w21w1d1";
                    break;
                case "w22":
                    workout_Week_Day_Id = "w22w1d1";
                    break;
                case "w23":
                    workout_Week_Day_Id = "w23w1d1";
                    break;
                case "w24":
                    workout_Week_Day_Id = "w24w1d1";
                    break;
                case "w25":
                    workout_Week_Day_Id = "w25w1d1";
                    break;
                case "w26":
                    workout_Week_Day_Id = "w26w1d1";
                    break;
                case "w27":
                    workout_Week_Day_Id = "w27w1d1";
                    break;
                case "w28":
                    workout_Week_Day_Id = "w28w1d1";
                    break;


            }
            intent.putExtra("workout_Week_Day_Id", workout_Week_Day_Id);
            c.startActivity(intent);
        } else {
            // This branch passes only the bare workout id, and the week is chosen on the next
            // screen.
            Intent intent1 = new Intent(c, Workout_Weeks.class);
            intent1.putExtra("workoutId", workoutId);
            DisplayBigAds obj = new DisplayBigAds();
            // The ad load needs the context to be a FirstActivity, or this throws
            // ClassCastException. It is started before the next screen opens.
            obj.LoadAd(c, (FirstActivity) c);
            c.startActivity(intent1);
        }
    }
    /**
     * An item's type is returned directly as its view type, so headers and children never share a
     * holder.
     */
    @Override
    public int getItemViewType(int position)
    {
        return data.get(position).type;
    }


    @Override
    public int getItemCount()
    {
        // The count follows data as it stands, which shrinks while groups are collapsed.
        return data.size();
    }
}
