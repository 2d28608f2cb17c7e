/*
 * Lists the weeks of one workout plan and opens the day list for the tapped week. onCreate maps
 * the workoutId extra to a week count and plan number, builds labels Week 1 to Week n, and hands
 * both to MyAdapterForWeeks. A tap builds the week id by appending w and the 1-based position, for
 * example w2 with position 2 gives w2w3, and passes it with the position and plan number to
 * Workout_days.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytalix.building.R;

import java.util.ArrayList;

public class Workout_Weeks extends AppCompatActivity {

    private ListView listView;
    private ArrayAdapter<CharSequence> adapter;
    private int sizeOfArray;
    int workoutNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_weeks);
        Bundle extras = getIntent().getExtras();
        final String workoutId = extras.getString("workoutId");
        // An id outside w1 to w5 leaves both fields at their default 0, so the list is empty.
        switch(workoutId)
        {
            case "w1":
                sizeOfArray = 2;
                workoutNumber = 1;
                break;

            case "w2":
                sizeOfArray = 8;
                workoutNumber = 2;
                break;

            case "w3":
                sizeOfArray = 0;
                workoutNumber = 3;
                break;

            case "w4":
                sizeOfArray = 10;
                workoutNumber = 4;
                break;

            case "w5":
                sizeOfArray = 15;
                workoutNumber = 5;
                break;

        }
        ArrayList<String> Week = new ArrayList<String>();
        // Labels are 1-based: sizeOfArray 10 yields Week 1 through Week 10.
        for (int i = 0; i < sizeOfArray; i++) {
            Week.add(i, "Week " + ( i + 1));
        }
        listView = (ListView) findViewById(R.id.lvCustom);

        listView.setAdapter(new MyAdapterForWeeks(this,Week,workoutNumber));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String workout_Week_Id = workoutId + "w" +(position+1);
                try {
                    Intent intent = new Intent(getApplicationContext(), Workout_days.class);
                    intent.putExtra("workout_Week_Id",workout_Week_Id);
                    // Workout_days reads these extras under the same keys, spaces included.
                    intent.putExtra("Clicked Position",position);
                    intent.putExtra("Workout ID",workoutNumber);

                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });





    }
}
