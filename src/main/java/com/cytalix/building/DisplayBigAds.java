/*
 * Shows an interstitial ad to unpaid users at most once every three minutes, tracked by two
 * preference keys. LoadAd reads the last show time and the first-run flag, and if the user is
 * eligible it starts loading an ad. Once the ad has loaded, displayInterstitial runs after a short
 * delay. It shows the ad only if the app process is in the foreground, then records the time and
 * clears the first-run flag. Load failures are ignored.
 */
package com.cytalix.building;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class DisplayBigAds {
    private InterstitialAd interad;
    public SharedPreferences prefs;
    private boolean isFirstRun;
    private boolean isPaid;
    public String INAPP_KEY = "PAID";
    Activity a;
    Context context;
    long timeDiff;
    long timeSave;

    public void LoadAd(Context c, Activity activity) {
        context = c;
        a = activity;
        long currentTimeLong = System.currentTimeMillis();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // If the key is missing, the default of now gives a difference near zero, so the very
        // first show depends on isFirstRun.
        timeSave = prefs.getLong("Last Time1", currentTimeLong);
        isPaid = prefs.getBoolean(INAPP_KEY, false);
        timeDiff = System.currentTimeMillis() - timeSave;
        isFirstRun = prefs.getBoolean("isFirstRun1", true);
        if (!isPaid) {
            // 180000 ms is three minutes, so an ad last shown two minutes ago gives 120000 and
            // loads nothing unless this is the first run.
            if ((isFirstRun) || (timeDiff >= 180000L)) {
                interad = new InterstitialAd(context);
                interad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_MALE).build();
                interad.loadAd(adRequest);
                interad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        final Toast t = Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT);
                        t.show();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                t.cancel();
                                displayInterstitial(context);
                            }
                        };

                        // The Handler binds to the calling thread's looper, so LoadAd has to run
                        // on a looper thread such as the main thread.
                        Handler h = new Handler();
                        int DELAY = 500;
                        // 500 / 5 means the ad shows 100 ms after loading, which also cancels the
                        // toast.
                        h.postDelayed(r, DELAY / 5);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                });
            }
        }
    }

    public void displayInterstitial(Context context) {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interad.isLoaded()) {
            Log.d("Done", "loaded");
            if (context != null && isAppOnForeground(context)) {
                interad.show();
                Long time = System.currentTimeMillis();
                // The time is saved only when an ad is actually shown, so a load that is not shown
                // does not restart the three-minute wait.
                prefs.edit().putLong("Last Time1", time).commit();
                prefs.edit().putBoolean("isFirstRun1", false).commit();
            }
        }

    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly as the package counts, so the app's extra named
            // processes are ignored.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
