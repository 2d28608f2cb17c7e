/*
 * Adapts a list of week_days items to card_weekdays_item rows. Each bind copies the item's title,
 * MuscleGroup and Number into three text views found once when the holder is created. Row count
 * equals the list size, and the constructor's list replaces the empty default.
 */
package com.cytalix.building;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ViewAdapter_custom extends RecyclerView.Adapter<ViewAdapter_custom.VHolder>{

    public static int selectedPos=0;
    List<week_days> data = Collections.emptyList();
    private LayoutInflater inflater;
    Context c;



    public ViewAdapter_custom(Context context, List<week_days> data){
        inflater = LayoutInflater.from(context);
        this.c=context;
        this.data=data;

    }
    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.card_weekdays_item,parent,false);
        VHolder holder = new VHolder (view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final VHolder holder, final int position) {

        // Rows are reused, so all three text views are set on every bind, which clears values left
        // over from an earlier row.
        week_days current = data.get(position);
        holder.title.setText(current.title);
        holder.Muscle.setText(current.MuscleGroup);
        holder.Number.setText(current.Number);


    }



    @Override
    public int getItemCount() {
        return data.size();
    }



     class VHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView Muscle;
        TextView Number;




        /**
         * The ids txt1, muscleName and numberExercises must exist in card_weekdays_item, or the
         * binding above has no view to write to.
         */
        public VHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt1);
            Muscle = (TextView) itemView.findViewById(R.id.muscleName);
            Number = (TextView) itemView.findViewById(R.id.numberExercises);

        }
    }
}
