/*
 * Shows a read-only list of info items, each a title and an icon drawable found by its name; there
 * is no selection or database access.
 */
package com.cytalix.building;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

public class ViewAdapter_muscle  extends RecyclerView.Adapter<ViewAdapter_muscle.VHolder>{

    private LayoutInflater inflater;
    Context c;
    // initialize list_empty array
    List<info> data = Collections.emptyList();

    // Constructor
    public ViewAdapter_muscle(Context c, List<info> data){
        inflater = LayoutInflater.from(c);
        this.c = c;
        this.data = data;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the root use the RecyclerView's
        // layout params while leaving attachment to the RecyclerView.
        View itemLayoutView = inflater.inflate(R.layout.card_item, parent, false);
        VHolder holder = new VHolder(itemLayoutView);
        return holder;
    }


    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        info current = data.get(position);

        holder.title.setText(current.title);

        // Built only for the log line below; the lookup uses the package-qualified name instead.
        String id="R.drawable."+current.itemid;
        // getIdentifier returns 0 when no drawable has that name.
        int resID = c.getResources().getIdentifier("com.cytalix.building:drawable/"+current.itemid, null, null);
        Log.e("ID is",id);
        Glide.with(c).load(resID).into(holder.icon);

    }

    public int getItemCount() {
        return data.size();
    }


    class VHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;

        public VHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt1);
            icon = (ImageView) itemView.findViewById(R.id.logo1);
        }

    }


}
