/*
 * Plain holder for a workout's int image id, title and description.
 */
package com.cytalix.building;

public class information_workout {

    int itemid;
    String title;
    String description;
}
