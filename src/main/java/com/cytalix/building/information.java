/*
 * Plain holder pairing an int image id with a title.
 */
package com.cytalix.building;

public class information {

    int itemid;
    String title;

    public String getName() {
        return title;
    }

    public int getImage() {
        return itemid;
    }

}
