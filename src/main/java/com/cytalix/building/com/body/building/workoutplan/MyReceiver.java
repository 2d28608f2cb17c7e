/*
 * Posts a reminder notification when a broadcast arrives. The text is built from a title saved in
 * the default shared preferences, the notification plays the default notification sound, and
 * tapping it opens FirstActivity on page 1.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.cytalix.building.FirstActivity;
import com.cytalix.building.R;

public class MyReceiver extends BroadcastReceiver {
    public SharedPreferences prefs;
    NotificationManager nm;

    private String TITLE_KEY="TITLE";



    @Override
    public void onReceive(Context context, Intent intent) {

        nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String title=prefs.getString(TITLE_KEY,"");
        String setTitle;

        // An empty or missing saved title falls back to "Get Ready", so the text reads "Get Ready
        // Day.Get Ready"; a saved "Chest" gives "Chest Day.Get Ready".
        if(title.equals("")){
            setTitle="Get Ready";
        }
        else{
            setTitle=title;
        }

        Uri alarmSound =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.alarm)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_my))
                        .setContentTitle("BBF")
                        .setContentText(setTitle+" Day.Get Ready");

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(context, FirstActivity.class);
        resultIntent.putExtra("page",1);


        // With request code 0 and no flags, a later call with an equal intent gets the existing
        // PendingIntent back instead of a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
        mBuilder.setContentIntent(contentIntent);
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);

        // The fixed id 1 used below means each new reminder replaces one that is still shown
        // instead of adding a second.
        mBuilder.setSound(alarmSound);


        // mId allows you to update the notification later on.
        int mNotificationId = 1;

        // Builds the notification and issues it.
        nm.notify(mNotificationId, mBuilder.build());



    }



}
