/*
 * Robolectric checks of the drawer's settings, reminder and language entries, and of ad display.
 * Entry 3's backup copies workout4.sqlite3 to BBF on external storage, and import copies it back.
 * Entry 4 schedules a daily reminder whose notification reopens the workouts page, and entry 5
 * stores a language and restarts the first screen. Log rows are written and counted straight in
 * workout4.sqlite3, and ad requests are read from the views and from a private field of
 * DisplayBigAds.
 */
package com.cytalix.building;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TimePicker;

import com.cytalix.building.com.body.building.workoutplan.DialogueFragment;
import com.cytalix.building.com.body.building.workoutplan.ScreenSlideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;

import static com.cytalix.building.AppTestSupport.idle;
import static com.cytalix.building.AppTestSupport.started;
import static com.cytalix.building.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerEntriesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Taps the drawer row like a finger, so each test starts on that entry's screen.
     */
    private static FirstActivity openFromDrawer(int entry) {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        tap((RecyclerView) first.findViewById(R.id.fragment_navigation_drawer), entry);
        return first;
    }

    private int logCount() {
        // Counts every logs_table row in the app's own database.
        Cursor c = new ExternalDbOpenHelper(context, "workout4.sqlite3").openDataBase().rawQuery("SELECT * FROM logs_table", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private void logASet() {
        // Inserts one fixed log row of seven values.
        new ExternalDbOpenHelper(context, "workout4.sqlite3").openDataBase().execSQL(
                "INSERT INTO logs_table VALUES('01-Mar-2026','squats','5,80.0','0,0.0','0,0.0','0,0.0',0)");
    }

    @Test
    public void backUpLogImportAndTheLogIsGone() {
        FirstActivity first = openFromDrawer(3);
        logASet();
        // Import with no backup yet leaves the one log in place.
        first.findViewById(R.id.Import).performClick();
        assertEquals(1, logCount());

        first.findViewById(R.id.BackUp).performClick();
        // The backup is a copy of workout4.sqlite3 under BBF on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "BBF/workout4.sqlite3").exists());
        logASet();
        assertEquals(2, logCount());
        // Import brings back the copy made before the second log, so the count drops from 2 to 1.
        first.findViewById(R.id.Import).performClick();
        assertEquals(1, logCount());
    }

    @Test
    public void backUpAndImportSayWhenTheyFail() {
        FirstActivity first = openFromDrawer(3);
        File card = new File(context.getCacheDir(), "card");
        ShadowEnvironment.setExternalStorageDirectory(card.toPath()); // no storage there to write on
        first.findViewById(R.id.BackUp).performClick();
        assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(card, "BBF/workout4.sqlite3").mkdirs()); // a folder where the backup file should be
        first.findViewById(R.id.Import).performClick();
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderSetsADailyAlarmWhoseNotificationOpensTheWorkouts() throws Exception {
        FirstActivity first = openFromDrawer(4);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Switch on = (Switch) first.findViewById(R.id.tb);
        // With the switch off, Set only shows a toast and schedules nothing.
        first.findViewById(R.id.SetButton).performClick();
        assertEquals("Please enable the notification switch", ShadowToast.getTextOfLatestToast());
        assertNull(alarms.getNextScheduledAlarm());

        on.setChecked(true);
        // A time one minute ago has already passed today, so the alarm must fall tomorrow: at
        // 10:30 now, 10:29 tomorrow is just under 24 hours off, hence the 23 to 24 hour window.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        TimePicker time = (TimePicker) first.findViewById(R.id.time);
        time.setCurrentHour(past.get(Calendar.HOUR_OF_DAY));
        time.setCurrentMinute(past.get(Calendar.MINUTE));
        first.findViewById(R.id.SetButton).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long inADay = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(inADay > 23 * 3600 * 1000L && inADay < 24 * 3600 * 1000L);
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NOTIFICATION", false));

        // Fires the alarm's PendingIntent the way the system would, then lets the receiver post
        // notification 1.
        alarm.operation.send(context, 0, null);
        idle();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("BBF", shadowOf(notification).getContentTitle().toString());
        assertEquals("Get Ready Day.Get Ready", shadowOf(notification).getContentText().toString());
        // The notification's tap intent opens FirstActivity on page 1.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, opens.getIntExtra("page", 0));

        // Unchecking cancels every alarm and stores false; reading with a default of true proves
        // false was written.
        on.setChecked(false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("NOTIFICATION", true));
    }

    @Test
    public void languageIsStoredAndTheScreenRestartsInIt() {
        FirstActivity first = openFromDrawer(5);
        AlertDialog dialog = (AlertDialog) ((DialogueFragment) first.getSupportFragmentManager().findFragmentByTag("Language")).getDialog();
        // English is checked at position 0 by default.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Position 5 is stored as "GERMAN".
        dialog.getListView().setItemChecked(5, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("GERMAN", PreferenceManager.getDefaultSharedPreferences(context).getString("Language", ""));
        // Choosing a language finishes the screen and starts it again in that language.
        assertTrue(first.isFinishing());
        FirstActivity german = started(FirstActivity.class);
        RecyclerView groups = (RecyclerView) german.findViewById(R.id.pager).findViewById(R.id.recyclerview);
        assertEquals("Unterleibs", ((android.widget.TextView) AppTestSupport.row(groups, 0).findViewById(R.id.txt1)).getText().toString());

        tap((RecyclerView) german.findViewById(R.id.fragment_navigation_drawer), 5);
        dialog = (AlertDialog) ((DialogueFragment) german.getSupportFragmentManager().findFragmentByTag("Language")).getDialog();
        // The dialog opens on the stored choice.
        assertEquals(5, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().setItemChecked(0, true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("ENG", PreferenceManager.getDefaultSharedPreferences(context).getString("Language", ""));
    }

    @Test
    public void adsOnlyWhileNotPaid() throws Exception {
        Intent group = new Intent().putExtra("categ", 1).putExtra("ename", "Back");
        assertNotNull(Robolectric.buildActivity(muscle.class, group).setup().get().findViewById(R.id.adView200));
        DescActivity desc = Robolectric.buildActivity(DescActivity.class, new Intent().putExtra("IMAGE", "squats")).setup().get();
        assertNotNull(desc.findViewById(R.id.adView200));
        // Opening a description also sets the static tracker.
        assertNotNull(DescActivity.tracker);
        Intent pages = new Intent().putExtra("Muscle", 1).putExtra("EXE", "deadlift");
        assertNotNull(Robolectric.buildActivity(ScreenSlideActivity.class, pages).setup().get().findViewById(R.id.adView200));
        // On a first run, an interstitial is requested.
        assertNotNull(interstitial(first()));

        // After the first run, an ad one minute after the last is skipped, while one three minutes
        // after is requested.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirstRun1", false)
                .putLong("Last Time1", System.currentTimeMillis() - 60000).commit();
        assertNull(interstitial(first()));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("Last Time1", System.currentTimeMillis() - 180000).commit();
        assertNotNull(interstitial(first()));

        // PAID removes every banner checked here.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("PAID", true).commit();
        assertNull(Robolectric.buildActivity(muscle.class, group).setup().get().findViewById(R.id.adView200));
        assertNull(Robolectric.buildActivity(DescActivity.class, new Intent().putExtra("IMAGE", "squats")).setup().get().findViewById(R.id.adView200));
        assertNull(Robolectric.buildActivity(ScreenSlideActivity.class, pages).setup().get().findViewById(R.id.adView200));
        // Even on a first run, no interstitial is requested once PAID is set.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isFirstRun1", true).commit();
        assertNull(interstitial(first()));
    }

    private static FirstActivity first() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    /** The interstitial DisplayBigAds asked for when a group is opened, or null when it asked for none. */
    private static Object interstitial(FirstActivity first) throws Exception {
        DisplayBigAds ads = new DisplayBigAds();
        ads.LoadAd(first, first);
        // interad is private and is read by reflection; it stays null when LoadAd requests
        // nothing.
        Field ad = DisplayBigAds.class.getDeclaredField("interad");
        ad.setAccessible(true);
        return ad.get(ads);
    }
}
