/*
 * Shows a list of DietData as rows of title and description. getView inflates diet_item only when
 * no recycled row is offered and stores its two TextViews in a ViewHolder tag. On reuse it reads
 * them back from the tag instead of searching the views again.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytalix.building.R;

import java.util.ArrayList;
import java.util.List;

public class MyBaseAdapter1 extends BaseAdapter {

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
    }

    LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument and keeps the same reference, so
     * later changes to the caller's list show after notifyDataSetChanged.
     */
    List<DietData> myList = new ArrayList<DietData>();
    Context context;

    public MyBaseAdapter1(Context context, List<DietData> myList) {
        this.myList = myList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public DietData getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.diet_item, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DietData currentListData = getItem(position);
        holder.tvTitle.setText(currentListData.getTitle());
        holder.tvDesc.setText(currentListData.getDescription());
        return convertView;
    }
}
