/*
 * Holds one diet entry's title and description, which MyBaseAdapter1 reads to fill a row.
 */
package com.cytalix.building.com.body.building.workoutplan;

public class DietData {
    String title;
    String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
