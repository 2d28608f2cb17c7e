/*
 * Adds a working delete control to each row of the exercise list shown for a custom day. A tap
 * maps the row's image name to an exercise id through the language-specific image table in
 * workout5.sqlite3. It then removes that exercise, and any muscle rows it leaves empty, from the
 * day's plan in workout4.sqlite3. Finally it closes both connections, has the day screen reload
 * and redraws this adapter.
 */
package com.cytalix.building;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImageAdapter_custom extends ImageAdapter_New {
    /**
     * Holds the per-language tbl_images_ tables, used here only to look up an exercise id from its
     * image name.
     */
    private static final String DB_NAME = "workout5.sqlite3";
    /**
     * Holds the day plan in custom_exercise and custom_muscle, both keyed by day_id.
     */
    private static final String DB_NAME_CUSTOM = "workout4.sqlite3";

    public ImageAdapter_custom(Context context, int layoutResourceId, ArrayList<Workout> data, String dayId) {
        super(context, layoutResourceId, data, dayId);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The listener is set again on every call, so a recycled row deletes the item at the
        // position it now shows, not the one it was first built for.
        View row = super.getView(position, convertView, parent);
        row.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteExercise(data.get(position).getImage());
            }
        });
        return row;
    }

    // removes the exercise from the day, drops muscle groups left without exercises and refreshes the list
    public void deleteExercise(String image) {
        SQLiteDatabase database = new ExternalDbOpenHelper(context, DB_NAME).openDataBase();
        SQLiteDatabase database_custom = new ExternalDbOpenHelper(context, DB_NAME_CUSTOM).openDataBase();
        String Language = PreferenceManager.getDefaultSharedPreferences(context).getString("Language", "ENG");
        // The table suffix comes from the Language preference, "ENG" when unset; a "GERMAN"
        // setting reads tbl_images_GERMAN.
        Cursor cursor = database.rawQuery("SELECT image_id FROM tbl_images_" + Language + " where image = ?", new String[]{image});
        cursor.moveToFirst();
        database_custom.delete("custom_exercise", "day_id=? and exercise_id=?", new String[]{day_id, cursor.getString(0)});
        cursor.close();
        // Runs after the exercise delete so the subquery sees the day's remaining exercises; a
        // muscle whose only chosen exercise was just removed loses its row.
        database_custom.execSQL("DELETE FROM custom_muscle WHERE day_id=? AND muscle_id NOT IN (SELECT muscle_id FROM custom_exercise WHERE day_id=?)",
                new String[]{day_id, day_id});
        database.close();
        database_custom.close();
        // The day screen reloads from the database before this adapter redraws.
        Customized_test.getInstance().loadExercises();
        notifyDataSetChanged();
    }
}
