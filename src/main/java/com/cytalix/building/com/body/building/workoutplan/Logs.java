/*
 * Holds one log entry: a title, an image string and the log text. Adapter_LogsDisplay shows the
 * title and log text, and uses the image value as the exercise name when it edits or deletes an
 * entry.
 */
package com.cytalix.building.com.body.building.workoutplan;

public class Logs {

    String title;
    String image;
    String LogData;


    public String getTitle() {
        return title;
    }

    public void setTitle(String description) {
        this.title = description;
    }

    public void setImage(String Image) {
        this.image = Image;
    }

    public String getImage() {
        return image;
    }

    public void setLogData(String X)
    {
        this.LogData=X;
    }

    public String getLogData()
    {
        return LogData;
    }
}
