/*
 * Lets the user pick a battery percentage from 1 to 100 and add it as a new alarm. The seek bar
 * and the plus and minus buttons all edit the shared field batnumid and keep the BatNum label in
 * step. The add button pushes that value into slot 1 of the ten-slot alarm fields held statically
 * in AppMainService, shifting older slots down. It then writes every slot to the "BAShare"
 * preferences, sets AppMainService.cnot and closes the screen. onCreate also loads two banner ads,
 * shrinks the layout on short screens, and the options-menu callback styles the action bar, status
 * bar and recents entry.
 */
package com.news.batteryalart;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class SetPerc extends AppCompatActivity {
	
	/**
	 * Percentage currently selected. It starts at 100 on every creation and stays within 1..100,
	 * because plus and minus stop at the bounds and a seek bar progress of 0 is mapped to 1.
	 */
	int batnumid = 100;
	SeekBar percentControl;
	ImageView plus;
	ImageView minus;
	TextView add;

	/**
	 * Two independent banners; a failed load is only logged, and the screen works without either
	 * ad.
	 */
	AdView mAdView;
	AdView mAdView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(R.layout.activity_set_perc);
		// Back only closes the activity, so the alarm slots change only through the add button.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				finish();
			}
		});

		// The ads SDK is initialized before either banner requests an ad.
		MobileAds.initialize(this);
		Log.e("t", "tst2");
		mAdView = findViewById(R.id.adView2);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		//Adding Ads Listener
		mAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				Log.e("Ads", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError)
			{
				Log.e("Ads", "onAdFailedToLoad: " + adError.getMessage());
			}});
		//LOAD ADS
		mAdView2 = findViewById(R.id.adView3);
		AdRequest adRequest2 = new AdRequest.Builder()
				.build();
		mAdView2.loadAd(adRequest2);
		//Adding Ads Listener
		mAdView2.setAdListener(new AdListener()
		{

			@Override
			public void onAdLoaded()
			{
				Log.e("Ads", "onAdLoaded2");
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError)
			{
				Log.e("Ads", "onAdFailedToLoad2: " + adError.getMessage());
			}});
		// The pixel height of the default display decides below whether the compact layout is
		// applied.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int height = size.y;

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		add = findViewById(R.id.add);
		//DECREASE & INCREASE IMAGES
		plus = findViewById(R.id.plus);	
		minus = findViewById(R.id.minus);
		//Seek bar to make Adjustments easier
		percentControl = findViewById(R.id.seekBar1);		
		TextView alarmNum = findViewById(R.id.BatNum);
		
		TextView textView = findViewById(R.id.textView1);
		// The font is loaded from assets once and shared by the label, the title text and the add
		// button.
		Typeface myTypeFace1 = Typeface.createFromAsset(getAssets(), "fonts/DolceVita.ttf");
		alarmNum.setTypeface(myTypeFace1);
		textView.setTypeface(myTypeFace1);

		add.setTypeface(myTypeFace1);
		
		alarmNum.setText(batnumid + "");	
        // The seek bar listener is not attached yet at this point, so this initial value is not
        // written to preferences.
        percentControl.setProgress(batnumid);
		//Make Adjustments For phones with the resolution smaller than the layout
		if (height<400)
		{
			//FORCE PORTRAIT
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Layout param sizes here are raw pixels, while setTextSize takes scaled pixels. A 170
			// by 170 box, for example, stays 170 pixels on any density.
			RelativeLayout relativeLayout = findViewById(R.id.relativeLayout1);
			relativeLayout.getLayoutParams().height = 170;
			relativeLayout.getLayoutParams().width = 170;
			percentControl.getLayoutParams().width = 80;
			alarmNum.setTextSize(50);
			textView.setTextSize(30);
			add.getLayoutParams().height = 20;
			add.getLayoutParams().width = 90;
			plus.getLayoutParams().height = 20;
			plus.getLayoutParams().width = 20;
			minus.getLayoutParams().height = 20;
			minus.getLayoutParams().width = 20;
		}


	add.setOnClickListener(new OnClickListener(){


		// Inserts batnumid as the newest alarm unless some slot already holds the same percentage.
		public void onClick(View arg0) {

			// If the value is already in any of the ten slots, only a toast is shown and no slot
			// changes.
			if(AppMainService.alarme1 == batnumid || AppMainService.alarme2 == batnumid ||
					AppMainService.alarme3 == batnumid || AppMainService.alarme4 == batnumid ||
					AppMainService.alarme5 == batnumid || AppMainService.alarme6 == batnumid ||
					AppMainService.alarme7 == batnumid || AppMainService.alarme8 == batnumid ||
					AppMainService.alarme9 == batnumid || AppMainService.alarme10 == batnumid)
			{
				Toast.makeText(getApplicationContext(),getResources().getString(R.string.Exists ), Toast.LENGTH_SHORT).show(); 
				
			}
			else	
			{
				//SET ALARM VALUES, then SAVE PREFERENCES  -  ALL FIELD VALUES FOR FIRST 10 ALARMS
				AppMainService.alarme10 = AppMainService.alarme9;
				AppMainService.alarme9 = AppMainService.alarme8;
				AppMainService.alarme8 = AppMainService.alarme7;
				AppMainService.alarme7 = AppMainService.alarme6;
				AppMainService.alarme6 = AppMainService.alarme5;
				AppMainService.alarme5 = AppMainService.alarme4;
				AppMainService.alarme4 = AppMainService.alarme3;
				AppMainService.alarme3 = AppMainService.alarme2;
				AppMainService.alarme2 = AppMainService.alarme1;
				// Copies run from slot 10 down to slot 2, so each one reads a lower slot before it
				// is overwritten. Running them upward would copy slot 1 into every slot. For
				// example, with slots 30, 50 and so on, adding 20 gives 20, 30, 50, and the old
				// slot 10 value is dropped.
				AppMainService.alarme1 = batnumid;

				// Each of the other six per-slot groups is shifted in the same order, so index n
				// in every group still describes the same alarm. The new slot 1 gets the fixed
				// defaults assigned at the end of each group.
				AppMainService.sound10 = AppMainService.sound9;
				AppMainService.sound9 = AppMainService.sound8;
				AppMainService.sound8 = AppMainService.sound7;
				AppMainService.sound7 = AppMainService.sound6;
				AppMainService.sound6 = AppMainService.sound5;
				AppMainService.sound5 = AppMainService.sound4;
				AppMainService.sound4 = AppMainService.sound3;
				AppMainService.sound3 = AppMainService.sound2;
				AppMainService.sound2 = AppMainService.sound1;
				AppMainService.sound1 = 1;

				AppMainService.ysound10 = AppMainService.ysound9;
				AppMainService.ysound9 = AppMainService.ysound8;
				AppMainService.ysound8 = AppMainService.ysound7;
				AppMainService.ysound7 = AppMainService.ysound6;
				AppMainService.ysound6 = AppMainService.ysound5;
				AppMainService.ysound5 = AppMainService.ysound4;
				AppMainService.ysound4 = AppMainService.ysound3;
				AppMainService.ysound3 = AppMainService.ysound2;
				AppMainService.ysound2 = AppMainService.ysound1;
				AppMainService.ysound1 = null; //NO CUSTOM SOUND

				AppMainService.on10 = AppMainService.on9;
				AppMainService.on9 = AppMainService.on8;
				AppMainService.on8 = AppMainService.on7;
				AppMainService.on7 = AppMainService.on6;
				AppMainService.on6 = AppMainService.on5;
				AppMainService.on5 = AppMainService.on4;
				AppMainService.on4 = AppMainService.on3;
				AppMainService.on3 = AppMainService.on2;
				AppMainService.on2 = AppMainService.on1;  
				AppMainService.on1 = 1; //IS NEW alarm ENABLED - YES

				AppMainService.am10 = AppMainService.am9;
				AppMainService.am9 = AppMainService.am8;
				AppMainService.am8 = AppMainService.am7;
				AppMainService.am7 = AppMainService.am6;
				AppMainService.am6 = AppMainService.am5;
				AppMainService.am5 = AppMainService.am4;
				AppMainService.am4 = AppMainService.am3;
				AppMainService.am3 = AppMainService.am2;
				AppMainService.am2 = AppMainService.am1;  
				AppMainService.am1 = 0;

				AppMainService.amn10 = AppMainService.amn9;
				AppMainService.amn9 = AppMainService.amn8;
				AppMainService.amn8 = AppMainService.amn7;
				AppMainService.amn7 = AppMainService.amn6;
				AppMainService.amn6 = AppMainService.amn5;
				AppMainService.amn5 = AppMainService.amn4;
				AppMainService.amn4 = AppMainService.amn3;
				AppMainService.amn3 = AppMainService.amn2;
				AppMainService.amn2 = AppMainService.amn1;  
				AppMainService.amn1 = 0;

				AppMainService.vol10 = AppMainService.vol9;
				AppMainService.vol9 = AppMainService.vol8;
				AppMainService.vol8 = AppMainService.vol7;
				AppMainService.vol7 = AppMainService.vol6;
				AppMainService.vol6 = AppMainService.vol5;
				AppMainService.vol5 = AppMainService.vol4;
				AppMainService.vol4 = AppMainService.vol3;
				AppMainService.vol3 = AppMainService.vol2;
				AppMainService.vol2 = AppMainService.vol1;  
				AppMainService.vol1 = 100; //NEW alarm volume - 100

				AppMainService.cis10 = AppMainService.cis9;
				AppMainService.cis9 = AppMainService.cis8;
				AppMainService.cis8 = AppMainService.cis7;
				AppMainService.cis7 = AppMainService.cis6;
				AppMainService.cis6 = AppMainService.cis5;
				AppMainService.cis5 = AppMainService.cis4;
				AppMainService.cis4 = AppMainService.cis3;
				AppMainService.cis3 = AppMainService.cis2;
				AppMainService.cis2 = AppMainService.cis1;  
				AppMainService.cis1 = 1;


				//SAVE ALARMS VALUES
				SharedPreferences pref4 = getSharedPreferences("BAShare", MODE_PRIVATE);
				// All seventy slot values go into one editor. The alarm percentages use the keys
				// "alarm1".."alarm10", while the other groups reuse their field names as keys.
				SharedPreferences.Editor editor4 = pref4.edit();
				editor4.putInt("alarm1", AppMainService.alarme1);
				editor4.putInt("alarm2", AppMainService.alarme2);
				editor4.putInt("alarm3", AppMainService.alarme3);
				editor4.putInt("alarm4", AppMainService.alarme4);
				editor4.putInt("alarm5", AppMainService.alarme5);
				editor4.putInt("alarm6", AppMainService.alarme6);
				editor4.putInt("alarm7", AppMainService.alarme7);
				editor4.putInt("alarm8", AppMainService.alarme8);
				editor4.putInt("alarm9", AppMainService.alarme9);
				editor4.putInt("alarm10", AppMainService.alarme10);

				editor4.putInt("sound1", AppMainService.sound1);
				editor4.putInt("sound2", AppMainService.sound2);
				editor4.putInt("sound3", AppMainService.sound3);
				editor4.putInt("sound4", AppMainService.sound4);
				editor4.putInt("sound5", AppMainService.sound5);
				editor4.putInt("sound6", AppMainService.sound6);
				editor4.putInt("sound7", AppMainService.sound7);
				editor4.putInt("sound8", AppMainService.sound8);
				editor4.putInt("sound9", AppMainService.sound9);
				editor4.putInt("sound10", AppMainService.sound10);

				editor4.putString("ysound1", AppMainService.ysound1);
				editor4.putString("ysound2", AppMainService.ysound2);
				editor4.putString("ysound3", AppMainService.ysound3);
				editor4.putString("ysound4", AppMainService.ysound4);
				editor4.putString("ysound5", AppMainService.ysound5);
				editor4.putString("ysound6", AppMainService.ysound6);
				editor4.putString("ysound7", AppMainService.ysound7);
				editor4.putString("ysound8", AppMainService.ysound8);
				editor4.putString("ysound9", AppMainService.ysound9);
				editor4.putString("ysound10", AppMainService.ysound10);

				editor4.putInt("on1", AppMainService.on1);
				editor4.putInt("on2", AppMainService.on2);
				editor4.putInt("on3", AppMainService.on3);
				editor4.putInt("on4", AppMainService.on4);
				editor4.putInt("on5", AppMainService.on5);
				editor4.putInt("on6", AppMainService.on6);
				editor4.putInt("on7", AppMainService.on7);
				editor4.putInt("on8", AppMainService.on8);
				editor4.putInt("on9", AppMainService.on9);
				editor4.putInt("on10", AppMainService.on10);

				editor4.putInt("am1", AppMainService.am1);
				editor4.putInt("am2", AppMainService.am2);
				editor4.putInt("am3", AppMainService.am3);
				editor4.putInt("am4", AppMainService.am4);
				editor4.putInt("am5", AppMainService.am5);
				editor4.putInt("am6", AppMainService.am6);
				editor4.putInt("am7", AppMainService.am7);
				editor4.putInt("am8", AppMainService.am8);
				editor4.putInt("am9", AppMainService.am9);
				editor4.putInt("am10", AppMainService.am10);

				editor4.putInt("amn1", AppMainService.amn1);
				editor4.putInt("amn2", AppMainService.amn2);
				editor4.putInt("amn3", AppMainService.amn3);
				editor4.putInt("amn4", AppMainService.amn4);
				editor4.putInt("amn5", AppMainService.amn5);
				editor4.putInt("amn6", AppMainService.amn6);
				editor4.putInt("amn7", AppMainService.amn7);
				editor4.putInt("amn8", AppMainService.amn8);
				editor4.putInt("amn9", AppMainService.amn9);
				editor4.putInt("amn10", AppMainService.amn10);

				editor4.putInt("vol1", AppMainService.vol1);
				editor4.putInt("vol2", AppMainService.vol2);
				editor4.putInt("vol3", AppMainService.vol3);
				editor4.putInt("vol4", AppMainService.vol4);
				editor4.putInt("vol5", AppMainService.vol5);
				editor4.putInt("vol6", AppMainService.vol6);
				editor4.putInt("vol7", AppMainService.vol7);
				editor4.putInt("vol8", AppMainService.vol8);
				editor4.putInt("vol9", AppMainService.vol9);
				editor4.putInt("vol10", AppMainService.vol10);

				editor4.putInt("cis1", AppMainService.cis1);
				editor4.putInt("cis2", AppMainService.cis2);
				editor4.putInt("cis3", AppMainService.cis3);
				editor4.putInt("cis4", AppMainService.cis4);
				editor4.putInt("cis5", AppMainService.cis5);
				editor4.putInt("cis6", AppMainService.cis6);
				editor4.putInt("cis7", AppMainService.cis7);
				editor4.putInt("cis8", AppMainService.cis8);
				editor4.putInt("cis9", AppMainService.cis9);
				editor4.putInt("cis10", AppMainService.cis10);
				// commit writes synchronously, so the preferences are stored before cnot is raised
				// and before the screen closes.
				editor4.commit();
				// The new alarm is armed: the service rebuilds the status notification and starts
				// the alarms.
				AppMainService.cnot = 1;


				// The activity closes only after a successful add; a duplicate value leaves it
				// open.
				finish();	
			}


		}

		} );    

	//BATTERY LEVEL SELECTION - ADJUSTMENT BAR
	percentControl.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
	@Override
	public void onStopTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
		// A progress of 0 is shown and stored as 1. The bar itself stays at 0 until it moves
		// again.
		if(progress==0)
			progress = 1;
		batnumid = progress;
		TextView alarmNum = findViewById(R.id.BatNum);
		alarmNum.setText(String.valueOf(progress));
		// SAVE
		SharedPreferences pref4 = getPreferences(MODE_PRIVATE);
		// Each change is committed right away to this activity's own preferences under "batnumid",
		// apart from the shared "BAShare" file.
		SharedPreferences.Editor editor4 = pref4.edit();
		editor4.putInt("batnumid", batnumid);
		editor4.commit();


	}
});

	
	    //Action listener for the + button  
	    plus.setOnClickListener(new OnClickListener(){  
	    	public void onClick(View v)  
	    	{  
	    		// The button stops at 100. setProgress then fires onProgressChanged, which sets
	    		// batnumid to the same value again and saves it.
	    		if(batnumid < 100)
	    		{
	    			batnumid = batnumid + 1;
	        		TextView alarmNum = findViewById(R.id.BatNum);
	        		alarmNum.setText(String.valueOf(batnumid));	      		
	        		// This looks up the same seek bar already held in percentControl.
	        		percentControl = findViewById(R.id.seekBar1);	
	                percentControl.setProgress(batnumid);
	    		}
	    	}  
	    });    
	    //Action listener for the - button  
	    minus.setOnClickListener(new OnClickListener(){  
	    	public void onClick(View v)  
	    	{
	    		// The button stops at 1, the same lower bound the seek bar listener enforces.
	    		if(batnumid > 1)
	    		{
		    		batnumid = batnumid -1;
		    		TextView alarmNum = findViewById(R.id.BatNum);
		    		alarmNum.setText(String.valueOf(batnumid));
		    		percentControl = findViewById(R.id.seekBar1);	
		            percentControl.setProgress(batnumid);
	    		}
	    	}  
	    }); 
	    
	}	

	/**
	 * No menu items are inflated. The method is used only to style the action bar, the status bar
	 * and the recents card, and it returns true so the bar is kept.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0971db")));
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setTitle("");
		actionBar.setLogo(R.drawable.logo3);
		WindowColor();
		Bitmap bm =  BitmapFactory.decodeResource(getResources(), R.drawable.newesticon);
		// The recents entry gets a label, an icon and the same color used for the action bar and
		// the status bar.
		setTaskDescription(new ActivityManager.TaskDescription("Battery Alarm", bm, Color.parseColor("#0971db")));
		
	
		return true;
	}
	
	/**
	 * Drawing the system bar background has to be enabled, and translucency cleared, before
	 * setStatusBarColor takes effect. Elevation 0 removes the shadow between the status bar and
	 * the action bar.
	 */
	public void WindowColor()
	{
		Window window = getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// finally change the color
		window.setStatusBarColor(Color.parseColor("#0971db"));
		//ACTION BAR
		getSupportActionBar().setElevation(0);
			
	}

	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The Up arrow enabled in onCreate closes the screen just as Back does; every other item
		// goes to the superclass.
		switch (menuItem.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:			
			finish();
			return true;

		}
		return super.onOptionsItemSelected(menuItem);
	}	

}
