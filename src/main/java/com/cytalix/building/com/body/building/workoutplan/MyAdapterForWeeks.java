/*
 * A list adapter for the weeks of one workout. Each row shows a title, and the row for the week
 * named in the stored id string from UserDefaultsclass is highlighted. MarkWeeks returns a
 * one-based week number, which getView turns into a row position.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalix.building.R;

import java.util.ArrayList;

public class MyAdapterForWeeks extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    String  Workout_id;
    Integer WorkoutNumber;
    ArrayList<String> myList = new ArrayList<String>();

    public MyAdapterForWeeks(Context context, ArrayList<String> myList, Integer workout) {
        this.myList = myList;
        this.context = context;
        // Read once here, so the highlight reflects the id at the time the adapter was built.
        this.Workout_id = new UserDefaultsclass().readPrefs(this.context);
        this.WorkoutNumber=workout;
    }

    @Override
    public int getCount() {
        return myList.size();

    }

    @Override
    public String getItem(int position) {
        return myList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        inflater = LayoutInflater.from(context);

        String currentListData = getItem(position);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.weeks_item, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.Icon = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // a recycled row may come highlighted, or be the one to highlight now
        if(position==this.MarkWeeks()-1){
            convertView.setBackgroundColor((Color.parseColor("#2196F3")));
            convertView.getBackground().setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.LIGHTEN);
            holder.tvTitle.setTextColor(Color.WHITE);
            holder.Icon.setImageResource(context.getResources().getIdentifier("arrow_white", "drawable", context.getPackageName()));
        } else {
            convertView.setBackgroundResource(0);
            holder.tvTitle.setTextColor(Color.BLACK);
            holder.Icon.setImageDrawable(null);
        }

        holder.tvTitle.setText(currentListData);


        return convertView;
    }
    private static class ViewHolder {
        TextView tvTitle;
        ImageView Icon;
    }
    /**
     * If the character at index 1 equals the workout number, the week is the digit at index 3 for
     * a 6-character id, or the two digits at indices 3 to 4 for a longer id. For example, a
     * 6-character id with '1' at index 1 and '5' at index 3, checked with workout 1, gives 5,
     * which highlights row 4.
     */
    public Integer MarkWeeks(){
        // The default "30" makes getView highlight row 29, so lists of 29 rows or fewer show no
        // highlight.
        String markedWeek="30";
        if (!(Workout_id.equals("N"))) {
            String match_work_week = Workout_id.substring(1, 2);
            if (match_work_week.equals(WorkoutNumber.toString())) {
                if (Workout_id.length() == 6) {
                    markedWeek=Workout_id.substring(3, 4);
                } else {
                    markedWeek=Workout_id.substring(3, 5);
                }
            } //comes here if the last session completed was in another workout
        }
        return Integer.parseInt(markedWeek);
    }


}
