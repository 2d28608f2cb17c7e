/*
 * Holds one exercise row from the image table: its name in title and its image key in itemid, both
 * strings.
 */
package com.cytalix.building;

public class info {

    String itemid;
    String title;

    public String getName() {
        return title;
    }

    public String getImage() {
        return itemid;
    }
    public void setName(String Ename) {
        title=Ename ;
    }

    public void setImage(String Eimage) {
        itemid=Eimage;
    }



}
