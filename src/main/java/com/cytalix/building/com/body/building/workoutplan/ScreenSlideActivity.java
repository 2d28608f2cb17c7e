/*
 * Pages through the exercises of one workout, one swipeable page per database row. onCreate picks
 * an ad-free or an ad layout from a saved paid flag, opens the external database, runs getData for
 * the workout id passed in the intent, and builds a ViewPager whose tab titles come from the
 * cursor. One cursor feeds the page count, the titles and every page fragment, so its position
 * moves often and each reader repositions it before reading.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.cytalix.building.ExternalDbOpenHelper;
import com.cytalix.building.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScreenSlideActivity extends FragmentActivity {

    private static final int NUM_PAGES = 8;

    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    Context c;

    String Language;
    /**
     * Static, and refilled from a string resource on each onCreate before the database helper
     * opens it.
     */
    private static String DB_NAME;

    private Cursor cursor;
    private SQLiteDatabase database;

    private boolean isPaid;
    private SharedPreferences prefs;
    public String INAPP_KEY = "PAID";
    private LinearLayout mTabsLinearLayout;

    int catgry;
    String exe;

    private AdView adView1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        c = getApplicationContext();
        DB_NAME = c.getString(R.string.DB_Name);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        isPaid = prefs.getBoolean(INAPP_KEY, false);

        // Paid users get the layout without a banner; everyone else gets the ad layout and a
        // banner request.
        if (isPaid) {
            setContentView(R.layout.activity_screen_slide);
        } else {

            setContentView(R.layout.activity_screen_slide_ads);
            adView1 = (AdView) findViewById(R.id.adView200);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Start loading the ad in the background.
            adView1.loadAd(adRequest);


        }




        // The language code becomes the table-name suffix in getData and defaults to "ENG".
        Language=prefs.getString("Language","ENG");

        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        // The intent must carry extras, with the workout id under "Muscle" and the image name of
        // the exercise to open under "EXE"; with no extras, b is null and getInt fails.
        Bundle b = getIntent().getExtras();
        catgry = b.getInt("Muscle");
        exe = b.getString("EXE");
        // The cursor must exist before the adapter is set, because getCount and getPageTitle read
        // it.
        cursor = getData();
        final PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        tabsStrip.setViewPager(mPager);

        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Bold the selected tab's title, normal text for the others
                mTabsLinearLayout = (LinearLayout) tabsStrip.getChildAt(0);
                for (int i = 0; i < mTabsLinearLayout.getChildCount(); ++i) {
                    TextView tv = (TextView) mTabsLinearLayout.getChildAt(i);
                    if (i == position)
                        tv.setTextAppearance(getApplicationContext(), R.style.boldText);
                    else
                        tv.setTextAppearance(getApplicationContext(), R.style.Normal);
                }
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Jumps to the page whose image column equals exe. If several rows match, the last one
        // wins; if none match, the pager stays on page 0.
        for (int i=0; i< cursor.getCount(); i++){
            cursor.moveToPosition(i);
            if (cursor.getString(cursor.getColumnIndex("image")).equals(exe)){
                mPager.setCurrentItem(i);

            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recreated, the restored pages still read this cursor (ScreenSlidePageFragment keeps it)
        if (isFinishing()) {
            cursor.close();
            database.close();
        }
    }

    /**
     * Language is part of the table name, so it is concatenated into the SQL, while the workout id
     * is bound as a parameter. With Language "ENG" and catgry 3, the query reads tbl_images_ENG
     * where workout_id = "3". The cursor is returned already on its first row.
     */
    public Cursor  getData(){

        Cursor cur = database.rawQuery("SELECT desc,exe_name,image FROM "+ "tbl_images_"+Language+" where workout_id = ?", new String[]{String.valueOf(catgry)});

        cur.moveToFirst();
        return cur;

    }



    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its index together with the one shared cursor.
            return ScreenSlidePageFragment.create(position,cursor);
        }

        @Override
        public int getCount() {
            return cursor.getCount();
        }
        @Override
        public CharSequence getPageTitle(int position) {

            // Moves the shared cursor; page fragments reposition it themselves before they read.
            cursor.moveToPosition(position);

            return cursor.getString(cursor.getColumnIndex("exe_name"));
        }

    }
}
