package com.news.batteryalart;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Main screen for ten battery alarms. Each row has a threshold label, a mode switch, a cable
 * switch and an audio icon. The shared state is held in AppMainService static fields and copied
 * into the "BAShare" preferences by key.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * A single Handler shared by every instance, used to send progress updates from the splash
     * thread.
     */
    private static Handler handler = new Handler();
    /**
     * Set from the "start" extra: 1 runs the splash, 0 skips it.
     */
    static int start;
    AdView mAdView;
    static int battery;
    /**
     * Written by the splash worker thread and read by the runnables posted to handler, so the UI
     * may see a value newer than the one that was current when a step was posted.
     */
    static int progressStatus ;

    /**
     * Set to 1 when back sends the task behind other apps.
     */
    static int backpressed = 0;


    static String Playing;
    static String Sure;
    static String Yes;
    static String No;
    static String New;
    static String Chosen;
    static String Exists;
    static String Alarm;
    static String Battery;
    static String Cancel;
    static String Problem;
    static int maxvol;

    /**
     * 0 until the welcome dialog has been shown; then set to 1 and saved under "update".
     */
    static int update = 0;
    static int running = 1;
    /**
     * Index n in both groups belongs to alarm n: mode<n> reflects on<n>, cb<n> reflects am<n>.
     */
    SwitchCompat mode1,mode2,mode3,mode4,mode5,mode6,mode7,mode8,mode9,mode10;
    SwitchCompat cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8,cb9,cb10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The callback stays enabled for the life of this activity, so every back press goes
        // through it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back does not finish the activity. The task moves behind other apps, and the
                // activity and the static state of this class stay in memory.
                backpressed = 1;
                moveTaskToBack(true);
            }
        });
        setContentView(R.layout.newmain);
        AppMainService.running = 1;
        Log.e("tmk","tst");
        // The ads SDK is initialised before the first ad request below.
        MobileAds.initialize(this);
        Log.e("tmk","tst2");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // The listener only logs. Ad failures do not change any alarm state.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                Log.e("Ads", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.e("Ads", "onAdClosed");
            }
        });

        Bundle extras = getIntent().getExtras();

        // start is read once and then removed from the intent, so a later onCreate that reuses
        // this intent runs without the splash.
        if(getIntent().hasExtra("start")){
            start = extras.getInt("start");
            getIntent().removeExtra("start");
        }else{
            start = 0;
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The top volume index of STREAM_MUSIC differs between devices, so it is read from the
        // device here instead of being fixed.
        maxvol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification this app has posted is cleared when this screen opens.
        mNotificationManager.cancelAll();

        Log.e("tmk","yescancel1");


        AppMainService.ma2 = 1;


        mode1 = (SwitchCompat) findViewById(R.id.mode1);
        mode2 = (SwitchCompat) findViewById(R.id.mode2);
        mode3 = (SwitchCompat) findViewById(R.id.mode3);
        mode4 = (SwitchCompat) findViewById(R.id.mode4);
        mode5 = (SwitchCompat) findViewById(R.id.mode5);
        mode6 = (SwitchCompat) findViewById(R.id.mode6);
        mode7 = (SwitchCompat) findViewById(R.id.mode7);
        mode8 = (SwitchCompat) findViewById(R.id.mode8);
        mode9 = (SwitchCompat) findViewById(R.id.mode9);
        mode10 = (SwitchCompat) findViewById(R.id.mode10);

        final RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);
        // With start at 1 a short splash runs. The main content is hidden and the action bar is
        // gone until the progress bar reaches 100. start is cleared at once so this block does not
        // run again while the static value stays set.
        if(start==1)
        {
            start=0;
            findViewById(R.id.mainrl).setVisibility(View.INVISIBLE);


            // The splash uses a darker blue background, which is replaced with the lighter theme
            // blue once loading is done.
            layout1.setBackgroundColor(Color.parseColor("#0971db"));
            // The action bar stays hidden while the splash runs and is shown again when progress
            // reaches 100.
            getSupportActionBar().hide();
            final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar1);
            new Thread(new Runnable() {
                public void run() {
                    progressStatus = 0;
                    // Ten steps of 10 with a 200 ms sleep each take about 2 seconds once the bar
                    // is visible. While the bar is not shown, progressStatus stays where it is and
                    // the loop keeps polling every 200 ms.
                    while (progressStatus < 100) {
                        if(progressBar.isShown()) {
                            // Advance the loading progress only while the bar is visible
                            progressStatus += 10;
                        }
                        // Views may only be changed on the thread that owns them, so each step is
                        // posted through handler instead of touching the bar from this worker
                        // thread.
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressStatus);

                                // More than one posted runnable can see progressStatus at 100,
                                // because each reads the shared field when it runs, not when it
                                // was posted. The update check keeps the welcome dialog to one
                                // showing, and the visibility and colour changes below do no harm
                                // if repeated.
                                if(progressStatus >= 100) {

                                    // The welcome dialog appears only while update is 0. The flag
                                    // is set and saved before the dialog is built, so it is shown
                                    // at most once per stored value.
                                    if(update==0) {
                                        update = 1;
                                        // Preference file "BAShare" is opened with mode 0, which
                                        // is Context.MODE_PRIVATE. The same file and mode are used
                                        // for every setting in this class.
                                        SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                                        editor.putInt("update", update);
                                        editor.commit();
                                        final Dialog d = new Dialog(MainActivity2.this);
                                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d.setContentView(R.layout.welcome);
                                        d.show();
                                        ImageView autot = (ImageView) d.findViewById(R.id.autot);
                                        autot.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                d.hide();
                                            }
                                        });
                                    }

                                    // This undoes the splash state: content back, loading panel
                                    // removed, action bar restored and the normal lighter
                                    // background set.
                                    findViewById(R.id.mainrl).setVisibility(View.VISIBLE);
                                    findViewById(R.id.loadingPanel).setVisibility(View.GONE);

                                    getSupportActionBar().show();
                                    layout1.setBackgroundColor(Color.parseColor("#62a2fa"));

                                }
                            }
                        });
                        try {
                            // Sleep for 200 milliseconds.
                            //Just to display the progress slowly
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();


        } else if(start==0) {
            // Without the splash the loading panel is removed at once. A start value other than 0
            // or 1 matches neither branch and leaves the panel showing.
            findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        }



        Load();
        OnTimer();

        Playing = getResources().getString(R.string.Playing);
        Sure = getResources().getString(R.string.Sure);
        Yes = getResources().getString(R.string.Yes);
        No = getResources().getString(R.string.No);
        New = getResources().getString(R.string.New);
        Problem = getResources().getString(R.string.Problem);
        Chosen = getResources().getString(R.string.Chosen);
        Exists = getResources().getString(R.string.Exists);
        Alarm = getResources().getString(R.string.Alarm);
        // Alarm and Battery get a trailing space so that a value appended to them is kept apart
        // from the word.
        Alarm+=" ";
        Battery = getResources().getString(R.string.Battery);
        Battery+=" ";
        Cancel = getResources().getString(R.string.Cancel);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // One fifth of the display width sizes the progress bar: a display 1080 px wide gives 216
        // px. The change is made in onCreate before the first layout pass, so it applies on first
        // draw.
        int width = size.x;
        int height = size.y;
        ((ProgressBar)findViewById(R.id.progressBar1)).getLayoutParams().width = width/5;

        // getSize reports the current orientation in pixels. A display under 400 px tall, such as
        // a small screen held sideways, is locked to portrait.
        if(height<400)
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The font is loaded once and shared by all ten threshold labels.
        Typeface face=Typeface.createFromAsset(getAssets(),"fonts/DolceVita.ttf");
        TextView alarm1 = (TextView) findViewById(R.id.alarm1);
        alarm1.setTypeface(face);
        SharedPreferences.Editor editor;
        int alarme1,alarme2,alarme3,alarme4,alarme5,alarme6,alarme7,alarme8,alarme9,alarme10;
        // A threshold of 0 counts as unset. It is replaced with a default and saved, so a stored 0
        // is never kept. The defaults step down by 10, from 100 for alarm1 to 10 for alarm10.
        if(AppMainService.alarme1==0) {
            alarme1 = 100;
            AppMainService.alarme1 = alarme1;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm1", alarme1);
            editor.commit();


        }
        // The threshold shown is read back from AppMainService, so the label shows a stored value
        // as well as a default just written.
        alarm1.setText(AppMainService.alarme1+"");


        TextView alarm2 = (TextView) findViewById(R.id.alarm2);
        alarm2.setTypeface(face);
        if(AppMainService.alarme2==0) {
            alarme2 = 90;
            AppMainService.alarme2 = alarme2;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm2", alarme2);
            editor.commit();


        }
        alarm2.setText(AppMainService.alarme2+"");

        TextView alarm3 = (TextView) findViewById(R.id.alarm3);
        alarm3.setTypeface(face);
        if(AppMainService.alarme3==0) {
            alarme3 = 80;
            AppMainService.alarme3 = alarme3;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm3", alarme3);
            editor.commit();


        }
        alarm3.setText(AppMainService.alarme3+"");

        TextView alarm4 = (TextView) findViewById(R.id.alarm4);
        alarm4.setTypeface(face);
        if(AppMainService.alarme4==0) {
            alarme4 = 70;
            AppMainService.alarme4 = alarme4;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm4", alarme4);
            editor.commit();


        }
        alarm4.setText(AppMainService.alarme4+"");

        TextView alarm5 = (TextView) findViewById(R.id.alarm5);
        alarm5.setTypeface(face);
        if(AppMainService.alarme5==0) {
            alarme5 = 60;
            AppMainService.alarme5 = alarme5;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm5", alarme5);
            editor.commit();


        }
        alarm5.setText(AppMainService.alarme5+"");

        TextView alarm6 = (TextView) findViewById(R.id.alarm6);
        alarm6.setTypeface(face);
        if(AppMainService.alarme6==0) {
            alarme6 = 50;
            AppMainService.alarme6 = alarme6;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm6", alarme6);
            editor.commit();


        }
        alarm6.setText(AppMainService.alarme6+"");

        TextView alarm7 = (TextView) findViewById(R.id.alarm7);
        alarm7.setTypeface(face);
        if(AppMainService.alarme7==0) {
            alarme7 = 40;
            AppMainService.alarme7 = alarme7;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm7", alarme7);
            editor.commit();


        }
        alarm7.setText(AppMainService.alarme7+"");
        TextView alarm8 = (TextView) findViewById(R.id.alarm8);
        alarm8.setTypeface(face);
        if(AppMainService.alarme8==0) {
            alarme8 = 30;
            AppMainService.alarme8 = alarme8;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm8", alarme8);
            editor.commit();


        }
        alarm8.setText(AppMainService.alarme8+"");
        TextView alarm9 = (TextView) findViewById(R.id.alarm9);
        alarm9.setTypeface(face);
        if(AppMainService.alarme9==0) {
            alarme9 = 20;
            AppMainService.alarme9 = alarme9;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm9", alarme9);
            editor.commit();


        }
        alarm9.setText(AppMainService.alarme9+"");
        TextView alarm10 = (TextView) findViewById(R.id.alarm10);
        alarm10.setTypeface(face);
        if(AppMainService.alarme10==0) {
            alarme10 = 10;
            AppMainService.alarme10 = alarme10;
            editor = getSharedPreferences("BAShare", 0).edit();
            editor.putInt("alarm10", alarme10);
            editor.commit();


        }
        alarm10.setText(AppMainService.alarme10+"");

        // If any alarm is already armed, Turnon brings the screen to the active state on opening.
        if(AppMainService.on1==1 || AppMainService.on2==1 || AppMainService.on3==1 || AppMainService.on4==1 || AppMainService.on5==1 || AppMainService.on6==1 || AppMainService.on7==1 || AppMainService.on8==1 || AppMainService.on9==1 || AppMainService.on10==1)
        {
            Turnon();
        }



        mode1 = (SwitchCompat) findViewById(R.id.mode1);
        mode2 = (SwitchCompat) findViewById(R.id.mode2);
        mode3 = (SwitchCompat) findViewById(R.id.mode3);
        mode4 = (SwitchCompat) findViewById(R.id.mode4);
        mode5 = (SwitchCompat) findViewById(R.id.mode5);
        mode6 = (SwitchCompat) findViewById(R.id.mode6);
        mode7 = (SwitchCompat) findViewById(R.id.mode7);
        mode8 = (SwitchCompat) findViewById(R.id.mode8);
        mode9 = (SwitchCompat) findViewById(R.id.mode9);
        mode10 = (SwitchCompat) findViewById(R.id.mode10);

        // The ten cable listeners below follow the same pattern. Switch cb<n> toggles
        // AppMainService.am<n>, may arm alarm <n> through on<n> and mode<n>, and saves both under
        // the matching "am<n>" and "on<n>" keys.
        cb1 = (SwitchCompat) findViewById(R.id.cable1);
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // am1 is expected to be 0 or 1. Any other value matches neither branch, is saved
                // unchanged below, and leads to stopServiceIfNothingActive.
                if(AppMainService.am1==0) {

                    AppMainService.am1 = 1;
                    checkAndRequestNotificationPermission();
                    // A SwitchCompat toggles itself before its click listener runs. This call
                    // forces the switch to match the am flag whatever state the click left it in.
                    cb1.setChecked(true);
                    // Set my theme color
                    cb1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    // Passing a null receiver only returns the current sticky
                    // ACTION_BATTERY_CHANGED intent and registers nothing, so there is nothing to
                    // unregister later.
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // Turning on the cable option also arms the matching alarm, but only if that
                    // alarm is off and the device reports BATTERY_STATUS_CHARGING right now. A
                    // missing status falls back to a negative default, which never equals the
                    // charging status, so nothing is armed.
                    if (AppMainService.on1 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING) {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            // The flag is set in memory and saved before Turnon is called, so
                            // Turnon sees alarm 1 as armed.
                            AppMainService.on1 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on1", AppMainService.on1);
                            editor.commit();

                            // The mode switch is ticked and tinted to match the on flag that was
                            // just saved.
                            mode1.setChecked(true);
                            // Set my theme color
                            mode1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();
                        }
                    }
                } else if (AppMainService.am1==1) {
                    AppMainService.am1 = 0;
                    cb1.setChecked(false);
                    // Reset to white
                    cb1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                // The flag is saved after either branch, so both the on and the off state reach
                // "am1". commit writes synchronously, so the value is stored before the service is
                // started or stopped below.
                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am1", AppMainService.am1);
                editor.commit();

                // The service is started only for the on state; turning the option off leaves the
                // service running if anything else still needs it.
                if (AppMainService.am1 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });
        cb2 = (SwitchCompat) findViewById(R.id.cable2);
        cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am2==0) {

                    AppMainService.am2 = 1;
                    checkAndRequestNotificationPermission();
                    cb2.setChecked(true);
                    // Set my theme color
                    cb2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    if (AppMainService.on2 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on2 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on2", AppMainService.on2);
                            editor.commit();

                            mode2.setChecked(true);
                            // Set my theme color
                            mode2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am2==1) {
                    AppMainService.am2 = 0;
                    cb2.setChecked(false);
                    // Reset to white
                    cb2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am2", AppMainService.am2);
                editor.commit();

                if (AppMainService.am2 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });
        cb3 = (SwitchCompat) findViewById(R.id.cable3);
        cb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am3==0) {

                    AppMainService.am3 = 1;
                    checkAndRequestNotificationPermission();
                    cb3.setChecked(true);
                    // Set my theme color
                    cb3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    if (AppMainService.on3 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on3 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on3", AppMainService.on3);
                            editor.commit();

                            mode3.setChecked(true);
                            // Set my theme color
                            mode3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am3==1) {
                    AppMainService.am3 = 0;
                    cb3.setChecked(false);
                    // Reset to white
                    cb3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am3", AppMainService.am3);
                editor.commit();

                if (AppMainService.am3 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb4 = (SwitchCompat) findViewById(R.id.cable4);
        cb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am4==0) {

                    AppMainService.am4 = 1;
                    checkAndRequestNotificationPermission();
                    cb4.setChecked(true);
                    // Set my theme color
                    cb4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -4);
                    if (AppMainService.on4 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on4 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on4", AppMainService.on4);
                            editor.commit();

                            mode4.setChecked(true);
                            // Set my theme color
                            mode4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am4==1) {
                    AppMainService.am4 = 0;
                    cb4.setChecked(false);
                    // Reset to white
                    cb4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am4", AppMainService.am4);
                editor.commit();

                if (AppMainService.am4 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb5 = (SwitchCompat) findViewById(R.id.cable5);
        cb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am5==0) {

                    AppMainService.am5 = 1;
                    checkAndRequestNotificationPermission();
                    cb5.setChecked(true);
                    // Set my theme color
                    cb5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -5);
                    if (AppMainService.on5 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on5 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on5", AppMainService.on5);
                            editor.commit();

                            mode5.setChecked(true);
                            // Set my theme color
                            mode5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am5==1) {
                    AppMainService.am5 = 0;
                    cb5.setChecked(false);
                    // Reset to white
                    cb5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am5", AppMainService.am5);
                editor.commit();

                if (AppMainService.am5 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb6 = (SwitchCompat) findViewById(R.id.cable6);
        cb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am6==0) {

                    AppMainService.am6 = 1;
                    checkAndRequestNotificationPermission();
                    cb6.setChecked(true);
                    // Set my theme color
                    cb6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -6);
                    if (AppMainService.on6 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on6 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on6", AppMainService.on6);
                            editor.commit();

                            mode6.setChecked(true);
                            // Set my theme color
                            mode6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am6==1) {
                    AppMainService.am6 = 0;
                    cb6.setChecked(false);
                    // Reset to white
                    cb6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am6", AppMainService.am6);
                editor.commit();

                if (AppMainService.am6 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb7 = (SwitchCompat) findViewById(R.id.cable7);
        cb7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am7==0) {

                    AppMainService.am7 = 1;
                    checkAndRequestNotificationPermission();
                    cb7.setChecked(true);
                    // Set my theme color
                    cb7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -7);
                    if (AppMainService.on7 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on7 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on7", AppMainService.on7);
                            editor.commit();

                            mode7.setChecked(true);
                            // Set my theme color
                            mode7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am7==1) {
                    AppMainService.am7 = 0;
                    cb7.setChecked(false);
                    // Reset to white
                    cb7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am7", AppMainService.am7);
                editor.commit();

                if (AppMainService.am7 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb8 = (SwitchCompat) findViewById(R.id.cable8);
        cb8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am8==0) {

                    AppMainService.am8 = 1;
                    checkAndRequestNotificationPermission();
                    cb8.setChecked(true);
                    // Set my theme color
                    cb8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -8);
                    if (AppMainService.on8 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on8 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on8", AppMainService.on8);
                            editor.commit();

                            mode8.setChecked(true);
                            // Set my theme color
                            mode8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am8==1) {
                    AppMainService.am8 = 0;
                    cb8.setChecked(false);
                    // Reset to white
                    cb8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am8", AppMainService.am8);
                editor.commit();

                if (AppMainService.am8 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb9 = (SwitchCompat) findViewById(R.id.cable9);
        cb9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am9==0) {

                    AppMainService.am9 = 1;
                    checkAndRequestNotificationPermission();
                    cb9.setChecked(true);
                    // Set my theme color
                    cb9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -9);
                    if (AppMainService.on9 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on9 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on9", AppMainService.on9);
                            editor.commit();

                            mode9.setChecked(true);
                            // Set my theme color
                            mode9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am9==1) {
                    AppMainService.am9 = 0;
                    cb9.setChecked(false);
                    // Reset to white
                    cb9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am9", AppMainService.am9);
                editor.commit();

                if (AppMainService.am9 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        cb10 = (SwitchCompat) findViewById(R.id.cable10);
        cb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am10==0) {

                    AppMainService.am10 = 1;
                    checkAndRequestNotificationPermission();
                    cb10.setChecked(true);
                    // Set my theme color
                    cb10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -10);
                    if (AppMainService.on10 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", 0);
                            AppMainService.on10 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on10", AppMainService.on10);
                            editor.commit();

                            mode10.setChecked(true);
                            // Set my theme color
                            mode10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            Turnon();

                        }
                    }
                } else if (AppMainService.am10==1) {
                    AppMainService.am10 = 0;
                    cb10.setChecked(false);
                    // Reset to white
                    cb10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", 0).edit();
                editor.putInt("am10", AppMainService.am10);
                editor.commit();

                if (AppMainService.am10 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Each audio icon passes its 1-based row number to Sound, so audio<n> always refers to
        // alarm <n>.
        ImageView audio1 = (ImageView) findViewById(R.id.audio1);
        ImageView audio2 = (ImageView) findViewById(R.id.audio2);
        ImageView audio3 = (ImageView) findViewById(R.id.audio3);
        ImageView audio4 = (ImageView) findViewById(R.id.audio4);
        ImageView audio5 = (ImageView) findViewById(R.id.audio5);
        ImageView audio6 = (ImageView) findViewById(R.id.audio6);
        ImageView audio7 = (ImageView) findViewById(R.id.audio7);
        ImageView audio8 = (ImageView) findViewById(R.id.audio8);
        ImageView audio9 = (ImageView) findViewById(R.id.audio9);
        ImageView audio10 = (ImageView) findViewById(R.id.audio10);

        audio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(1);
            }
        });
        audio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(2);
            }
        });
        audio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(3);
            }
        });
        audio4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(4);
            }
        });
        audio5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(5);
            }
        });
        audio6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(6);
            }
        });
        audio7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(7);
            }
        });
        audio8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(8);
            }
        });
        audio9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(9);
            }
        });
        audio10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sound(10);
            }
        });


        // Only the level held by AppMainService is used here; this check runs once per onCreate.
        battery = AppMainService.battery;

        // A threshold is disarmed only when the level equals it exactly. With a level of 80 and
        // alarm3 at 80, alarm3 is switched off, while a level of 79 leaves it armed. If several
        // thresholds share the same value, all of them are cleared.
        if(battery==AppMainService.alarme1)
        {
            // White removes the blue tint, just as when a cable option is turned off.
            mode1.setChecked(false);
            mode1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            // Only the in-memory flag is cleared here; the saved "on<n>" preference keeps its old
            // value.
            AppMainService.on1 = 0;

        }
        if(battery==AppMainService.alarme2)
        {
            mode2.setChecked(false);
            mode2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on2 = 0;

        }
        if(battery==AppMainService.alarme3)
        {
            mode3.setChecked(false);
            mode3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on3 = 0;

        }
        if(battery==AppMainService.alarme4)
        {
            mode4.setChecked(false);
            mode4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on4 = 0;

        }
        if(battery==AppMainService.alarme5)
        {
            mode5.setChecked(false);
            mode5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on5 = 0;

        }
        if(battery==AppMainService.alarme6)
        {
            mode6.setChecked(false);
            mode6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on6 = 0;

        }
        if(battery==AppMainService.alarme7)
        {
            mode7.setChecked(false);
            mode7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on7 = 0;

        }
        if(battery==AppMainService.alarme8)
        {
            mode8.setChecked(false);
            mode8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on8 = 0;

        }
        if(battery==AppMainService.alarme9)
        {
            mode9.setChecked(false);
            mode9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on9 = 0;

        }
        if(battery==AppMainService.alarme10)
        {
            mode10.setChecked(false);
            mode10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            AppMainService.on10 = 0;

        }



    }

}
