/*
 * Shows a list of strings in a spinner, using the platform's plain layout for the closed spinner
 * and its dropdown layout for the open list.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, ArrayList<String> list) {
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
