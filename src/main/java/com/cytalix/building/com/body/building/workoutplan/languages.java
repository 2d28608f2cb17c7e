/*
 * A package-visible static array of seven language display names, English to Arabic.
 */
package com.cytalix.building.com.body.building.workoutplan;

public class languages {
    static String[] lang = {

            "English",
            "Turkish",
            "Japanese",
            "French",
            "Chinese",
            "German",
            "Arabic",

    };
}
