/*
 * Shows one exercise's description and two rotating pictures, read from a bundled SQLite database
 * whose table name ends in the saved language code. onCreate picks the layout by the paid flag and
 * resolves the image name from the intent, either given directly or looked up from the exercise
 * name. It then runs getImage, getDesc and getSecImage, all keyed by IMAGE_NAME on the shared
 * database field. getSecImage closes that database, so it must come last. Tapping a picture opens
 * the full-screen activity, and the log menu item opens a LogsFragment for this exercise.
 */
package com.cytalix.building;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cytalix.building.com.body.building.workoutplan.LogsFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressLint("NewApi")
public class DescActivity extends AppCompatActivity {
	String IMAGE_NAME, image, secimage, Language, Exe_name;
	Context c;
	/**
	 * Static, so all instances share it; it is set from a string resource before the helper opens
	 * the database.
	 */
	private static String DB_NAME;
	private SQLiteDatabase database;
	private ViewFlipper myViewFlipper;
	private AdView adView1;
	private  boolean isPaid;
	private SharedPreferences prefs;
	public String INAPP_KEY = "PAID";
	String countryCode;
	public static GoogleAnalytics analytics;
	public static Tracker tracker;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The same flag guards the ad calls in onPause, onResume and onDestroy, because adView1 is
		// only assigned in the ad layout branch.
		isPaid = prefs.getBoolean(INAPP_KEY,false);
		// The code becomes part of every table name, e.g. the default "ENG" gives tbl_images_ENG.
		Language=prefs.getString("Language", "ENG");
		if(isPaid){
			setContentView(R.layout.activity_desc);
		}
		else{
			setContentView(R.layout.activity_desc_withads);
			adView1 = (AdView) findViewById(R.id.adView200);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView1.loadAd(adRequest);
		}
		c=getApplicationContext();
		DB_NAME = c.getString(R.string.DB_Name);

		TelephonyManager tm = (TelephonyManager) getSystemService(c.TELEPHONY_SERVICE);
		countryCode = tm.getSimCountryIso();

		analytics = GoogleAnalytics.getInstance(this);
		// The value is in seconds, so queued hits are sent every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);

		tracker = analytics.newTracker("UA-00000000-0");         // Replace with actual tracker/property Id
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName("Description screen");
		tracker.send(new HitBuilders.EventBuilder().setLabel("Description Activity").build());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		try{
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		} catch (Throwable t){
			//i'm not too proud to use a catch thowable
		}
		/*
		Getting the image name passed via intent
		 */
		Bundle b = getIntent().getExtras();

		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
		database = dbOpenHelper.openDataBase();

		// Callers pass either IMAGE or EXE, and whichever is missing is looked up from the other.
		if (b.getString("IMAGE") == null) {
			Exe_name = b.getString("EXE");
			// the queries below go by image name: look it up from the exercise name
			Cursor cur = database.rawQuery("SELECT image FROM tbl_images_"+Language+" where exe_name= ?", new String[]{Exe_name});
			// Only the first matching row is used; with no match IMAGE_NAME stays null and the
			// later queries find nothing.
			if (cur.moveToFirst()) {
				IMAGE_NAME = cur.getString(0);
			}
			cur.close();
		} else
		{
			IMAGE_NAME = b.getString("IMAGE");
			/*
			 Getting the exercise name corresponding
			  to the image name
			*/
			Exe_name = getExeName(IMAGE_NAME);
		}
		getSupportActionBar().setTitle(Exe_name);

		Log.e("passed value", Exe_name);
		image = getImage();
		// getIdentifier returns 0 when no drawable has that name.
		int id = getResources().getIdentifier("com.cytalix.building:drawable/"+image, null, null);

		// Must run before getSecImage, which closes the database.
		String text = getDesc();
		Log.e("RERE", text);

		TextView description = (TextView)findViewById(R.id.text1);
		description.setText(text);

		secimage = getSecImage();
		int id2 = getResources().getIdentifier("com.cytalix.building:drawable/"+secimage, null, null);
		// The flipper shows the main picture first, then the second one.
		int[] img = {id, id2};
		myViewFlipper = (ViewFlipper) this.findViewById(R.id.myflipper);

		for (int x = 0; x < img.length; x++) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setImageResource(img[x]);

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			myViewFlipper.addView(imageView);
			// Every picture gets the same listener.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tracker.send(new HitBuilders.EventBuilder()
							.setAction("click")
							.setLabel("Moving to full screen image page")
							.build());
					System.out.println("image clicked...");
					c = v.getContext();
					try {
						Class clazz = Class.forName("com.cytalix.building.FullScreenActivity");
						Toast.makeText(getApplicationContext(), "SWIPE TO SEE THE NEXT IMAGE",
								Toast.LENGTH_LONG).show();
						// Always passes the main image name, even when the second picture was
						// tapped.
						Intent x = new Intent(c, clazz).putExtra("IMAGE_VAL", image);
						startActivity(x);
					} catch (ClassNotFoundException e) {
					/* this should never happen, since we know the class exists */
					}
				}
			});
		}
		myViewFlipper.setAutoStart(true);
		// With autostart, the two pictures swap every 1000 ms.
		myViewFlipper.setFlipInterval(1000);
		myViewFlipper.startFlipping();
	}

	public String getDesc(){
		// The loop keeps the last matching row, and the result is null when no row matches.
		Cursor cur=database.rawQuery("SELECT desc FROM tbl_images_"+Language+" where image= ?",new String[] {IMAGE_NAME});
		String data=null;
		if(cur.moveToFirst()){
			do{
				data=cur.getString(0);

			}while(cur.moveToNext());
		}
		cur.close();
		return data;
	}
	public String getImage(){
		// This returns IMAGE_NAME itself when a row exists, so it confirms the name is in the
		// current language table.
		Cursor cur1=database.rawQuery("SELECT image FROM tbl_images_"+Language+" where image= ?",new String[] {IMAGE_NAME});
		String img1=null;
		if(cur1.moveToFirst()){
			do{
				img1=cur1.getString(0);
			}while(cur1.moveToNext());
		}
		cur1.close();
		return img1;}

	public String getSecImage(){
		Cursor cur2=database.rawQuery("SELECT sec_image FROM tbl_images_"+Language+" where image= ?",new String[] {IMAGE_NAME});
		String img2 = null;
		if(cur2.moveToFirst()){
			do{img2=cur2.getString(0);}while(cur2.moveToNext());
		}
				// The shared database closes here, so no query may follow this method.
				database.close();
		Log.e("Second Image",img2);
		cur2.close();
		return img2;
	}
	public String getExeName(String IMAGE_NAME) {
		// Same last-row and null rules as getDesc; the parameter shadows the field of the same
		// name.
		Cursor cur1 = database.rawQuery("SELECT exe_name FROM tbl_images_"+Language+" where image= ?", new String[]{IMAGE_NAME});
		String img1 = null;
		if (cur1.moveToFirst()) {
			do {
				img1 = cur1.getString(0);
			} while (cur1.moveToNext());
		}
		cur1.close();

		return  img1;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_desc, menu);
		return true;
	}


	@Override
	public void onPause() {
		super.onPause();
		if(!isPaid) {
			adView1.pause();
		}
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		if(!isPaid) {
			adView1.resume();
		}
	}


	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(!isPaid) {
			adView1.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean result;
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
			case R.id.log:
				// Opens the logs dialog for the current exercise, keyed by both its name and its
				// image name.
				new LogsFragment(Exe_name, IMAGE_NAME, "").show(getSupportFragmentManager(), "Logs");
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(menuItem);
				break;
		}
		return result;
	}
}
