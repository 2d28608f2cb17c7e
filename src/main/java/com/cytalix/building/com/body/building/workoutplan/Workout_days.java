/*
 * Shows the seven days of one week and routes a tap either to a rest-day diet screen or to a
 * workout screen. onCreate appends d1 to d7 to the incoming week id and labels a day REST when
 * that full id is in VALUES. The tap handler rebuilds the same id from the position. For REST rows
 * it picks a diet_plans id for Workout_Diet, and for other rows a Day_ID for WorkoutPlan, both
 * chosen from the plan number and the position.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalix.building.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Workout_days extends AppCompatActivity {


    private ListView listView;

    /**
     * Full week-and-day ids that are rest days; membership is by exact string, so w4w10d1 matches
     * but w4w1d1 does not, and only w1, w2, w4 and w5 ids appear here.
     */
    private static final Set<String> VALUES = new HashSet<String>(Arrays.asList(
            "w1w1d6",
            "w1w1d7",
            "w1w2d4",
            "w1w2d7",

            "w2w1d3",
            "w2w1d7",
            "w2w2d4",
            "w2w2d7",
            "w2w3d1",
            "w2w3d7",
            "w2w4d6",
            "w2w4d7",
            "w2w5d4",
            "w2w5d7",
            "w2w6d3",
            "w2w6d7",
            "w2w7d1",
            "w2w7d6",
            "w2w7d7",
            "w2w8d4",
            "w2w8d7",

            "w4w1d4",
            "w4w1d7",
            "w4w2d3",
            "w4w2d7",
            "w4w3d6",
            "w4w3d7",
            "w4w4d4",
            "w4w4d7",
            "w4w5d3",
            "w4w5d7",
            "w4w6d4",
            "w4w6d7",
            "w4w7d1",
            "w4w7d5",
            "w4w7d7",
            "w4w8d4",
            "w4w8d7",
            "w4w9d3",
            "w4w9d7",
            "w4w10d1",
            "w4w10d6",
            "w4w10d7",

            "w5w1d4",
            "w5w1d7",
            "w5w2d6",
            "w5w2d7",
            "w5w3d4",
            "w5w3d7",
            "w5w4d4",
            "w5w4d7",
            "w5w5d1",
            "w5w5d6",
            "w5w5d7",
            "w5w6d4",
            "w5w6d7",
            "w5w7d1",
            "w5w7d7",
            "w5w8d4",
            "w5w8d7",
            "w5w9d3",
            "w5w9d7",
            "w5w10d1",
            "w5w10d4",
            "w5w10d7",
            "w5w11d4",
            "w5w11d7",
            "w5w12d3",
            "w5w12d7",
            "w5w13d1",
            "w5w13d4",
            "w5w13d7",
            "w5w14d4",
            "w5w14d7",
            "w5w15d4",
            "w5w15d7"



    ));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_weeks);

        Bundle extras = getIntent().getExtras();
        final String Workout_Week_Id = extras.getString("workout_Week_Id");
        // Zero-based week index from Workout_Weeks, passed on only to the adapter.
        final int week_id = extras.getInt("Clicked Position");
        final int workout_number = extras.getInt("Workout ID");

        final ArrayList<String> day = new ArrayList<String>();
        // Example: week id w2w3 gives REST, Day 2 to Day 6, REST, since w2w3d1 and w2w3d7 are in
        // VALUES.
        for (int i = 0; i < 7; i++) {

            String check = Workout_Week_Id+"d"+(i+1);
            if(VALUES.contains(check))
            {
                day.add(i, "REST");
            }else {

                day.add(i, "Day " + (i + 1));
            }

        }
        listView = (ListView) findViewById(R.id.lvCustom);

        listView.setAdapter(new MyAdapterForDays(this,day,workout_number,week_id));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Same id format as in onCreate, e.g. position 6 in week w5w1 gives w5w1d7.
                String workout_Week_Day_Id = Workout_Week_Id +"d"+(position+1);
                // The label, not the set, decides the branch here, so both must stay built from
                // the same id.
                if(day.get(position).contentEquals("REST"))
                {
                    String Rest_id;
                    // For plans 1, 2 and 5 the first day maps to diet id 5, days two to six to 6
                    // and the seventh to 7; plan 4 uses 12 for day seven and 11 otherwise; any
                    // other plan uses 11.
                    if(workout_number == 1 || workout_number == 2 || workout_number == 5)
                    {
                        switch(position) {

                            case 0:
                                Rest_id = "5";
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                Rest_id = "6";
                                break;

                            case 6:
                                Rest_id = "7";
                                break;
                            default:
                                Rest_id = "5";

                        }


                    }else if (workout_number==4){
                        switch (position){
                          case 6:Rest_id = "12";break;
                          default:Rest_id = "11";

                        }
                    }else{

                        Rest_id = "11";
                    }
                    try {
                        Intent intent = new Intent(getApplicationContext(), Workout_Diet.class);
                        intent.putExtra("Rest_Id", Rest_id);
                        intent.putExtra("workout_Week_Day_Id", workout_Week_Day_Id);
                        // Sends true so Workout_Diet keeps its Done button visible for rest days.
                        intent.putExtra("Done", true);
                        startActivity(intent);
                    } catch (Exception e) {
                        // A failure to start the next screen is printed and the tap is ignored.
                        e.printStackTrace();
                    }
                }else {
                    try {
                        Intent intent = new Intent(getApplicationContext(), WorkoutPlan.class);
                        intent.putExtra("workout_Week_Day_Id", workout_Week_Day_Id);
                        int sending;

                        // Plans 1, 2 and 5 cycle Day_ID 1 to 4 by position: positions 0 to 3 give
                        // 1 to 4 and positions 4 to 6 give 1 to 3; the default only applies past
                        // position 6.
                        if(workout_number == 1 || workout_number == 2 || workout_number == 5)
                        {

                            switch(position) {

                                case 0:
                                    sending = 1;
                                    break;
                                case 1:
                                    sending = 2;
                                    break;
                                case 2:
                                    sending = 3;
                                    break;
                                case 3:
                                    sending = 4;
                                    break;
                                case 4:
                                    sending = 1;
                                    break;
                                case 5:
                                    sending = 2;
                                    break;
                                case 6:
                                    sending = 3;
                                    break;
                                default:
                                    sending = 4;

                            }


                        }else if (workout_number==4){

                            // Positions 0, 3 and 6 give 8, positions 1 and 4 give 9, positions 2
                            // and 5 give 10.
                            switch (position){  // workout 4 has three workouts, so the days cycle through them
                                case 0:
                                    sending = 8;
                                    break;
                                case 1:
                                    sending = 9;
                                    break;
                                case 2:
                                    sending = 10;
                                    break;

                                case 3:
                                    sending = 8;
                                    break;
                                case 4:
                                    sending = 9;
                                    break;
                                case 5:
                                    sending = 10;
                                    break;
                                case 6:
                                    sending = 8;
                                    break;

                                default:sending = 9;

                            }


                        }else{
                        // Plans other than 1, 2, 4 and 5 get Day_ID 3 for every day.
                        sending = 3;
                        }

                        // WorkoutPlan receives Day_ID as a String, not an int.
                        intent.putExtra("Day_ID",Integer.toString(sending));

                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });




    }
}
