/*
 * Holds an exercise name and an image string with getters and setters; the Eid argument of the
 * first constructor is not stored.
 */
package com.cytalix.building;

import android.app.ListActivity;
import android.util.Log;

public class Workout extends ListActivity {

	String name;
	String workimg;

	public Workout(int Eid, String Ename, String Eimage) {
		name = Ename;
		workimg = Eimage;

	}


	public Workout() {
	}

	public void setName(String Ename) {
		name = Ename;
		Log.d("internal results:", name);
	}

	public void setImage(String Eimage) {
		workimg = Eimage;
	}

	public String getName() {
		return name;
	}
	public String getImage() {
		return workimg;
	}


}
