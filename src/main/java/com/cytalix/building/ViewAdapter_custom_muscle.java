/*
 * Shows a checkable list of muscle groups for one workout day, using each row's position as its
 * muscle id. The constructor clears the static listx and opens the catalogue and custom databases.
 * Each bind checks the box when custom_muscle holds a row for the day and that position, recording
 * the position in listx. Checkbox clicks add the position to listx or remove it, getListx()
 * exposes the list to the screen that saves it, and close() releases both connections.
 */
package com.cytalix.building;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewAdapter_custom_muscle extends RecyclerView.Adapter<ViewAdapter_custom_muscle.VHolder>{
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    private static final String DB_NAME = "workout5.sqlite3";
    private SQLiteDatabase database;
    private SQLiteDatabase database_custom;


    private LayoutInflater inflater;
    Context c;
    /**
     * Unlike the exercise adapter's list, this one belongs to the instance.
     */
    List<information_custom_muscle> data = Collections.emptyList();
    /**
     * Selected positions; static, so getListx() can return them and every instance shares them.
     */
    static ArrayList<Integer> listx=new ArrayList<>();
    int count=0;
    int day_id; // variable to store day id


    // constructor
    public ViewAdapter_custom_muscle(Context c, List<information_custom_muscle> data, int id) {
        inflater = LayoutInflater.from(c);
        this.c = c;
        this.data = data;
        this.day_id = id;

        // Clearing listx keeps positions picked on an earlier screen from showing as checked here.
        listx.clear();

        // Only database_custom is queried in this adapter, but both connections are opened here
        // and closed in close().
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(c, DB_NAME);
        database = dbOpenHelper.openDataBase();

        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(c, DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, like the exercise adapter, so the root's layout params are
        // not resolved against the RecyclerView.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_custom_muscle, null);


        // create view holder class and pass object of type view to its constructor

        VHolder holder = new VHolder(itemLayoutView);
        // Row clicks do nothing; selection changes only through the checkbox.
        itemLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return holder;
    }


    // Set the data to items of RecyclerView. Bind data to the inflated layout.
    @Override
    public void onBindViewHolder(VHolder holder, final int position) {
        final information_custom_muscle current = data.get(position);
         // Bind icons and text to inflated view
         holder.title.setText(current.title);
         holder.chkSelected.setId(position);

        // Glide receives itemid as is, with no lookup by drawable name.
        Glide.with(c).load(current.itemid).into(holder.icon);

        Log.e("Day_id is",String.valueOf(day_id));
        Log.e("Position is",String.valueOf(position));

        // The position doubles as the muscle id: the third row, position 2, is checked when
        // custom_muscle has a row with this day_id and muscle_id 2.
        Cursor cursor = database_custom.rawQuery("select * from "  + "custom_muscle" +" where day_id=? and "+"muscle_id"+"=?", new String[]{String.valueOf(day_id),String.valueOf(position)});

        if (cursor!=null) {

                    // A saved row wins: the box is checked and the position recorded once, even
                    // when it is already in listx.
                    if (cursor.moveToFirst()) {
                        holder.chkSelected.setChecked(true);
                        Log.e("Entering inside",cursor.getString(1));
                        if(!listx.contains(position)) {
                            listx.add(position);
                        }

                    }

                    else {
                    // Without a saved row, the state comes from listx, so a box checked on this
                    // screen stays checked when its holder is recycled.
                    holder.chkSelected.setChecked(listx.contains(position));
                }

        }
        cursor.close();

        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                data.get(position).setSelected(cb.isChecked());

                if(cb.isChecked()){
                    // Only positions 0 through 8 are recorded; a click on position 9 checks the
                    // box but adds nothing to listx.
                    if(!listx.contains(position)  && position <=8 ){
                        listx.add(position);
                    }
                }
                else{
                    if(listx.size()!=0) {
                        // Looks up the index first because listx.remove(position) with an int
                        // would remove by index, not by value.
                        int index = listx.indexOf(position);
                        if (index != -1) {
                            listx.remove(index);
                        }
                    }

                }

            }
        });
    }

    // called by custom_muscle when it is destroyed
    public void close() {
        database.close();
        database_custom.close();
    }

    /**
     * Returns the static list itself, not a copy.
     */
    public static ArrayList<Integer> getListx() {
        return listx;
    }


    public int getItemCount() {
        return data.size();
    }


    // create the inner class view holder.
    class VHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView icon;
        public CheckBox chkSelected;

        public VHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt1);
            icon = (ImageView) itemView.findViewById(R.id.logo1);
            chkSelected = (CheckBox) itemView.findViewById(R.id.chkSelected);

        }

    }

}
