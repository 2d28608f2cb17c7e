/*
 * Holds one title string with a plain getter and setter.
 */
package com.cytalix.building.com.body.building.workoutplan;

public class WeeksData {
    String title;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
