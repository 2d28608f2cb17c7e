/*
 * Shows a checkable list of exercises for one workout day and tracks which exercise image ids are
 * selected. The constructor resets the shared static lists and opens two databases: a catalogue
 * read through tbl_images_<Language>, and a custom database whose custom_exercise rows hold what
 * was already saved for the day. Each bind pre-checks a row whose image id already has a saved row
 * for the day, unless it was unchecked on this screen. Checkbox clicks add ids to or remove them
 * from the static list. custom_Exercises reads that list through send() when saving and calls
 * close() when it is destroyed.
 */
package com.cytalix.building;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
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

public class ViewAdapter_custom_Exercise extends RecyclerView.Adapter<ViewAdapter_custom_Exercise.VHolder>{
    /**
     * The custom database holds the per-day selections that binding reads back; DB_NAME is the
     * exercise catalogue.
     */
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";
    private static final String DB_NAME = "workout5.sqlite3";
    private SQLiteDatabase database;
    private SQLiteDatabase database_custom;
    private LayoutInflater inflater;
    Context c;
    // initialize list_empty array
    static List<information_custom_Exercise> data = Collections.emptyList();
    /**
     * Image id of the row being bound; if the title lookup finds no row, it keeps the value from
     * the previous bind.
     */
    int exe_id;
    int day_id;
    /**
     * Image id resolved when a checkbox is clicked, kept separate from exe_id, which holds
     * whichever row was bound last.
     */
    int image_id;
    /**
     * Suffix of the tbl_images_ table name; set in onCreateViewHolder, so it is filled before any
     * bind uses it.
     */
    String Language;
    private SharedPreferences prefs;
    /**
     * Selected image ids, without duplicates; static so send() can hand them to the activity, and
     * shared by every instance of this adapter.
     */
    static ArrayList<Integer> list=new ArrayList<>();
    /**
     * Image ids unchecked on this screen, so a rebind does not re-check them just because a saved
     * row still exists.
     */
    static ArrayList<Integer> removelist=new ArrayList<>();
    /**
     * Filled during binding from the first column of the day's custom_exercise rows; only the
     * constructor clears it.
     */
    static List<Integer> pos= new ArrayList<Integer>();

    // Constructor
    public ViewAdapter_custom_Exercise(Context c, List<information_custom_Exercise> data, int id_day){
        inflater = LayoutInflater.from(c);
        this.c = c;
        // data is static, so this assignment replaces the list for every instance, including the
        // click listeners that call data.get(position).
        this.data = data;
        this.day_id = id_day;

        //clear list if not empty
        list.clear();
        // All three lists are static and outlive the adapter; resetting them keeps selections and
        // unchecks from an earlier screen out of this one.
        removelist.clear();
        pos.clear();

        // Both connections stay open for the adapter's lifetime and are released only by close().
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(c,DB_NAME);
        database = dbOpenHelper.openDataBase();

        ExternalDbOpenHelper dbOpenHelper1 = new ExternalDbOpenHelper(c,DB_NAME_CUSTOM);
        database_custom = dbOpenHelper1.openDataBase();

    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // RecyclerView; VHolder looks up txt1, logo1 and chkSelected in this layout.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_custom_muscle, null);

        // Read on every holder creation, defaulting to "ENG" when no language was stored.
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
        Language = prefs.getString("Language", "ENG");

        // The card itself ignores clicks; only the checkbox changes the selection.
        itemLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });

        VHolder holder = new VHolder(itemLayoutView);

        return holder;
    }


    @Override
    public void onBindViewHolder( final ViewAdapter_custom_Exercise.VHolder holder, final int position) {
        final information_custom_Exercise current = data.get(position);

        // Resolves the drawable named by itemid; getIdentifier returns 0 when no such drawable
        // exists.
        int resID = c.getResources().getIdentifier("com.cytalix.building:drawable/"+current.itemid, null, null);
        Glide.with(c).load(resID).into(holder.icon);


        holder.title.setText(current.title);

        holder.chkSelected.setId(position);

        holder.chkSelected.setTag(position);

        // Starts from the model's flag; the saved-row check below can override it for this bind.
        holder.chkSelected.setChecked(current.isSelected());


        Cursor dayExercises = database_custom.rawQuery("select * from "  + "custom_exercise" +" where day_id=?", new String[]{String.valueOf(day_id)});
        if (dayExercises.moveToFirst()) {
            do {
                pos.add(dayExercises.getInt(0));
            } while (dayExercises.moveToNext());
        }
        dayExercises.close();



        // Maps the exercise title to its image id in the current language table; a stored "12"
        // makes exe_id 12.
        Cursor imageIdCursor = database.rawQuery("select image_id from tbl_images_" + Language + " where exe_name=?", new String[]{current.title});
        if (imageIdCursor!=null && imageIdCursor.moveToFirst() && imageIdCursor.getCount() > 0){
                exe_id = Integer.parseInt(imageIdCursor.getString(0));

            }
            imageIdCursor.close();

            // Checks whether the day already has a saved row for this exercise.
            Cursor cursor = database_custom.rawQuery("select * from " + "custom_exercise" + " where day_id=? and " + "exercise_id" + "=? ", new String[]{String.valueOf(day_id), String.valueOf(exe_id)});

            if (cursor!=null && cursor.moveToFirst()) {

                // Example: id 12 is saved for the day and the user unchecks it, so 12 goes into
                // removelist; after scrolling away and back, this test fails and the box shows
                // unchecked.
                if (cursor.getCount()>0 && !removelist.contains(exe_id)) {

                    holder.chkSelected.setChecked(true);
                    if (!list.contains(exe_id)) {
                        list.add(exe_id);
                    }
                }
                else{
                    // With no saved row at all, neither branch runs and the box keeps the model's
                    // flag.
                    holder.chkSelected.setChecked(false);
                }
            }

            cursor.close();



        // Replaces any listener left on a recycled holder; position and current are the ones
        // captured in this bind.
        holder.chkSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                data.get(position).setSelected(cb.isChecked());
                String text = current.title;

                // Looks the id up again instead of using exe_id, because exe_id belongs to the
                // last row bound, not necessarily this one.
                Cursor cur2 = database.rawQuery("SELECT image_id FROM tbl_images_" + Language + " where exe_name= ?", new String[]{text});

                // Only an exact single match updates image_id; with zero or several rows it keeps
                // its previous value.
                if (cur2.getCount() == 1) {
                    if (cur2.moveToFirst()) {
                        do {
                                image_id= Integer.parseInt(cur2.getString(0));

                        } while (cur2.moveToNext());
                    }
                }
                cur2.close();

                if(cb.isChecked()){
                    // Integer.valueOf makes this remove the element rather than the entry at that
                    // index.
                    removelist.remove(Integer.valueOf(image_id));
                    if(!list.contains(image_id)) {
                        list.add(image_id);
                    }
                }
                else{
                    // Recorded even if already present; list loses at most one occurrence below.
                    removelist.add(image_id);
                    if(list.size()!=0) {
                        int index = list.indexOf(image_id);
                        if (index != -1) {
                            list.remove(index);
                        }
                    }
                }


            }
        });

    }


    // called by custom_Exercises when it is destroyed
    public void close() {
        database.close();
        database_custom.close();
    }

    /**
     * Returns the static list object itself, so later clicks still change what the caller holds.
     */
    public static ArrayList<Integer> send(){
        return list;
    }

    public int getItemCount() {
        return data.size();
    }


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
