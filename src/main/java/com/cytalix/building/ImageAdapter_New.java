/*
 * Fills a list row for each Workout with its name and a picture. The picture is found by treating
 * the workout's image string as a drawable name and is loaded through Glide.
 */
package com.cytalix.building;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageAdapter_New extends ArrayAdapter<Workout> {
    Context context;
    int layoutResourceId;
    ArrayList<Workout> data;
    String day_id;

    public ImageAdapter_New(Context context, int layoutResourceId, ArrayList<Workout> data, String dayId) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.day_id = dayId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back for reuse keeps its inflated layout; only the text and image are set
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        }
        Workout workout = data.get(position);
        ((TextView) convertView.findViewById(R.id.txt1)).setText(workout.getName());
        // A name with no matching drawable yields 0 from getIdentifier.
        int resID = context.getResources().getIdentifier("com.cytalix.building:drawable/" + workout.getImage(), null, null);
        Glide.with(context).load(resID).into((ImageView) convertView.findViewById(R.id.logo1));
        return convertView;
    }
}
