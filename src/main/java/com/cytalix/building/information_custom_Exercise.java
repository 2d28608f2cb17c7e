/*
 * Holds one selectable exercise row for a custom plan: a string image key, a title, and whether
 * the row is ticked.
 */
package com.cytalix.building;

public class information_custom_Exercise {

    String itemid;
    String title;
    /**
     * False unless the three-argument constructor or setSelected sets it; lets a list remember
     * which rows the user ticked.
     */
    private boolean isSelected;

    public information_custom_Exercise() {
    }

    public information_custom_Exercise(String itemid, String title, boolean isSelected) {
        super();
        this.itemid = itemid;
        this.title = title;
        this.isSelected = isSelected;
    }

    public String getName() {
        return title;
    }
    public void SetName(String name) {
        this.title= name;
    }

    public void SetImage(String id) {
        this.itemid= id;
    }

    public String getImage() {
        return itemid;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


}
