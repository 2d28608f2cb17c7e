/*
 * Holds one list entry: a title, a description, an image name and two drawable resource ids.
 */
package com.cytalix.building.com.body.building.workoutplan;

public class ListData {
    String title;
    /**
     * The image name is kept apart from the two ids; nothing here keeps them consistent.
     */
    String image;
    /**
     * Left unset, both ids stay 0, the default for int fields.
     */
    int imgResId;
    int imgResId1;
    String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getImgResId1() {
        return imgResId1;
    }

    public void setImgResId1(int imgResId1) {
        this.imgResId1 = imgResId1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
