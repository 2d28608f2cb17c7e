/*
 * Adapts a list of information items to card_item rows. Each row shows the item's title, and Glide
 * loads the drawable resource id stored in itemid into the row's image view. The adapter keeps the
 * caller's list object, not a copy, and its size is the row count.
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

public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.VHolder>{

    /**
     * The empty default is always replaced by the list passed to the constructor.
     */
    List<information> data = Collections.emptyList();
    private LayoutInflater inflater;
     Context c;



    public ViewAdapter(Context context, List<information> data){
        inflater = LayoutInflater.from(context);
        this.c=context;
        this.data=data;

    }
    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.card_item,parent,false);
        VHolder holder = new VHolder (view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final VHolder holder, int position) {
        information current = data.get(position);
        holder.title.setText(current.title);

        // Glide is tied to the context given in the constructor, which here is the hosting
        // activity.
        Glide.with(c).load(current.itemid).into(holder.icon);
    }



    @Override
    public int getItemCount() {
        return data.size();
    }



    class VHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;


        /**
         * Looks up txt1 and logo1 once per row view, so binding does not repeat the findViewById
         * calls.
         */
        public VHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt1);
            icon = (ImageView) itemView.findViewById(R.id.logo1);

        }
    }
}
