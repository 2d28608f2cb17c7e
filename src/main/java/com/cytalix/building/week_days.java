/*
 * Holds one weekday row for display: a title, a muscle-group label and a number, all stored as
 * strings; title has a getter but no setter.
 */
package com.cytalix.building;

public class week_days {


    String title;
    String MuscleGroup;
    String Number;

    public String getName() {
        return title;
    }

    public String getMuscleGroup() {
        return MuscleGroup;
    }


  public void setMuscleGroup(String Muscle) {
        MuscleGroup=Muscle ;
    }


    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number=Number ;
    }
}
