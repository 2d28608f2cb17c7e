/*
 * Reads and writes a single string under the key "DayMarker" in the default SharedPreferences. A
 * read returns "N" if nothing has been written, and a write uses commit, which saves
 * synchronously.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserDefaultsclass {
    public SharedPreferences prefs;
    String DayMarker;

    public String readPrefs(Context c){
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
        DayMarker = prefs.getString("DayMarker","N");
        return DayMarker;
    }

    public void writePrefs(String day_id,Context c){
        prefs = PreferenceManager.getDefaultSharedPreferences(c);
        prefs.edit().putString("DayMarker",day_id).commit();

    }
}
