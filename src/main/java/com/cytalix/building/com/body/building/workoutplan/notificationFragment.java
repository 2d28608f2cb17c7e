/*
 * Lets the user turn a daily reminder on or off and pick its time. The switch state is restored
 * from the NOTIFICATION flag in default shared preferences. Switching on only prompts, while the
 * Set button, which works only with the switch on, schedules the alarm through setAlarm and
 * setRepeatingAlarm and stores true. Switching off cancels the alarm and stores false. Scheduling
 * and cancelling both build a broadcast PendingIntent for MyReceiver with request code 0, which is
 * what lets the cancel match the alarm that was set.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cytalix.building.R;

import java.util.Calendar;

public class notificationFragment extends Fragment {

    private PendingIntent pendingIntent;
    AlarmManager am;
    int hour;
    int minute;
    TimePicker time;
    Switch tb;
    boolean Notification;
    Context context;
    public SharedPreferences prefs;
    private String NOTIFICATION_KEY = "NOTIFICATION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_notification, container, false);

        context = getActivity().getApplicationContext();

        am =  (AlarmManager)(getActivity().getSystemService(Context.ALARM_SERVICE));

        time = (TimePicker) view.findViewById(R.id.time);
        Button set = (Button) view.findViewById(R.id.SetButton);
        tb = (Switch) view.findViewById(R.id.tb);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as false, leaving the switch off.
        Notification = prefs.getBoolean(NOTIFICATION_KEY, false);

        Toast.makeText(context,Boolean.toString(Notification),Toast.LENGTH_SHORT).show();
        // Checked before the listener is attached, so restoring the state does not trigger the
        // prompt toast.
        if(Notification)
        {
            tb.setChecked(true);
        }

        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Toast.makeText(context,"Please select the time and set Notification", Toast.LENGTH_SHORT).show();


                } else {

                    Intent intent = new Intent(context, MyReceiver.class);
                    // FLAG_CANCEL_CURRENT still yields an intent equal to the scheduled one, and
                    // equality of the intent is what AlarmManager.cancel matches on.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    am.cancel(pendingIntent);
                    pendingIntent.cancel();
                    prefs.edit().putBoolean(NOTIFICATION_KEY,false).commit();
                }
            }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!tb.isChecked())
                {
                    Toast.makeText(context, "Please enable the notification switch", Toast.LENGTH_SHORT).show();
                }
                else {
                    setAlarm();
                }
            }
        });

        return view;
    }

    public void setAlarm() {

        hour = time.getCurrentHour();
        minute = time.getCurrentMinute();

        Toast.makeText(context,Integer.toString(hour)+"+"+Integer.toString(minute),Toast.LENGTH_SHORT).show();
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();


        // Today's date at the picked hour and minute with seconds zeroed. Example: picking 07:30
        // at 18:00 gives a time already past, so a day is added and the first alarm fires tomorrow
        // at 07:30.
        calendar1.set(
                calendar2.get(Calendar.YEAR),
                calendar2.get(Calendar.MONTH),
                calendar2.get(Calendar.DAY_OF_MONTH),
                hour,
                minute,
                0
        );

        long time1 = calendar1.getTimeInMillis();

        if (time1 < System.currentTimeMillis()) {
            time1 += AlarmManager.INTERVAL_DAY;
        }

        setRepeatingAlarm(time1);
    }

    public void setRepeatingAlarm(long time) {
        Intent intent = new Intent(context, MyReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so pressing Set again replaces
        // the earlier schedule instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent);
        // commit writes synchronously, so the toast below reads back the stored value.
        prefs.edit().putBoolean(NOTIFICATION_KEY,true).commit();
        Toast.makeText(context,Boolean.toString(prefs.getBoolean(NOTIFICATION_KEY,false)),Toast.LENGTH_SHORT).show();
    }
}
