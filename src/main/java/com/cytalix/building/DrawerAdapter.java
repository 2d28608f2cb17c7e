/*
 * Fills a RecyclerView with drawer rows, one per DrawerData in the list given to the constructor.
 * Each row is inflated from custom_row. Its title is set as text and its icon resource id is
 * loaded by Glide.
 */
package com.cytalix.building;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.VHolder> {
    /**
     * This empty default is replaced in the constructor, which keeps the caller's list rather than
     * a copy.
     */
    List<DrawerData> data = Collections.emptyList();
    private LayoutInflater inflater;
    Context c;

    public DrawerAdapter(Context context, List<DrawerData> data) {
        c= context;
        inflater= LayoutInflater.from(context);
        this.data=data;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // attachToRoot is false because RecyclerView adds the row itself.
        View view =  inflater.inflate(R.layout.custom_row,parent,false);
        VHolder holder= new VHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position)
    {

        DrawerData current= data.get(position);
        holder.title.setText(current.title);
        Glide.with(c).load(current.iconId).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    /**
     * Looks up the row's views once, so binding does not search the row each time.
     */
    class VHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        ImageView icon;

        public VHolder(View itemView) {
            super(itemView);
            title=(TextView) itemView.findViewById(R.id.imageText);
            icon=(ImageView) itemView.findViewById(R.id.imageIcon);
        }
    }
}
