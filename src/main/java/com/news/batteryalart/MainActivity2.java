/*
 * Drives the alarm list screen through a fixed start-up path: onCreate reads the start extra, may
 * run a splash thread, calls Load to pull every setting from "BAShare" into AppMainService and
 * wire the mode switches, then starts the refresh timer and attaches the cable and sound
 * listeners. Each switch tap edits the matching onN or amN flag, asks for the notification and
 * full-screen permissions, saves the flag, and then either starts the service with its refresh
 * action or stops it once no flag is set. The sound chooser writes per-alarm sound, volume and
 * vibration settings and previews tones through the shared player, moving the music stream and
 * later restoring it from AppMainService.pvol. onPause and onResume bracket the timer; onResume
 * also reloads settings, settles a pending full-screen permission result, runs the health check
 * and warns about silent mode.
 */
package com.news.batteryalart;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
/**
 * Main screen for ten battery alarms. Each row has a threshold label, a mode switch (modeN), a
 * cable switch (cbN) and an audio icon. The switches mirror the static onN and amN flags of
 * AppMainService, refreshed by the timer below; the shared state is held in AppMainService static
 * fields and copied into the "BAShare" preferences by key.
 *
 * It builds notifications from AppMainService's per-slot static settings, numbered 1 to 10, and
 * keeps AppMainService's pause flag in step with its own foreground state. It also holds the
 * service health check, notification and full-screen permission handling, ringtone picker results
 * and the option menu.
 *
 * This activity hosts the per-alarm sound chooser popup. Its fields are static, so their state is
 * shared by every instance and outlives a single popup.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static fields live as long as the process, are shared by every instance of this
     * activity and keep their values when it is recreated. They return to their initial values
     * when the process restarts.
     */
    static String Alarm;
    /**
     * Loaded from string resources in onCreate, as Alarm is, and given a trailing space there, so
     * a number can follow either word directly.
     */
    static String Battery;
    /**
     * Read from resources in onCreate; createNotification uses it as the title of every cancel
     * action it adds.
     */
    static String Cancel;
    /**
     * Text of the toast that onActivityResult shows whenever a picked sound comes back with
     * RESULT_OK.
     */
    static String Chosen;
    static String Exists;
    static String New;
    static String No;
    static String Playing;
    static String Problem;
    static String Sure;
    static String Yes;
    /**
     * Default alarm ringtone URI, looked up again each time Load runs; Load also builds mp from
     * it.
     */
    static Uri alert;
    /**
     * Set to 1 by the back callback registered in onCreate, which moves the task to the background
     * instead of finishing the activity.
     */
    static int backpressed;
    /**
     * Read by Load from the "batnumid" key, falling back to 100 when the key has never been
     * written.
     */
    static int batnumid = 100;
    /**
     * Local copy of AppMainService.battery, refreshed by Load and again at the end of onCreate,
     * where it is compared with each of the ten thresholds.
     */
    static int battery;
    /**
     * Set to 2 by CheckService when it finds AppMainService running, and reset to 0 whenever the
     * option menu is prepared.
     */
    static int ca;
    /**
     * Reset to 0, together with dismiss and ca, each time the option menu is about to show.
     */
    static int cancel;
    /**
     * Copy of the cis flag of the alarm whose sound chooser was opened most recently; GetNots
     * reads the service's own cis fields, not this copy.
     */
    static int cis;
    static int digital;
    static int dismiss;
    /**
     * Set to 1 by Load on every create and resume, and back to 0 once SelectSound stores a choice
     * or onActivityResult stores a picked document.
     */
    static int dontselect;
    /**
     * Preference key, "sound1" to "sound10", of the alarm whose custom row or custom play button
     * was touched last.
     */
    static String esound;
    static int fanfare;
    static int finish;
    static int happy;
    static int honk;
    /**
     * Value the next SelectSound call stores: 0 for the custom document, 1 to 6 for the bundled
     * tones in the same order createNotification maps them. Each check box in the chooser sets it
     * just before calling SelectSound.
     */
    static int itemid;
    /**
     * Alarm number, 1 to 10. SelectSound writes it on every call, and SoundFromDevice writes it
     * when it must ask for read permission; the permission callback reopens the picker with it
     * when no preview is pending.
     */
    static int lsid;
    /**
     * Highest index of the music stream, read once in onCreate. Preview levels are vol percent of
     * it, truncated toward zero.
     */
    static int maxvol;
    static int min_sdk = 16;
    /**
     * One player shared by every instance and every chooser popup. Load and Sound replace it with
     * a new player, and each preview stops and releases it before creating the next one.
     */
    static MediaPlayer mp;
    static int musicbox;
    static Notification notification;
    /**
     * Set to 1 by Turnon and to 2 by CheckService when it finds AppMainService running.
     */
    static int on;
    /**
     * 1 from onPause until onResume; while it is 1, timer ticks leave every switch as it is.
     * CheckService also clears it when it finds the service running.
     */
    static int pause;
    static int peep;
    static String pendingPlaySound; // To store sound URI for later playback
    /**
     * Number of the preview row now sounding in the chooser: 0 for none, 1 for the custom
     * document, 2 to 7 for the bundled tones in row order. Tapping the sounding row again stops
     * it.
     */
    static int playing;
    static View popupView;
    static PopupWindow popupWindow;
    /**
     * Splash progress from 0 to 100. The splash thread writes it, and the runnables it posts to
     * handler read it whenever they run.
     */
    static int progressStatus;
    /**
     * 1 while the chooser's volume slider sits at 0. It lets the icon change back to the sound-on
     * image once when the slider leaves 0, instead of on every later move.
     */
    static int progressb;
    /**
     * Sound setting of the slot as it was when its custom row or custom play button was last
     * touched.
     */
    static int psound;
    static int running = 1;
    /**
     * Taken from the "start" extra in onCreate. 1 runs the splash progress; 0, which is also what
     * a missing extra gives, hides the loading panel at once.
     */
    static int start;
    static CountDownTimer timer;
    static int timer2;
    /**
     * Loaded by Load from the "update" key. While it is 0, the first completed splash shows the
     * welcome dialog and stores 1, so later launches skip the dialog.
     */
    static int update;
    /**
     * Volume percent, 0 to 100, of the alarm open in the chooser; the slider writes it as it
     * moves. Example: maxvol 15 and vol 60 give a preview level of (int)(15 * 0.6f) = 9.
     */
    static int vol;
    // Track if we're waiting for full screen permission result
    static boolean waitingForFullScreenPermission;
    static int yoursound;
    /**
     * Built when the class is initialised, so it binds to the Looper of that thread; the
     * no-argument constructor throws if that thread has none.
     *
     * A single Handler shared by every instance, used to send progress updates from the splash
     * thread.
     */
    private static Handler handler = new Handler();
    /**
     * All twenty switches must be assigned before the first tick is handled, or the setChecked
     * calls in onTick throw a NullPointerException.
     *
     * Index n in both groups belongs to alarm n: mode<n> reflects on<n>, cb<n> reflects am<n>.
     */
    // Plugin (cable) switches
    SwitchCompat cb1;
    SwitchCompat cb10;
    SwitchCompat cb2;
    SwitchCompat cb3;
    SwitchCompat cb4;
    SwitchCompat cb5;
    SwitchCompat cb6;
    SwitchCompat cb7;
    SwitchCompat cb8;
    SwitchCompat cb9;
    /**
     * Banner view. onCreate loads one request into it, and its listener only writes log lines, so
     * a failed load changes nothing else on screen.
     */
    AdView mAdView;
    // Alarm mode switches
    SwitchCompat mode1;
    SwitchCompat mode10;
    SwitchCompat mode2;
    SwitchCompat mode3;
    SwitchCompat mode4;
    SwitchCompat mode5;
    SwitchCompat mode6;
    SwitchCompat mode7;
    SwitchCompat mode8;
    SwitchCompat mode9;
    /**
     * The running refresh timer. onPause cancels it and sets it to null, and onResume starts a new
     * one only when it finds null.
     */
    CountDownTimer ontimer;


    // Keeps the switches in step with the service state once a second; restarts itself when finished.
    public void OnTimer() {
        // 1,000,000 ms at a 1,000 ms interval gives about a thousand ticks per timer; onFinish
        // then starts a fresh one, so the refresh goes on until onPause cancels it.
        ontimer = new CountDownTimer(1000000L, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Checked on every tick: while the activity is paused the switches are left alone,
                // even if the service changes the flags in the meantime.
                if (pause == 0) {
                    if (AppMainService.on1 == 0) {
                        mode1.setChecked(false);
                        // Multiplying the thumb by white leaves its own colours, so the off state
                        // looks plain; the on state multiplies by the theme colour instead. A flag
                        // other than 0 or 1 leaves its switch untouched.
                        mode1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on1 == 1) {
                        mode1.setChecked(true);
                        mode1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    // Alarms 2 to 10 follow the same two-case rule, each from its own onN flag.
                    if (AppMainService.on2 == 0) {
                        mode2.setChecked(false);
                        mode2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on2 == 1) {
                        mode2.setChecked(true);
                        mode2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on3 == 0) {
                        mode3.setChecked(false);
                        mode3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on3 == 1) {
                        mode3.setChecked(true);
                        mode3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on4 == 0) {
                        mode4.setChecked(false);
                        mode4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on4 == 1) {
                        mode4.setChecked(true);
                        mode4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on5 == 0) {
                        mode5.setChecked(false);
                        mode5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on5 == 1) {
                        mode5.setChecked(true);
                        mode5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on6 == 0) {
                        mode6.setChecked(false);
                        mode6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on6 == 1) {
                        mode6.setChecked(true);
                        mode6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on7 == 0) {
                        mode7.setChecked(false);
                        mode7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on7 == 1) {
                        mode7.setChecked(true);
                        mode7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on8 == 0) {
                        mode8.setChecked(false);
                        mode8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on8 == 1) {
                        mode8.setChecked(true);
                        mode8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on9 == 0) {
                        mode9.setChecked(false);
                        mode9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on9 == 1) {
                        mode9.setChecked(true);
                        mode9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.on10 == 0) {
                        mode10.setChecked(false);
                        mode10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.on10 == 1) {
                        mode10.setChecked(true);
                        mode10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    // The cable switches follow their amN flags in the same way, so a flag the
                    // service changes shows on screen within about a second.
                    if (AppMainService.am1 == 0) {
                        cb1.setChecked(false);
                        cb1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am1 == 1) {
                        cb1.setChecked(true);
                        cb1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am2 == 0) {
                        cb2.setChecked(false);
                        cb2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am2 == 1) {
                        cb2.setChecked(true);
                        cb2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am3 == 0) {
                        cb3.setChecked(false);
                        cb3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am3 == 1) {
                        cb3.setChecked(true);
                        cb3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am4 == 0) {
                        cb4.setChecked(false);
                        cb4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am4 == 1) {
                        cb4.setChecked(true);
                        cb4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am5 == 0) {
                        cb5.setChecked(false);
                        cb5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am5 == 1) {
                        cb5.setChecked(true);
                        cb5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am6 == 0) {
                        cb6.setChecked(false);
                        cb6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am6 == 1) {
                        cb6.setChecked(true);
                        cb6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am7 == 0) {
                        cb7.setChecked(false);
                        cb7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am7 == 1) {
                        cb7.setChecked(true);
                        cb7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am8 == 0) {
                        cb8.setChecked(false);
                        cb8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am8 == 1) {
                        cb8.setChecked(true);
                        cb8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am9 == 0) {
                        cb9.setChecked(false);
                        cb9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am9 == 1) {
                        cb9.setChecked(true);
                        cb9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }

                    if (AppMainService.am10 == 0) {
                        cb10.setChecked(false);
                        cb10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    } else if (AppMainService.am10 == 1) {
                        cb10.setChecked(true);
                        cb10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
            @Override
            public void onFinish() {

                // Chains a new timer and stores it in ontimer. A cancelled CountDownTimer never
                // reaches onFinish, so after onPause nothing is chained.
                OnTimer();
            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Sets the screen up in a fixed order: back handling, layout and banner, the start extra, the
     * mode switches and splash, Load before OnTimer, the strings and threshold labels, the cable
     * and audio listeners, and last a check that switches off any alarm whose threshold equals the
     * current battery level.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Back sends the whole task to the background instead of finishing, so the activity, its
        // timer and the static state stay in place.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backpressed = 1;
                // true allows the move even when this activity is not the root of its task.
                moveTaskToBack(true);
            }
        });
        setContentView(R.layout.newmain);
        // Tells the service the screen is up; onDestroy sets it back to 0.
        AppMainService.running = 1;
        Log.e("tmk","tst");
        // Mobile Ads is initialised before the first banner request is built.
        MobileAds.initialize(this);
        Log.e("tmk","tst2");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // Each callback only logs its event name under the "Ads" tag.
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

        // getExtras is dereferenced only after hasExtra succeeds, so it is not null there.
        // Removing the extra means any later read of this same intent object finds no start value.
        if(getIntent().hasExtra("start")){
            start = extras.getInt("start");
            getIntent().removeExtra("start");
        }else{
            start = 0;
        }

        // maxvol is the highest music stream index, the base that every preview level is scaled
        // from.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxvol = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification the app has posted is cleared when the screen is created; CreateNot,
        // called from Load, raises cnot afterwards.
        mNotificationManager.cancelAll();

        Log.e("tmk","yescancel1");


        // Marks the activity as present for the service; onDestroy clears it.
        AppMainService.ma2 = 1;


        // The mode switches are looked up here, before the splash and Load touch them; the same
        // views are found again further down.
        mode1 = findViewById(R.id.mode1);
        mode2 = findViewById(R.id.mode2);
        mode3 = findViewById(R.id.mode3);
        mode4 = findViewById(R.id.mode4);
        mode5 = findViewById(R.id.mode5);
        mode6 = findViewById(R.id.mode6);
        mode7 = findViewById(R.id.mode7);
        mode8 = findViewById(R.id.mode8);
        mode9 = findViewById(R.id.mode9);
        mode10 = findViewById(R.id.mode10);

        // final so the runnables posted from the splash thread can reach it.
        final RelativeLayout layout1 = findViewById(R.id.layout1);
        // start 1 hides the main content, gives the background the splash colour, hides the action
        // bar and runs a worker thread that fills the progress bar. A value other than 0 or 1
        // takes neither branch and leaves the loading panel in place.
        if(start==1)
        {
            // Cleared at once so the static start does not carry 1 into a later create.
            start=0;
            findViewById(R.id.mainrl).setVisibility(View.INVISIBLE);


            layout1.setBackgroundColor(Color.parseColor("#0971db"));
            // The action bar comes back when the progress reaches 100.
            getSupportActionBar().hide();
            final ProgressBar progressBar = findViewById(R.id.progressBar1);
            // The worker thread only counts and sleeps; every view change is posted to handler,
            // which runs it on the thread whose Looper the handler was bound to.
            new Thread(new Runnable() {
                public void run() {
                    progressStatus = 0;
                    // Ten steps of 10 with a 200 ms sleep each take about 2 seconds once the bar
                    // is visible. While the bar is not shown, progressStatus stays where it is and
                    // the loop keeps polling every 200 ms, until the activity is destroyed.
                    while (progressStatus < 100 && !isDestroyed()) {
                        if(progressBar.isShown()) {
                            // Advance the loading progress only while the bar is visible
                            progressStatus += 10;
                        }
                        // A runnable is posted on each pass, also while the bar is hidden, and
                        // each one reads progressStatus as it stands when it runs, not as it was
                        // when posted.
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressStatus);

                                // Only a runnable that finds progressStatus at 100 reveals the
                                // screen; the earlier ones just move the bar.
                                if(progressStatus >= 100) {

                                    // update is loaded by Load, which onCreate calls right after
                                    // starting this thread. It is set to 1 and committed before
                                    // the dialog is built, so the welcome shows once for the
                                    // stored preferences even if the app stops while it is open.
                                    if(update==0) {
                                        update = 1;
                                        // Preference file "BAShare" is opened in private mode.
                                        // The same file and mode are used for every setting in
                                        // this class.
                                        SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                                        editor.putInt("update", update);
                                        editor.commit();
                                        // The welcome dialog has no buttons of its own; tapping
                                        // the autot image closes it.
                                        final Dialog d = new Dialog(MainActivity2.this);
                                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        d.setContentView(R.layout.welcome);
                                        d.show();
                                        ImageView autot = d.findViewById(R.id.autot);
                                        autot.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                d.dismiss();
                                            }
                                        });
                                    }

                                    // The main content appears, and the loading panel is taken out
                                    // of the layout.
                                    findViewById(R.id.mainrl).setVisibility(View.VISIBLE);
                                    findViewById(R.id.loadingPanel).setVisibility(View.GONE);

                                    getSupportActionBar().show();
                                    // The background goes back from the splash colour to the
                                    // normal one.
                                    layout1.setBackgroundColor(Color.parseColor("#62a2fa"));

                                }
                            }
                        });
                        try {
                            // Sleep for 200 milliseconds.
                            //Just to display the progress slowly
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt only prints the trace; the loop goes on polling.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();


        } else if(start==0) {
            // Without a splash the loading panel is removed at once, and the main content stays as
            // the layout declares it.
            findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        }



        // Load assigns the cable switches, reloads settings and paints every switch, so it comes
        // before OnTimer, whose ticks dereference all twenty switch fields.
        Load();
        OnTimer();

        // Dialog and notification texts are read after Load into static fields, which keep them
        // after this instance is gone.
        Playing = getResources().getString(R.string.Playing);
        Sure = getResources().getString(R.string.Sure);
        Yes = getResources().getString(R.string.Yes);
        No = getResources().getString(R.string.No);
        New = getResources().getString(R.string.New);
        Problem = getResources().getString(R.string.Problem);
        Chosen = getResources().getString(R.string.Chosen);
        Exists = getResources().getString(R.string.Exists);
        Alarm = getResources().getString(R.string.Alarm);
        // Alarm and Battery end in a space so a number can follow directly.
        Alarm+=" ";
        Battery = getResources().getString(R.string.Battery);
        Battery+=" ";
        Cancel = getResources().getString(R.string.Cancel);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills size with the usable display width and height in pixels.
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The progress bar gets a fifth of the width; for example 1080 px gives 216 px.
        findViewById(R.id.progressBar1).getLayoutParams().width = width/5;

        // A display shorter than 400 px is locked to portrait.
        if(height<400)
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // One asset font is loaded here and applied to all ten threshold labels.
        Typeface face=Typeface.createFromAsset(getAssets(),"fonts/DolceVita.ttf");
        TextView alarm1 = findViewById(R.id.alarm1);
        alarm1.setTypeface(face);
        // editor is reused for each default written below.
        SharedPreferences.Editor editor;
        int alarme1,alarme2,alarme3,alarme4,alarme5,alarme6,alarme7,alarme8,alarme9,alarme10;
        // A threshold of 0 counts as unset: the row then gets its default, and the value goes both
        // to the service field and, committed at once, to the "alarm1" key. Defaults step down by
        // 10 per row, from 100 for alarm 1 to 10 for alarm 10.
        if(AppMainService.alarme1==0) {
            alarme1 = 100;
            AppMainService.alarme1 = alarme1;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm1", alarme1);
            editor.commit();


        }
        // The label shows the service field, whether it was just defaulted or was already set.
        alarm1.setText(AppMainService.alarme1+"");


        TextView alarm2 = findViewById(R.id.alarm2);
        alarm2.setTypeface(face);
        // Same defaulting for alarm 2, with 90 under "alarm2".
        if(AppMainService.alarme2==0) {
            alarme2 = 90;
            AppMainService.alarme2 = alarme2;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm2", alarme2);
            editor.commit();


        }
        alarm2.setText(AppMainService.alarme2+"");

        TextView alarm3 = findViewById(R.id.alarm3);
        alarm3.setTypeface(face);
        // Alarm 3 defaults to 80 under "alarm3".
        if(AppMainService.alarme3==0) {
            alarme3 = 80;
            AppMainService.alarme3 = alarme3;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm3", alarme3);
            editor.commit();


        }
        alarm3.setText(AppMainService.alarme3+"");

        TextView alarm4 = findViewById(R.id.alarm4);
        alarm4.setTypeface(face);
        // Alarm 4 defaults to 70 under "alarm4".
        if(AppMainService.alarme4==0) {
            alarme4 = 70;
            AppMainService.alarme4 = alarme4;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm4", alarme4);
            editor.commit();


        }
        alarm4.setText(AppMainService.alarme4+"");

        TextView alarm5 = findViewById(R.id.alarm5);
        alarm5.setTypeface(face);
        // Alarm 5 defaults to 60 under "alarm5".
        if(AppMainService.alarme5==0) {
            alarme5 = 60;
            AppMainService.alarme5 = alarme5;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm5", alarme5);
            editor.commit();


        }
        alarm5.setText(AppMainService.alarme5+"");

        TextView alarm6 = findViewById(R.id.alarm6);
        alarm6.setTypeface(face);
        // Alarm 6 defaults to 50 under "alarm6".
        if(AppMainService.alarme6==0) {
            alarme6 = 50;
            AppMainService.alarme6 = alarme6;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm6", alarme6);
            editor.commit();


        }
        alarm6.setText(AppMainService.alarme6+"");

        TextView alarm7 = findViewById(R.id.alarm7);
        alarm7.setTypeface(face);
        // Alarm 7 defaults to 40 under "alarm7".
        if(AppMainService.alarme7==0) {
            alarme7 = 40;
            AppMainService.alarme7 = alarme7;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm7", alarme7);
            editor.commit();


        }
        alarm7.setText(AppMainService.alarme7+"");
        TextView alarm8 = findViewById(R.id.alarm8);
        alarm8.setTypeface(face);
        // Alarm 8 defaults to 30 under "alarm8".
        if(AppMainService.alarme8==0) {
            alarme8 = 30;
            AppMainService.alarme8 = alarme8;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm8", alarme8);
            editor.commit();


        }
        alarm8.setText(AppMainService.alarme8+"");
        TextView alarm9 = findViewById(R.id.alarm9);
        alarm9.setTypeface(face);
        // Alarm 9 defaults to 20 under "alarm9".
        if(AppMainService.alarme9==0) {
            alarme9 = 20;
            AppMainService.alarme9 = alarme9;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm9", alarme9);
            editor.commit();


        }
        alarm9.setText(AppMainService.alarme9+"");
        TextView alarm10 = findViewById(R.id.alarm10);
        alarm10.setTypeface(face);
        // Alarm 10 defaults to 10, the lowest default, under "alarm10".
        if(AppMainService.alarme10==0) {
            alarme10 = 10;
            AppMainService.alarme10 = alarme10;
            editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
            editor.putInt("alarm10", alarme10);
            editor.commit();


        }
        alarm10.setText(AppMainService.alarme10+"");

        // If any alarm is already on when the screen opens, Turnon runs the first-run dialog,
        // counts toward the rating prompt and raises cnot.
        if(AppMainService.on1==1 || AppMainService.on2==1 || AppMainService.on3==1 || AppMainService.on4==1 || AppMainService.on5==1 || AppMainService.on6==1 || AppMainService.on7==1 || AppMainService.on8==1 || AppMainService.on9==1 || AppMainService.on10==1)
        {
            Turnon();
        }



        // These lookups return the same views as before, so the mode fields keep pointing at the
        // switches that Load wired.
        mode1 = findViewById(R.id.mode1);
        mode2 = findViewById(R.id.mode2);
        mode3 = findViewById(R.id.mode3);
        mode4 = findViewById(R.id.mode4);
        mode5 = findViewById(R.id.mode5);
        mode6 = findViewById(R.id.mode6);
        mode7 = findViewById(R.id.mode7);
        mode8 = findViewById(R.id.mode8);
        mode9 = findViewById(R.id.mode9);
        mode10 = findViewById(R.id.mode10);

        // Each cable switch handles its own alarm. Turning it on sets amN, asks for permissions
        // and, if alarm N is off while the device is charging, turns alarm N on as well. Turning
        // it off clears only amN. Either way amN is committed, and then the service is started or
        // the stop check runs.
        cb1 = findViewById(R.id.cable1);
        cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppMainService.am1==0) {

                    AppMainService.am1 = 1;
                    // This only starts a permission request. am1 stays set while the answer is
                    // pending, and a denial later clears every switch through turnOffAllSwitches.
                    checkAndRequestNotificationPermission();
                    cb1.setChecked(true);
                    // Set my theme color
                    cb1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

// Get the battery status intent
                    IntentFilter WaterfallElementsFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    // Passing a null receiver returns the current sticky battery intent without
                    // registering anything.
                    Intent batteryInfo = registerReceiver(null, WaterfallElementsFilter);

// Retrieve the values from the batteryInfo
                    int change = batteryInfo.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // The status falls back to -1 when the extra is missing, and -1 never equals
                    // BATTERY_STATUS_CHARGING, so the charging path is skipped then.
                    if (AppMainService.on1 == 0)
                    {
                        // Only the charging status switches alarm 1 on here; full, discharging and
                        // unknown leave it off.
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING) {
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
                            AppMainService.on1 = 1;
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putInt("on1", AppMainService.on1);
                            editor.commit();

                            mode1.setChecked(true);
                            // Set my theme color
                            mode1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);

                            // Turnon shows the first-run dialog and counts toward the rating
                            // prompt, just as switching the alarm on directly does;
                            // ensureServiceRunning follows below once am1 is saved.
                            Turnon();
                        }
                    }
                } else if (AppMainService.am1==1) {
                    // Turning the cable switch off clears am1 but leaves on1 and its switch as
                    // they are.
                    AppMainService.am1 = 0;
                    cb1.setChecked(false);
                    // Reset to white
                    cb1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    stopServiceIfNothingActive();
                }

                // am1 is committed on both paths; on1 was committed above only when it changed.
                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am1", AppMainService.am1);
                editor.commit();

                // ensureServiceRunning starts the service when any flag is set, and the stop path
                // stops it only when none is.
                if (AppMainService.am1 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });
        // Cable switch 2 repeats the cable 1 logic with am2, on2 and their keys.
        cb2 = findViewById(R.id.cable2);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am2", AppMainService.am2);
                editor.commit();

                if (AppMainService.am2 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });
        // Cable switch 3 follows the same logic with am3 and on3.
        cb3 = findViewById(R.id.cable3);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am3", AppMainService.am3);
                editor.commit();

                if (AppMainService.am3 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 4 follows the same logic with am4 and on4.
        cb4 = findViewById(R.id.cable4);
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
                    // The fallback status passed above differs from row to row from here on, but
                    // none of these values equals BATTERY_STATUS_CHARGING, so a missing extra
                    // still skips the charging path.
                    if (AppMainService.on4 == 0)
                    {
                        if(change == BatteryManager.BATTERY_STATUS_CHARGING)
                        {
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am4", AppMainService.am4);
                editor.commit();

                if (AppMainService.am4 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 5 follows the same logic with am5 and on5.
        cb5 = findViewById(R.id.cable5);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am5", AppMainService.am5);
                editor.commit();

                if (AppMainService.am5 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 6 follows the same logic with am6 and on6.
        cb6 = findViewById(R.id.cable6);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am6", AppMainService.am6);
                editor.commit();

                if (AppMainService.am6 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 7 follows the same logic with am7 and on7.
        cb7 = findViewById(R.id.cable7);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am7", AppMainService.am7);
                editor.commit();

                if (AppMainService.am7 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 8 follows the same logic with am8 and on8.
        cb8 = findViewById(R.id.cable8);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am8", AppMainService.am8);
                editor.commit();

                if (AppMainService.am8 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 9 follows the same logic with am9 and on9.
        cb9 = findViewById(R.id.cable9);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am9", AppMainService.am9);
                editor.commit();

                if (AppMainService.am9 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Cable switch 10 follows the same logic with am10 and on10.
        cb10 = findViewById(R.id.cable10);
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
                            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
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

                SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
                editor.putInt("am10", AppMainService.am10);
                editor.commit();

                if (AppMainService.am10 == 1) {
                    ensureServiceRunning();
                } else {
                    stopServiceIfNothingActive();
                }

            }
        });

        // Each audio icon opens the sound chooser for its own alarm number.
        ImageView audio1 = findViewById(R.id.audio1);
        ImageView audio2 = findViewById(R.id.audio2);
        ImageView audio3 = findViewById(R.id.audio3);
        ImageView audio4 = findViewById(R.id.audio4);
        ImageView audio5 = findViewById(R.id.audio5);
        ImageView audio6 = findViewById(R.id.audio6);
        ImageView audio7 = findViewById(R.id.audio7);
        ImageView audio8 = findViewById(R.id.audio8);
        ImageView audio9 = findViewById(R.id.audio9);
        ImageView audio10 = findViewById(R.id.audio10);

        // Sound receives the alarm number, which selects the slot fields it reads and writes.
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


        // battery is the level last recorded by the service. An alarm whose threshold equals it
        // exactly is switched off in memory and on screen. Example: battery 80 with alarme3 80
        // turns alarm 3 off, while a level of 79 turns nothing off unless some threshold is 79.
        battery = AppMainService.battery;

        // Each row is tested on its own, so several alarms that share the current level all go
        // off.
        if(battery==AppMainService.alarme1)
        {
            mode1.setChecked(false);
            mode1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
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

    /**
     * Called by onCreate and by every onResume. It resets dontselect, builds mp from the default
     * alarm ringtone, reloads all settings into AppMainService, turns on the cable switches whose
     * amN is 1, attaches the mode listeners, paints the mode switches and raises cnot. Cable
     * switches at 0 are not unchecked here; the timer does that.
     */
    public void Load() {
        dontselect = 1;
        // getDefaultUri returns the platform alias for the default alarm sound rather than a fixed
        // file.
        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // MediaPlayer.create returns null when the source cannot be prepared, so mp can be null
        // right after this line until Sound replaces it.
        mp = MediaPlayer.create(getApplicationContext(), alert);
        battery = AppMainService.battery;



        SharedPreferences pref = getSharedPreferences("BAShare", MODE_PRIVATE);
        // batnumid defaults to 100 when the key has never been written.
        batnumid = pref.getInt("batnumid",100);
        // The service's static settings are filled from this preference object before any of them
        // is read below.
        AppMainService.LoadSettings(pref);

        // update steers the welcome dialog at the end of the splash.
        update = pref.getInt("update",0);


            // The cable switches are looked up here, so they are set before the timer's first tick
            // and before onCreate attaches their listeners.
            cb1 = findViewById(R.id.cable1);
            cb2 = findViewById(R.id.cable2);
            cb3 = findViewById(R.id.cable3);
            cb4 = findViewById(R.id.cable4);
            cb5 = findViewById(R.id.cable5);
            cb6 = findViewById(R.id.cable6);
            cb7 = findViewById(R.id.cable7);
            cb8 = findViewById(R.id.cable8);
            cb9 = findViewById(R.id.cable9);
            cb10 = findViewById(R.id.cable10);

            // Only flags at 1 change a cable switch here; a switch showing on while its flag is 0
            // stays on until a timer tick clears it.
            if (AppMainService.am1 == 1) {
                cb1.setChecked(true);
                cb1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am2 == 1) {
                cb2.setChecked(true);
                cb2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am3 == 1) {
                cb3.setChecked(true);
                cb3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am4 == 1) {
                cb4.setChecked(true);
                cb4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am5 == 1) {
                cb5.setChecked(true);
                cb5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am6 == 1) {
                cb6.setChecked(true);
                cb6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am7 == 1) {
                cb7.setChecked(true);
                cb7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am8 == 1) {
                cb8.setChecked(true);
                cb8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am9 == 1) {
                cb9.setChecked(true);
                cb9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.am10 == 1) {
                cb10.setChecked(true);
                cb10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }

            // The mode switches are looked up again, so Load works on the current views when it
            // runs from onResume.
            mode1 = findViewById(R.id.mode1);
            mode2 = findViewById(R.id.mode2);
            mode3 = findViewById(R.id.mode3);
            mode4 = findViewById(R.id.mode4);
            mode5 = findViewById(R.id.mode5);
            mode6 = findViewById(R.id.mode6);
            mode7 = findViewById(R.id.mode7);
            mode8 = findViewById(R.id.mode8);
            mode9 = findViewById(R.id.mode9);
            mode10 = findViewById(R.id.mode10);

            // Load runs on every resume, so these listeners are set again each time;
            // setOnClickListener replaces the previous listener, so each switch keeps a single
            // one.
            mode1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap toggles on1. Turning it on asks for permissions, runs Turnon and
                    // starts the service. Turning it off also clears am1 and amn1 when the cable
                    // switch is on and the device is charging.
                    if (AppMainService.on1 == 0) {
                        AppMainService.on1 = 1;
                        // This only starts a permission request; on1 stays 1 while the answer is
                        // pending.
                        checkAndRequestNotificationPermission();
                        mode1.setChecked(true);
                        mode1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        // Called after on1 is set, so the combined check inside
                        // ensureServiceRunning passes.
                        ensureServiceRunning();
                    } else if (AppMainService.on1 == 1) {
                        AppMainService.on1 = 0;
                        mode1.setChecked(false);
                        mode1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // Example: turning alarm 1 off with am1 at 1 while charging clears both
                        // cable flags; the same tap on battery power leaves am1 at 1.
                        if (AppMainService.am1 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am1 = 0;
                            AppMainService.amn1 = 0;
                            cb1.setChecked(false);
                            cb1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    // on1, am1 and amn1 are committed together on both branches.
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on1", AppMainService.on1);
                    edit.putInt("am1", AppMainService.am1);
                    edit.putInt("amn1", AppMainService.amn1);
                    edit.commit();
                    // CreateNot only raises AppMainService.cnot; no notification is posted from
                    // here.
                    CreateNot();
                    // After turning the alarm on, on1 is 1, so this check cannot stop the service;
                    // it matters only after turning off.
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 2's mode switch repeats the alarm 1 logic with on2, am2 and amn2.
            mode2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on2 == 0) {
                        AppMainService.on2 = 1;
                        checkAndRequestNotificationPermission();
                        mode2.setChecked(true);
                        mode2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on2 == 1) {
                        AppMainService.on2 = 0;
                        mode2.setChecked(false);
                        mode2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am2 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am2 = 0;
                            AppMainService.amn2 = 0;
                            cb2.setChecked(false);
                            cb2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on2", AppMainService.on2);
                    edit.putInt("am2", AppMainService.am2);
                    edit.putInt("amn2", AppMainService.amn2);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 3's mode switch repeats it with on3, am3 and amn3.
            mode3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on3 == 0) {
                        AppMainService.on3 = 1;
                        checkAndRequestNotificationPermission();
                        mode3.setChecked(true);
                        mode3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on3 == 1) {
                        AppMainService.on3 = 0;
                        mode3.setChecked(false);
                        mode3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am3 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am3 = 0;
                            AppMainService.amn3 = 0;
                            cb3.setChecked(false);
                            cb3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on3", AppMainService.on3);
                    edit.putInt("am3", AppMainService.am3);
                    edit.putInt("amn3", AppMainService.amn3);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 4's mode switch repeats it with on4, am4 and amn4.
            mode4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on4 == 0) {
                        AppMainService.on4 = 1;
                        checkAndRequestNotificationPermission();
                        mode4.setChecked(true);
                        mode4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on4 == 1) {
                        AppMainService.on4 = 0;
                        mode4.setChecked(false);
                        mode4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am4 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am4 = 0;
                            AppMainService.amn4 = 0;
                            cb4.setChecked(false);
                            cb4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on4", AppMainService.on4);
                    edit.putInt("am4", AppMainService.am4);
                    edit.putInt("amn4", AppMainService.amn4);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 5's mode switch repeats it with on5, am5 and amn5.
            mode5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on5 == 0) {
                        AppMainService.on5 = 1;
                        checkAndRequestNotificationPermission();
                        mode5.setChecked(true);
                        mode5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on5 == 1) {
                        AppMainService.on5 = 0;
                        mode5.setChecked(false);
                        mode5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am5 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am5 = 0;
                            AppMainService.amn5 = 0;
                            cb5.setChecked(false);
                            cb5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on5", AppMainService.on5);
                    edit.putInt("am5", AppMainService.am5);
                    edit.putInt("amn5", AppMainService.amn5);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 6's mode switch repeats it with on6, am6 and amn6.
            mode6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on6 == 0) {
                        AppMainService.on6 = 1;
                        checkAndRequestNotificationPermission();
                        mode6.setChecked(true);
                        mode6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on6 == 1) {
                        AppMainService.on6 = 0;
                        mode6.setChecked(false);
                        mode6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am6 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am6 = 0;
                            AppMainService.amn6 = 0;
                            cb6.setChecked(false);
                            cb6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on6", AppMainService.on6);
                    edit.putInt("am6", AppMainService.am6);
                    edit.putInt("amn6", AppMainService.amn6);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 7's mode switch repeats it with on7, am7 and amn7.
            mode7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on7 == 0) {
                        AppMainService.on7 = 1;
                        checkAndRequestNotificationPermission();
                        mode7.setChecked(true);
                        mode7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on7 == 1) {
                        AppMainService.on7 = 0;
                        mode7.setChecked(false);
                        mode7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am7 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am7 = 0;
                            AppMainService.amn7 = 0;
                            cb7.setChecked(false);
                            cb7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on7", AppMainService.on7);
                    edit.putInt("am7", AppMainService.am7);
                    edit.putInt("amn7", AppMainService.amn7);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 8's mode switch repeats it with on8, am8 and amn8.
            mode8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on8 == 0) {
                        AppMainService.on8 = 1;
                        checkAndRequestNotificationPermission();
                        mode8.setChecked(true);
                        mode8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on8 == 1) {
                        AppMainService.on8 = 0;
                        mode8.setChecked(false);
                        mode8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am8 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am8 = 0;
                            AppMainService.amn8 = 0;
                            cb8.setChecked(false);
                            cb8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on8", AppMainService.on8);
                    edit.putInt("am8", AppMainService.am8);
                    edit.putInt("amn8", AppMainService.amn8);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 9's mode switch repeats it with on9, am9 and amn9.
            mode9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on9 == 0) {
                        AppMainService.on9 = 1;
                        checkAndRequestNotificationPermission();
                        mode9.setChecked(true);
                        mode9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on9 == 1) {
                        AppMainService.on9 = 0;
                        mode9.setChecked(false);
                        mode9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am9 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am9 = 0;
                            AppMainService.amn9 = 0;
                            cb9.setChecked(false);
                            cb9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on9", AppMainService.on9);
                    edit.putInt("am9", AppMainService.am9);
                    edit.putInt("amn9", AppMainService.amn9);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });
            // Alarm 10's mode switch repeats it with on10, am10 and amn10.
            mode10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppMainService.on10 == 0) {
                        AppMainService.on10 = 1;
                        checkAndRequestNotificationPermission();
                        mode10.setChecked(true);
                        mode10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on10 == 1) {
                        AppMainService.on10 = 0;
                        mode10.setChecked(false);
                        mode10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        if (AppMainService.am10 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am10 = 0;
                            AppMainService.amn10 = 0;
                            cb10.setChecked(false);
                            cb10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on10", AppMainService.on10);
                    edit.putInt("am10", AppMainService.am10);
                    edit.putInt("amn10", AppMainService.amn10);
                    edit.commit();
                    CreateNot();
                    stopServiceIfNothingActive();
                }
            });

            // The mode switches are painted from the loaded flags with the same two-case rule the
            // timer uses.
            if (AppMainService.on1 == 0) {
                mode1.setChecked(false);
                mode1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on1 == 1) {
                mode1.setChecked(true);
                mode1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on2 == 0) {
                mode2.setChecked(false);
                mode2.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on2 == 1) {
                mode2.setChecked(true);
                mode2.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on3 == 0) {
                mode3.setChecked(false);
                mode3.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on3 == 1) {
                mode3.setChecked(true);
                mode3.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on4 == 0) {
                mode4.setChecked(false);
                mode4.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on4 == 1) {
                mode4.setChecked(true);
                mode4.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on5 == 0) {
                mode5.setChecked(false);
                mode5.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on5 == 1) {
                mode5.setChecked(true);
                mode5.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on6 == 0) {
                mode6.setChecked(false);
                mode6.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on6 == 1) {
                mode6.setChecked(true);
                mode6.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on7 == 0) {
                mode7.setChecked(false);
                mode7.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on7 == 1) {
                mode7.setChecked(true);
                mode7.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on8 == 0) {
                mode8.setChecked(false);
                mode8.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on8 == 1) {
                mode8.setChecked(true);
                mode8.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on9 == 0) {
                mode9.setChecked(false);
                mode9.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on9 == 1) {
                mode9.setChecked(true);
                mode9.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
            if (AppMainService.on10 == 0) {
                mode10.setChecked(false);
                mode10.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            } else if (AppMainService.on10 == 1) {
                mode10.setChecked(true);
                mode10.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
            }
        Log.e("MA2","CHECKEDDD");
        // Raises cnot once per Load, so each create and resume asks for a notification refresh.
        CreateNot();
    }


	// ===== NOTIFICATION HELPERS =====

	public void CreateNot() {
		// Only raises a flag in AppMainService; nothing is built or posted by this method.
		AppMainService.cnot = 1;
	}

	/**
	 * notid selects the kind of notification. 1 builds one with a cancel action per counted
	 * alarm, 2 builds one that plays the sound of the alarm numbered slot, and any other value
	 * posts nothing. icon must be a drawable resource ID.
	 */
	public void createNotification(Context context, String msg, String msgText, int icon, int flags, int notid, int slot) {
		Log.e("tmk", "YES CREATENOTIFCATION");
		// The ten cancel intents are built on every call, whatever notid is. Each carries its
		// alarm number in "oncancel" and gets its own request code, 0 to 9, so the system keeps
		// ten distinct PendingIntents; FLAG_CANCEL_CURRENT replaces any earlier one with the same
		// code.
		Intent notificationIntentCancel1 = new Intent(this, CancelNote.class);
		notificationIntentCancel1.putExtra("oncancel", 1);
		// FLAG_IMMUTABLE stops whoever fires the intent from filling in its extras, and apps
		// targeting API 31 or higher must state mutability on every PendingIntent.
		PendingIntent intentCancel1 = PendingIntent.getActivity(this, 0, notificationIntentCancel1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel2 = new Intent(this, CancelNote.class);
		notificationIntentCancel2.putExtra("oncancel", 2);
		PendingIntent intentCancel2 = PendingIntent.getActivity(this, 1, notificationIntentCancel2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel3 = new Intent(this, CancelNote.class);
		notificationIntentCancel3.putExtra("oncancel", 3);
		PendingIntent intentCancel3 = PendingIntent.getActivity(this, 2, notificationIntentCancel3, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel4 = new Intent(this, CancelNote.class);
		notificationIntentCancel4.putExtra("oncancel", 4);
		PendingIntent intentCancel4 = PendingIntent.getActivity(this, 3, notificationIntentCancel4, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel5 = new Intent(this, CancelNote.class);
		notificationIntentCancel5.putExtra("oncancel", 5);
		PendingIntent intentCancel5 = PendingIntent.getActivity(this, 4, notificationIntentCancel5, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel6 = new Intent(this, CancelNote.class);
		notificationIntentCancel6.putExtra("oncancel", 6);
		PendingIntent intentCancel6 = PendingIntent.getActivity(this, 5, notificationIntentCancel6, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel7 = new Intent(this, CancelNote.class);
		notificationIntentCancel7.putExtra("oncancel", 7);
		PendingIntent intentCancel7 = PendingIntent.getActivity(this, 6, notificationIntentCancel7, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel8 = new Intent(this, CancelNote.class);
		notificationIntentCancel8.putExtra("oncancel", 8);
		PendingIntent intentCancel8 = PendingIntent.getActivity(this, 7, notificationIntentCancel8, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel9 = new Intent(this, CancelNote.class);
		notificationIntentCancel9.putExtra("oncancel", 9);
		PendingIntent intentCancel9 = PendingIntent.getActivity(this, 8, notificationIntentCancel9, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Intent notificationIntentCancel10 = new Intent(this, CancelNote.class);
		notificationIntentCancel10.putExtra("oncancel", 10);
		PendingIntent intentCancel10 = PendingIntent.getActivity(this, 9, notificationIntentCancel10, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


		// noti stays null for a notid other than 1 or 2, or for a count of 0 with notid 1, and
		// then nothing is posted.
		Notification noti = null;

		// notid 1 builds the notification that carries the cancel actions.
		if (notid == 1) {

			// One cancel action per active alarm with notifications enabled
			int activeCount = GetNots();

			// One branch per count, each adding actions in number order: a count of 3 gives the
			// actions carrying oncancel 1, 2 and 3. The content intent is the alarm 1 cancel
			// intent in every branch.
			if (activeCount == 1) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1);
				// On API 26 and above a notification needs a channel id, or it is not shown.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				// The flags assignment before posting replaces this bit, so it survives only if
				// the caller's flags include FLAG_NO_CLEAR.
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 2) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 3) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 4) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 5) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 6) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 7) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 8) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7)
						.addAction(R.drawable.cancel, Cancel, intentCancel8);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 9) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7)
						.addAction(R.drawable.cancel, Cancel, intentCancel8)
						.addAction(R.drawable.cancel, Cancel, intentCancel9);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			} else if (activeCount == 10) {
				Notification.Builder builder = new Notification.Builder(this)
						.setContentTitle(msg)
						.setContentText(msgText)
						.setSmallIcon(icon)
						.setContentIntent(intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel1)
						.addAction(R.drawable.cancel, Cancel, intentCancel2)
						.addAction(R.drawable.cancel, Cancel, intentCancel3)
						.addAction(R.drawable.cancel, Cancel, intentCancel4)
						.addAction(R.drawable.cancel, Cancel, intentCancel5)
						.addAction(R.drawable.cancel, Cancel, intentCancel6)
						.addAction(R.drawable.cancel, Cancel, intentCancel7)
						.addAction(R.drawable.cancel, Cancel, intentCancel8)
						.addAction(R.drawable.cancel, Cancel, intentCancel9)
						.addAction(R.drawable.cancel, Cancel, intentCancel10);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel1");
				noti = builder.build();
				noti.flags |= Notification.FLAG_NO_CLEAR;
			}
		} else if (notid == 2) {

			Uri alarmSound = null;
			// slot selects which alarm slot's setting to use, 1 to 10. Any other value leaves
			// alarmSound null, and the notification is built without a sound. Within a slot,
			// setting 0 means the stored ysound string, 1 to 6 pick a bundled tone, and any other
			// setting falls back to musicbox.
			if (slot == 1) {
				// Slot 1: sound setting 0 parses the custom URI string stored in ysound1, and 1 to
				// 6 address the bundled raw files.
				if (AppMainService.sound1 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound1);
				} else if (AppMainService.sound1 == 1) {

					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound1 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound1 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound1 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound1 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound1 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 2) {
				// Slot 2 uses the same mapping with sound2 and ysound2; slots 3 to 9 follow in the
				// same way.
				if (AppMainService.sound2 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound2);
				} else if (AppMainService.sound2 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound2 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound2 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound2 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound2 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound2 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 3) {
				if (AppMainService.sound3 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound3);
				} else if (AppMainService.sound3 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound3 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound3 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound3 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound3 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound3 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 4) {
				if (AppMainService.sound4 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound4);
				} else if (AppMainService.sound4 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound4 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound4 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound4 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound4 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound4 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 5) {
				if (AppMainService.sound5 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound5);
				} else if (AppMainService.sound5 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound5 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound5 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound5 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound5 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound5 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 6) {
				if (AppMainService.sound6 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound6);
				} else if (AppMainService.sound6 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound6 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound6 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound6 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound6 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound6 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 7) {
				if (AppMainService.sound7 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound7);
				} else if (AppMainService.sound7 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound7 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound7 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound7 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound7 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound7 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 8) {
				if (AppMainService.sound8 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound8);
				} else if (AppMainService.sound8 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound8 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound8 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound8 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound8 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound8 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 9) {
				if (AppMainService.sound9 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound9);
				} else if (AppMainService.sound9 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound9 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound9 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound9 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound9 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound9 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			} else if (slot == 10) {
				// Slot 10 uses sound10 and ysound10, the last slot handled.
				if (AppMainService.sound10 == 0) {
					alarmSound = Uri.parse(AppMainService.ysound10);
				} else if (AppMainService.sound10 == 1) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				} else if (AppMainService.sound10 == 2) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.fanfare);
				} else if (AppMainService.sound10 == 3) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.happy);
				} else if (AppMainService.sound10 == 4) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.honk);
				} else if (AppMainService.sound10 == 5) {
					alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.peep);
				} else if (AppMainService.sound10 == 6) {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.digital);
				} else {
					alarmSound =
							Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.musicbox);
				}
			}

			// The alarm notification opens the alarm 1 cancel intent whichever slot it was built
			// for.
			Notification.Builder builder = new Notification.Builder(this)
					.setContentTitle(msg)
					.setContentText(msgText)
					.setSmallIcon(icon)
					.setContentIntent(intentCancel1)
					.setSound(alarmSound);
			// On API 26 and above the sound heard is governed by the channel_alarm channel's
			// settings and the builder's setSound is ignored; below that, alarmSound is used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId("channel_alarm");
			noti = builder.build();

		}
		if (noti != null) {

			// flags replaces every flag set so far, including FLAG_NO_CLEAR from the notid 1
			// branch.
			noti.flags = flags;

			NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

			// notid doubles as the notification ID, so a new cancel-action notification replaces
			// the previous ID 1 and an alarm notification replaces the previous ID 2; onDestroy
			// cancels ID 1.
			notificationManager.notify(notid, noti);

			Log.e("tmk", "herenotify");

		}

	}

	/**
	 * Counts the alarms that are on and have cis set, from 0 to 10; createNotification uses the
	 * count to decide how many cancel actions to add. Example: on1 1 with cis1 1, plus on2 1 with
	 * cis2 0, gives 1.
	 */
	public int GetNots() {
		int count = 0;

		if (AppMainService.on1 == 1 && AppMainService.cis1 == 1) {

			count = count + 1;

		}
		if (AppMainService.on2 == 1 && AppMainService.cis2 == 1) {

			count = count + 1;

		}
		if (AppMainService.on3 == 1 && AppMainService.cis3 == 1) {

			count = count + 1;

		}
		if (AppMainService.on4 == 1 && AppMainService.cis4 == 1) {

			count = count + 1;

		}
		if (AppMainService.on5 == 1 && AppMainService.cis5 == 1) {

			count = count + 1;

		}
		if (AppMainService.on6 == 1 && AppMainService.cis6 == 1) {

			count = count + 1;

		}
		if (AppMainService.on7 == 1 && AppMainService.cis7 == 1) {

			count = count + 1;

		}
		if (AppMainService.on8 == 1 && AppMainService.cis8 == 1) {

			count = count + 1;

		}
		if (AppMainService.on9 == 1 && AppMainService.cis9 == 1) {

			count = count + 1;

		}
		if (AppMainService.on10 == 1 && AppMainService.cis10 == 1) {

			count = count + 1;

		}


		return count;

	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	/**
	 * Cancels notification ID 1 only when all ten alarms are off; the flags below are reset in
	 * every case.
	 */
	@Override
	protected void onDestroy() {
		if (AppMainService.on1 == 0 && AppMainService.on2 == 0 && AppMainService.on3 == 0 && AppMainService.on4 == 0 && AppMainService.on5 == 0 && AppMainService.on6 == 0 && AppMainService.on7 == 0 && AppMainService.on8 == 0 && AppMainService.on9 == 0 && AppMainService.on10 == 0)

			((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(1);

		// Raises cnot and clears ma2 and running, telling the service that the screen is gone.
		AppMainService.cnot = 1;
		AppMainService.ma2 = 0;
		AppMainService.running = 0;
		super.onDestroy();
	}

	/**
	 * pause makes timer ticks skip the switches, and the service gets the same flag. The timer is
	 * cancelled and set to null, which is how onResume knows to start a new one.
	 */
	@Override
	protected void onPause() {
		super.onPause();


		pause = 1;
		AppMainService.pause = 1;
		// onCreate sets ontimer before the first onPause can run, and onResume sets it again after
		// each clear, so it is not null here.
		ontimer.cancel();

		ontimer = null;

	}

	/**
	 * Runs in a fixed order: settle a pending full-screen permission result, clear pause, reload
	 * settings with Load, restart the timer if onPause cleared it, then run the health check and
	 * the silent-mode warning. On the first resume after onCreate the timer is still set, so it is
	 * not started twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Check if we were waiting for permission
		if (waitingForFullScreenPermission) {
			// The flag is cleared first, so a failed check does not ask again on the next resume.
			waitingForFullScreenPermission = false;

			// The permission can only be granted in system settings, so coming back to this screen
			// is when the result is read.
			if (hasFullScreenIntentPermission()) {
				Log.e("MA2", "Full screen intent permission GRANTED");
				// Granted: the service is started or refreshed with the flags as they stand.
				ensureServiceRunning();
			} else {
				Log.e("MA2", "Full screen intent permission DENIED");
				Toast.makeText(this, "Full screen permission denied - alarms won't show on lock screen", Toast.LENGTH_LONG).show();
				// Denied: every alarm and cable flag is cleared and saved as 0.
				turnOffAllSwitches();
			}
		}

		// pause is cleared before Load and the timer restart, so the restarted timer's ticks
		// repaint the switches.
		pause = 0;
		AppMainService.pause = 0;
		// Load picks up settings written while the screen was away and attaches the mode listeners
		// again.
		Load();

		if (ontimer == null) {
			OnTimer();
		}

		// Perform automatic health check
		performHealthCheck();

		// Check for silent mode
		checkSilentMode();

	}

	/**
	 * Check if device is on silent/vibrate mode and warn user
	 */
	private void checkSilentMode() {
		// Any failure is logged and swallowed, so it cannot break onResume.
		try {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// With silent or vibrate mode and any flag set, the warning below is shown.
			int ringerMode = audioManager.getRingerMode();

			// Check if any alarms are enabled
			boolean hasActiveAlarms = (AppMainService.on1 == 1 || AppMainService.on2 == 1 ||
					AppMainService.on3 == 1 || AppMainService.on4 == 1 ||
					AppMainService.on5 == 1 || AppMainService.on6 == 1 ||
					AppMainService.on7 == 1 || AppMainService.on8 == 1 ||
					AppMainService.on9 == 1 || AppMainService.on10 == 1 ||
					AppMainService.am1 == 1 || AppMainService.am2 == 1 ||
					AppMainService.am3 == 1 || AppMainService.am4 == 1 ||
					AppMainService.am5 == 1 || AppMainService.am6 == 1 ||
					AppMainService.am7 == 1 || AppMainService.am8 == 1 ||
					AppMainService.am9 == 1 || AppMainService.am10 == 1);

			// Shown on every resume while both conditions hold; nothing records that it was
			// already seen.
			if (hasActiveAlarms && (ringerMode == AudioManager.RINGER_MODE_SILENT ||
					ringerMode == AudioManager.RINGER_MODE_VIBRATE)) {

				// Show warning dialog
				new AlertDialog.Builder(this)
						.setTitle("Silent Mode Warning")
						.setMessage("Your device is on silent/vibrate mode. Please turn on sound to hear battery alarms.")
						.setPositiveButton("OK", null)
						.show();
			}
		} catch (Exception e) {
			Log.e("MA2", "checkSilentMode error: " + e.getMessage());
		}
	}

    // Restarts the service if any alarm or plugin is enabled but the service is not working
    private void performHealthCheck() {
        // Check if any alarm or plugin is enabled
        boolean anyChecked = (AppMainService.on1 == 1) || (AppMainService.on2 == 1) ||
                (AppMainService.on3 == 1) || (AppMainService.on4 == 1) ||
                (AppMainService.on5 == 1) || (AppMainService.on6 == 1) ||
                (AppMainService.on7 == 1) || (AppMainService.on8 == 1) ||
                (AppMainService.on9 == 1) || (AppMainService.on10 == 1) ||
                (AppMainService.am1 == 1) || (AppMainService.am2 == 1) ||
                (AppMainService.am3 == 1) || (AppMainService.am4 == 1) ||
                (AppMainService.am5 == 1) || (AppMainService.am6 == 1) ||
                (AppMainService.am7 == 1) || (AppMainService.am8 == 1) ||
                (AppMainService.am9 == 1) || (AppMainService.am10 == 1);

        // working 0 with any flag set means the service reports that it is not monitoring, so it
        // is sent the refresh action.
        if (anyChecked && AppMainService.working == 0) {
            Log.e("MA2", "Health check: restarting service");
            try {
                Intent svc = new Intent(this, AppMainService.class);
                svc.setAction("com.news.batteryalart.ACTION_REFRESH_MONITORING");
                // On API 26 and above a start from the app must use startForegroundService, which
                // obliges the service to call startForeground soon after; older versions use
                // startService.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(svc);
                } else {
                    startService(svc);
                }
            } catch (Exception e) {
                // A failure to start is logged and swallowed.
                Log.e("MA2", "performHealthCheck error: " + e.getMessage());
            }
        }
    }



    /**
     * Walks the running services whose class name contains this package. It returns 1 for one
     * whose short name contains AlarmMainService but not AppMainService; 2 for one containing
     * AppMainService, after setting ca and on to 2 and clearing pause; and 0 when neither is
     * found. The first matching service decides.
     */
    public int CheckService() {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.service.getClassName().contains("com.news.batteryalart")) {

                // flattenToShortString gives the package and class in short form, so the test
                // matches on the class name.
                if (service.service.flattenToShortString().contains("AlarmMainService") && !service.service.flattenToShortString().contains("AppMainService")) {

                    return 1;
                } else {


                    if (service.service.flattenToShortString().contains("AppMainService")) {
                        ca = 2;
                        on = 2;
                        pause=0;

                        return 2;
                    }
                }
            }
        }
        // 0 means no listed service of this package matched.
        return 0;
    }


    /**
     * Request codes 1 to 10 are alarm numbers, because SoundFromDevice passes lsid as the code;
     * any other code goes straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode >= 1 && requestCode <= 10) {
            // A cancelled picker returns a different result code and changes nothing.
            if (resultCode == RESULT_OK) {
                try {
                    // A persistable read grant keeps the document readable after a restart; if the
                    // grant cannot be taken, the failure is logged and the URI is stored anyway.
                    getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("MA2", "Took persistent URI permission for: " + data.getDataString());
                } catch (Exception e) {
                    Log.e("MA2", "Could not take persistent permission: " + e.getMessage());
                }

                // The toast comes before the save and shows for any slot from 1 to 10.
                Toast.makeText(getApplicationContext(), Chosen, Toast.LENGTH_LONG).show();
                // For slot 1 the URI string goes to "ysound1" and sound setting 0, the custom
                // sound, to "sound1". Both service fields are set too, so the service uses the new
                // sound without reloading.
                if (requestCode == 1) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound1", data.getDataString());
                    editor.putInt("sound1", 0);
                    AppMainService.ysound1 = data.getDataString();
                    Log.d("ysound", data.getDataString());
                    editor.commit();

                    AppMainService.sound1 = 0;
                } else if (requestCode == 2) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound2", data.getDataString());
                    editor.putInt("sound2", 0);
                    AppMainService.ysound2 = data.getDataString();
                    Log.d("ysound", data.getDataString());
                    editor.commit();
                    AppMainService.sound2 = 0;
                } else if (requestCode == 3) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound3", data.getDataString());
                    editor.putInt("sound3", 0);
                    AppMainService.ysound3 = data.getDataString();
                    Log.d("ysound3", data.getDataString());
                    editor.commit();
                    AppMainService.sound3 = 0;
                } else if (requestCode == 4) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound4", data.getDataString());
                    editor.putInt("sound4", 0);
                    AppMainService.ysound4 = data.getDataString();
                    Log.d("ysound4", data.getDataString());
                    editor.commit();
                    AppMainService.sound4 = 0;
                } else if (requestCode == 5) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound5", data.getDataString());
                    editor.putInt("sound5", 0);
                    AppMainService.ysound5 = data.getDataString();
                    Log.d("ysound5", data.getDataString());
                    editor.commit();
                    AppMainService.sound5 = 0;
                } else if (requestCode == 6) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound6", data.getDataString());
                    editor.putInt("sound6", 0);
                    AppMainService.ysound6 = data.getDataString();
                    Log.d("ysound6", data.getDataString());
                    editor.commit();
                    AppMainService.sound6 = 0;
                } else if (requestCode == 7) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound7", data.getDataString());
                    editor.putInt("sound7", 0);
                    AppMainService.ysound7 = data.getDataString();
                    Log.d("ysound7", data.getDataString());
                    editor.commit();
                    AppMainService.sound7 = 0;
                } else if (requestCode == 8) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound8", data.getDataString());
                    editor.putInt("sound8", 0);
                    AppMainService.ysound8 = data.getDataString();
                    Log.d("ysound8", data.getDataString());
                    editor.commit();
                    AppMainService.sound8 = 0;
                } else if (requestCode == 9) {
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound9", data.getDataString());
                    editor.putInt("sound9", 0);
                    AppMainService.ysound9 = data.getDataString();
                    Log.d("ysound9", data.getDataString());
                    editor.commit();
                    AppMainService.sound9 = 0;
                } else if (requestCode == 10) {
                    // Slot 10 stores under "ysound10" and "sound10" in the same way.
                    SharedPreferences.Editor editor = getSharedPreferences(
                            "BAShare", 0).edit();
                    editor.commit();
                    editor.putString("ysound10", data.getDataString());
                    editor.putInt("sound10", 0);
                    AppMainService.ysound10 = data.getDataString();
                    Log.d("ysound10", data.getDataString());
                    editor.commit();
                    AppMainService.sound10 = 0;
                }

                // Cleared once a picked sound has been stored.
                dontselect = 0;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Besides inflating the menu, colours the action bar, shows the logo with no title, sets the
     * status bar through WindowColor and sets the task description shown in the recent-apps list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_activity2, menu);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0971db")));


        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("");
        actionBar.setLogo(R.drawable.logo3);
        WindowColor();
        // The recents entry takes a label, an icon bitmap decoded from resources and a colour.
        setTaskDescription(new ActivityManager.TaskDescription("Battery Alarm", BitmapFactory.decodeResource(getResources(),

                R.drawable.newesticon), Color.parseColor("#0971db")));
        return true;
    }


    /**
     * Drawing system bar backgrounds must be on and translucent status off for setStatusBarColor
     * to take effect.
     */
    public void WindowColor() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#0971db"));
        // Elevation 0 removes the shadow under the action bar.
        getSupportActionBar().setElevation(0);
    }

    /**
     * Resets three static flags each time the menu is about to show, and returns true so the menu
     * is displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        cancel = 0;
        dismiss = 0;
        ca = 0;
        return true;

    }


    /**
     * Adds one to AppMainService.ton on every call, and Turnon calls it on each switch-on; the
     * rating dialog appears when the count reaches 1, 10 or 20.
     */
    public void Rate() {
        AppMainService.ton++;

        // Example: a stored count of 9 becomes 10 and shows the dialog; the calls that make 11 to
        // 19 show nothing.
        if (AppMainService.ton == 1 || AppMainService.ton == 10 || AppMainService.ton == 20) {

            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Please give us 5 stars!");
            alertDialog.setMessage("If you like the app, please rate it 5 stars in the PlayStore.\n" +
                    "It really helps us alot, and only takes a couple of seconds.");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // The store app is tried first through a market: URI; when no app handles
                        // it, the web page opens instead.
                        startActivity(new Intent(Intent.ACTION_VIEW,

                                Uri.parse("market://details?id=" + "com.news.batteryalart")));

                    } catch (android.content.ActivityNotFoundException anfe) {

                        startActivity(new Intent(Intent.ACTION_VIEW,

                                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.news.batteryalart")));

                    }
                    // 21 is past the last trigger value of 20. The counter only grows, so the
                    // dialog never shows again. This value is saved here, because the commit
                    // below has already stored the pre-click count.
                    AppMainService.ton = 21;
                    getSharedPreferences("BAShare", MODE_PRIVATE).edit().putInt("ton", AppMainService.ton).commit();
                }
            });

            // Not Now changes nothing, so the dialog comes back at the next trigger count.
            alertDialog.setButton2("Not Now", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Never stores 21 without opening the store.
            alertDialog.setButton3("Never", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppMainService.ton = 21;
                    getSharedPreferences("BAShare", MODE_PRIVATE).edit().putInt("ton", AppMainService.ton).commit();
                }
            });
            alertDialog.show();

        }

        // The count is committed on every call, whether or not the dialog showed.
        SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
        editor.putInt("ton", AppMainService.ton);
        editor.commit();
    }

    
    /**
     * Check if notification permission is granted (Android 13+)
     */
    private boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS exists from API 33; below that, posting needs no runtime grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, 
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return true; // Permission not needed for older versions
    }
    
    /**
     * Check and request notification permission if needed (Android 13+)
     * Returns true if permission is granted or not needed, false if requesting permission
     */
    private boolean checkAndRequestNotificationPermission() {
        // Asks for at most one thing per call. If the notification grant is missing, it requests
        // it with code 1001 and returns, and the result callback then moves on to the full-screen
        // step. The return value tells whether anything is still outstanding.
        Log.e("MA2", "checkAndRequestNotificationPermission called, SDK=" + Build.VERSION.SDK_INT);
        
        // First check POST_NOTIFICATIONS (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = hasNotificationPermission();
            if (!hasPermission) {
                Log.e("MA2", "Requesting POST_NOTIFICATIONS permission");
                // Request the permission
                ActivityCompat.requestPermissions(this, 
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 
                    1001);
                // The full-screen check waits for the result of request 1001.
                return false;
            } else {
                Log.e("MA2", "POST_NOTIFICATIONS already granted");
            }
        }
        
        // Then check Full Screen Intent (Android 14+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.e("MA2", "Checking Full Screen Intent permission...");
            // Reached only when notifications are already granted or need no grant.
            boolean hasFullScreen = hasFullScreenIntentPermission();
            if (!hasFullScreen) {
                Log.e("MA2", "Full Screen Intent NOT granted - requesting");
                // Opens system settings; onResume reads the outcome through
                // waitingForFullScreenPermission.
                requestFullScreenIntentPermission();
                return false;
            } else {
                Log.e("MA2", "Full Screen Intent already granted");
            }
        }
        
        // Both grants are in place, or this platform version needs neither.
        return true;
    }
    
    /**
     * Turn off all alarms and plugins
     */
    private void turnOffAllSwitches() {
        // Turn off all plugin switches
        if(AppMainService.am1 == 1){
            // Only flags at 1 are cleared and their switches unchecked; the thumb tints are
            // repainted by the next timer tick.
            AppMainService.am1 = 0;
            cb1.setChecked(false);
        }
        if(AppMainService.am2 == 1){
            AppMainService.am2 = 0;
            cb2.setChecked(false);
        }
        if(AppMainService.am3 == 1){
            AppMainService.am3 = 0;
            cb3.setChecked(false);
        }
        if(AppMainService.am4 == 1){
            AppMainService.am4 = 0;
            cb4.setChecked(false);
        }
        if(AppMainService.am5 == 1){
            AppMainService.am5 = 0;
            cb5.setChecked(false);
        }
        if(AppMainService.am6 == 1){
            AppMainService.am6 = 0;
            cb6.setChecked(false);
        }
        if(AppMainService.am7 == 1){
            AppMainService.am7 = 0;
            cb7.setChecked(false);
        }
        if(AppMainService.am8 == 1){
            AppMainService.am8 = 0;
            cb8.setChecked(false);
        }
        if(AppMainService.am9 == 1){
            AppMainService.am9 = 0;
            cb9.setChecked(false);
        }
        if(AppMainService.am10 == 1){
            AppMainService.am10 = 0;
            cb10.setChecked(false);
        }
        
        // Turn off all alarm switches
        if(AppMainService.on1 == 1){
            // The alarm flags are cleared after the cable flags, in the same way.
            AppMainService.on1 = 0;
            mode1.setChecked(false);
        }
        if(AppMainService.on2 == 1){
            AppMainService.on2 = 0;
            mode2.setChecked(false);
        }
        if(AppMainService.on3 == 1){
            AppMainService.on3 = 0;
            mode3.setChecked(false);
        }
        if(AppMainService.on4 == 1){
            AppMainService.on4 = 0;
            mode4.setChecked(false);
        }
        if(AppMainService.on5 == 1){
            AppMainService.on5 = 0;
            mode5.setChecked(false);
        }
        if(AppMainService.on6 == 1){
            AppMainService.on6 = 0;
            mode6.setChecked(false);
        }
        if(AppMainService.on7 == 1){
            AppMainService.on7 = 0;
            mode7.setChecked(false);
        }
        if(AppMainService.on8 == 1){
            AppMainService.on8 = 0;
            mode8.setChecked(false);
        }
        if(AppMainService.on9 == 1){
            AppMainService.on9 = 0;
            mode9.setChecked(false);
        }
        if(AppMainService.on10 == 1){
            AppMainService.on10 = 0;
            mode10.setChecked(false);
        }
        
        // Save all switch states to SharedPreferences
        SharedPreferences.Editor editor = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
        // All twenty keys are written as 0, whatever they held.
        editor.putInt("am1", 0); editor.putInt("am2", 0); editor.putInt("am3", 0); editor.putInt("am4", 0); editor.putInt("am5", 0);
        editor.putInt("am6", 0); editor.putInt("am7", 0); editor.putInt("am8", 0); editor.putInt("am9", 0); editor.putInt("am10", 0);
        editor.putInt("on1", 0); editor.putInt("on2", 0); editor.putInt("on3", 0); editor.putInt("on4", 0); editor.putInt("on5", 0);
        editor.putInt("on6", 0); editor.putInt("on7", 0); editor.putInt("on8", 0); editor.putInt("on9", 0); editor.putInt("on10", 0);
        // apply writes in the background, unlike the commit used elsewhere, so the file can lag
        // the fields for a moment.
        editor.apply();
    }
    
    /**
     * Check if any alarms or plugins are enabled
     */
    private boolean hasActiveAlarmsOrPlugins() {
        // True if any of the ten alarm flags or ten cable flags is 1; any other value counts as
        // off.
        return AppMainService.on1 == 1 || AppMainService.on2 == 1 || AppMainService.on3 == 1 ||
               AppMainService.on4 == 1 || AppMainService.on5 == 1 || AppMainService.on6 == 1 ||
               AppMainService.on7 == 1 || AppMainService.on8 == 1 || AppMainService.on9 == 1 ||
               AppMainService.on10 == 1 || AppMainService.am1 == 1 || AppMainService.am2 == 1 ||
               AppMainService.am3 == 1 || AppMainService.am4 == 1 || AppMainService.am5 == 1 ||
               AppMainService.am6 == 1 || AppMainService.am7 == 1 || AppMainService.am8 == 1 ||
               AppMainService.am9 == 1 || AppMainService.am10 == 1;
    }
    
    /**
     * Stop service and clear notifications if no alarms or plugins are active
     */
    private void stopServiceIfNothingActive() {
        // When no flag is set, clears the app's notifications, stops the alarm sound, stops the
        // service and sets working to 0; otherwise it does nothing.
        if (!hasActiveAlarmsOrPlugins()) {
            Log.e("MA2", "No alarms or plugins active - stopping service and clearing notifications");
            // Clear all notifications
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                // cancelAll removes every notification this app posted, not only those built in
                // this class.
                nm.cancelAll();
            }
            // Stop any playing alarm sounds
            AppMainService.stopAlarmSound();
            // Stop the service
            Intent stopServiceIntent = new Intent(this, AppMainService.class);
            stopService(stopServiceIntent);
            // working is cleared here, so a later health check restarts the service once a flag is
            // set again.
            AppMainService.working = 0;
        }
    }
    
    /**
     * Check if app can show full-screen notifications (Android 14+)
     */
    private boolean hasFullScreenIntentPermission() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // canUseFullScreenIntent exists from API 34 and reports the user's setting for this
            // app.
            boolean canUse = notificationManager.canUseFullScreenIntent();
            Log.e("MA2", "hasFullScreenIntentPermission: canUseFullScreenIntent=" + canUse);
            return canUse;
        }
        // Below API 34 full-screen intents need no grant.
        Log.e("MA2", "hasFullScreenIntentPermission: SDK < 34, returning true");
        return true; // Permission not needed for older versions
    }
    
    /**
     * Request full-screen intent permission from user
     */
    private void requestFullScreenIntentPermission() {
        // The waiting flag is set before leaving for settings, so onResume knows to check on
        // return.
        Log.e("MA2", "requestFullScreenIntentPermission called");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // Mark that we're waiting for the permission result
                waitingForFullScreenPermission = true;
                
                // The settings page is scoped to this package through a package: URI.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                Log.e("MA2", "Opening full screen intent settings for package: " + getPackageName());
                Toast.makeText(this, "Opening settings - please enable Full Screen Notifications", Toast.LENGTH_LONG).show();
                startActivity(intent);
            } catch (Exception e) {
                Log.e("MA2", "Cannot open full screen intent settings: " + e.getMessage());
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                // If settings cannot be opened, the flag is cleared so onResume does not act on a
                // request that never reached the user.
                waitingForFullScreenPermission = false;
            }
        }
    }

    // Starts or refreshes the service when any alarm or plugin is enabled
    public void ensureServiceRunning() {
        // Check if any alarm or plugin is enabled
        boolean anyChecked = (AppMainService.on1 == 1) || (AppMainService.on2 == 1) ||
                (AppMainService.on3 == 1) || (AppMainService.on4 == 1) ||
                (AppMainService.on5 == 1) || (AppMainService.on6 == 1) ||
                (AppMainService.on7 == 1) || (AppMainService.on8 == 1) ||
                (AppMainService.on9 == 1) || (AppMainService.on10 == 1) ||
                (AppMainService.am1 == 1) || (AppMainService.am2 == 1) ||
                (AppMainService.am3 == 1) || (AppMainService.am4 == 1) ||
                (AppMainService.am5 == 1) || (AppMainService.am6 == 1) ||
                (AppMainService.am7 == 1) || (AppMainService.am8 == 1) ||
                (AppMainService.am9 == 1) || (AppMainService.am10 == 1);

        // Returns early when no flag is set, so the service is not started without anything to
        // watch.
        if (!anyChecked){
            Log.e("MA2", "No alarms or plugins enabled, not starting service");
            return;
        }

        try {
            Intent svc = new Intent(this, AppMainService.class);
            // Each call sends the refresh action whether the service is running or not; starting a
            // running service only delivers the new intent to it.
            svc.setAction("com.news.batteryalart.ACTION_REFRESH_MONITORING");
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(svc);
            } else {
                startService(svc);
            }
            Log.e("MA2", "Service started/refreshed");
        } catch (Exception e) {
            Log.e("MA2", "ensureServiceRunning error: " + e.getMessage());
        }
    }

    /**
     * Called on every switch-on, and from onCreate when an alarm is already on: shows the Android
     * O dialog while bon is 1, counts toward the rating prompt, raises cnot and sets on to 1.
     */
    public void Turnon() {
        Log.e("MA2", "TURNON1");


        ShowSamsung();
        Rate();
        CreateNot();

        on = 1;


        Log.e("MA2", "TURNON2");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item reopens the welcome dialog used at the end of the first splash.
        if (item.getItemId() == R.id.action_info) {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.welcome);
            dialog.show();

            // auto start
            ImageView autot = dialog.findViewById(R.id.autot);
            autot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();

                }
            });

        }


    // The plus item opens SetPerc and finishes this screen, so onDestroy runs and clears ma2 and
    // running.
    if (item.getItemId() == R.id.plus) {

        Intent toChosePercent = new Intent(this.getApplicationContext(), SetPerc.class);
        startActivity(toChosePercent);
        finish();
    }



        // Both items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    // Select sound files
    public void SelectSound(int lsid) {
        // The parameter shadows the static lsid, so the class-qualified write is what stores the
        // alarm number for later use.
        MainActivity2.lsid = lsid;
        // Stores itemid for the given alarm in the service field and under "soundN"; an lsid
        // outside 1 to 10 stores nothing but still updates the static lsid and dontselect.
        if (lsid == 1) {
            AppMainService.sound1 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound1", itemid);
            editor.commit();

        } else if (lsid == 2) {
            AppMainService.sound2 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound2", itemid);
            editor.commit();
        } else if (lsid == 3) {
            AppMainService.sound3 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound3", itemid);
            editor.commit();

        } else if (lsid == 4) {
            AppMainService.sound4 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound4", itemid);
            editor.commit();

        } else if (lsid == 5) {
            AppMainService.sound5 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound5", itemid);
            editor.commit();
        } else if (lsid == 6) {
            AppMainService.sound6 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound6", itemid);
            editor.commit();

        } else if (lsid == 7) {
            AppMainService.sound7 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound7", itemid);
            editor.commit();
        } else if (lsid == 8) {
            AppMainService.sound8 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound8", itemid);
            editor.commit();

        } else if (lsid == 9) {
            AppMainService.sound9 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound9", itemid);
            editor.commit();
        } else if (lsid == 10) {
            AppMainService.sound10 = itemid;
            SharedPreferences settings = getSharedPreferences("BAShare", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("sound10", itemid);
            editor.commit();
        }
        // Cleared after every call, whether or not a slot matched.
        dontselect = 0;
    }

    //Show the sound chooser popup for the given alarm
    public void Sound(final int lsid){

        // The dialog is shown first and configured while visible; every listener below sits on its
        // views.
        final Dialog popup = new Dialog(this);
        //Remove default title bar
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Assign popup the layout file
        popup.setContentView(R.layout.choosesound);
        //Show Popup (non-blocking)
        popup.show();

        //Set the font
        Typeface typeFace= Typeface.createFromAsset(getAssets(),"fonts/DolceVita.ttf");

        // The volume is restored only when playing is above 0, because pvol is captured only when
        // a preview starts. The dismiss listener is attached before mp is created below, which is
        // why mp is checked for null. The player is released; the next Sound() creates another.
        // playing is reset to 0 so the next popup starts with no preview marked.
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restore the previous music volume if a preview was playing
                if(playing>0){
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
                playing = 0;
                if(mp != null) {
                    mp.stop();
                    mp.release();
                }
            }
        });

        // sid is the slot's saved sound setting and picks the box checked on open: 0 the custom
        // row, 1 to 6 the bundled rows.
        final int sid;
        // 100 stays in place when lsid is outside 1 to 10.
        vol = 100;
        // A fresh unstarted player, so the first preview or the picker button has something to
        // stop.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
        // Threshold of the alarm, shown in the dialog; it stays 0 for an lsid outside 1 to 10.
        int percent=0;
        if(lsid == 1) {
            sid = AppMainService.sound1;
            vol = AppMainService.vol1;
            cis = AppMainService.cis1;
            percent = AppMainService.alarme1;
        }
        else if(lsid == 2) {
            sid = AppMainService.sound2;
            vol = AppMainService.vol2;
            cis = AppMainService.cis2;
            percent = AppMainService.alarme2;
        }
        else if(lsid == 3) {
            sid = AppMainService.sound3;
            vol = AppMainService.vol3;
            cis = AppMainService.cis3;
            percent = AppMainService.alarme3;
        }
        else if(lsid == 4) {
            sid = AppMainService.sound4;
            vol = AppMainService.vol4;
            cis = AppMainService.cis4;
            percent = AppMainService.alarme4;
        }
        else if(lsid == 5) {
            sid = AppMainService.sound5;
            vol = AppMainService.vol5;
            cis = AppMainService.cis5;
            percent = AppMainService.alarme5;
        }
        else if(lsid == 6) {
            sid = AppMainService.sound6;
            vol = AppMainService.vol6;
            cis = AppMainService.cis6;
            percent = AppMainService.alarme6;
        }
        else if(lsid == 7) {
            sid = AppMainService.sound7;
            vol = AppMainService.vol7;
            cis = AppMainService.cis7;
            percent = AppMainService.alarme7;
        }
        else if(lsid == 8) {
            sid = AppMainService.sound8;
            vol = AppMainService.vol8;
            cis = AppMainService.cis8;
            percent = AppMainService.alarme8;
        }
        else if(lsid == 9) {
            sid = AppMainService.sound9;
            vol = AppMainService.vol9;
            cis = AppMainService.cis9;
            percent = AppMainService.alarme9;
        }
        else if(lsid == 10) {
            sid = AppMainService.sound10;
            vol = AppMainService.vol10;
            cis = AppMainService.cis10;
            percent = AppMainService.alarme10;
        }
        else
            sid = 0;
        // Get saved vibration state
        android.content.SharedPreferences prefs = this.getSharedPreferences("BAShare", MODE_PRIVATE);
        // Vibration is read from preferences, 0 when the key is absent, not from a service field.
        int savedVibration = 0;
        if (lsid == 1) {
            savedVibration = prefs.getInt("vib1", 0);
        } else if (lsid == 2) {
            savedVibration = prefs.getInt("vib2", 0);
        } else if (lsid == 3) {
            savedVibration = prefs.getInt("vib3", 0);
        } else if (lsid == 4) {
            savedVibration = prefs.getInt("vib4", 0);
        } else if (lsid == 5) {
            savedVibration = prefs.getInt("vib5", 0);
        } else if (lsid == 6) {
            savedVibration = prefs.getInt("vib6", 0);
        } else if (lsid == 7) {
            savedVibration = prefs.getInt("vib7", 0);
        } else if (lsid == 8) {
            savedVibration = prefs.getInt("vib8", 0);
        } else if (lsid == 9) {
            savedVibration = prefs.getInt("vib9", 0);
        } else if (lsid == 10) {
            savedVibration = prefs.getInt("vib10", 0);
        }

         // Seven boxes act as one choice: when one is checked, its listener unchecks the other
         // six. Box 1 is the custom document, boxes 2 to 7 the bundled tones.
         final CheckBox cb1 = popup.findViewById(R.id.choose1);
        cb1.setChecked(false);

        final CheckBox cb2 = popup.findViewById(R.id.choose2);
        cb2.setChecked(false);

        final CheckBox cb3 = popup.findViewById(R.id.choose3);
        cb3.setChecked(false);

        final CheckBox cb4 = popup.findViewById(R.id.choose4);
        cb4.setChecked(false);

        final CheckBox cb5 = popup.findViewById(R.id.choose5);
        cb5.setChecked(false);

        final CheckBox cb6 = popup.findViewById(R.id.choose6);
        cb6.setChecked(false);

        final CheckBox cb7 = popup.findViewById(R.id.choose7);
        cb7.setChecked(false);


        cb1.setTypeface(typeFace);
        cb2.setTypeface(typeFace);
        cb3.setTypeface(typeFace);
        cb4.setTypeface(typeFace);
        cb5.setTypeface(typeFace);
        cb6.setTypeface(typeFace);
        cb7.setTypeface(typeFace);
        TextView title=popup.findViewById(R.id.title);
        TextView percent1=popup.findViewById(R.id.percent);
        title.setTypeface(typeFace);
        percent1.setTypeface(typeFace);
        // The title shows the alarm number, and the percent label its threshold.
        title.setText("Alarm #"+lsid);
        percent1.setText(""+percent);

        final ImageView playimage1 = popup.findViewById(R.id.play1);
        final ImageView playimage2 = popup.findViewById(R.id.play2);
        final ImageView playimage3 = popup.findViewById(R.id.play3);
        final ImageView playimage4 = popup.findViewById(R.id.play4);
        final ImageView playimage5 = popup.findViewById(R.id.play5);
        final ImageView playimage6 = popup.findViewById(R.id.play6);
        final ImageView playimage7 = popup.findViewById(R.id.play7);
        final ImageView schoose = popup.findViewById(R.id.schoose);

    final ImageView volimage=popup.findViewById(R.id.volimage);
        // The speaker icon shows no sound when the saved volume is 0.
        if(vol>0)
            volimage.setImageDrawable(getResources().getDrawable(R.drawable.vol));
        else
            volimage.setImageDrawable(getResources().getDrawable(R.drawable.novol));

        final SeekBar sb=popup.findViewById(R.id.sb1);
        // The slider is set before its listener is attached, so opening the dialog does not write
        // the saved value back.
        sb.setProgress(vol);
        final TextView sbt=popup.findViewById(R.id.sbt);
        sbt.setTypeface(typeFace);
        sbt.setText(""+vol);

        // progressb starts in step with the icon chosen above.
        progressb=0;
        if(vol==0)
            progressb=1;
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging from 40 to 0 shows the muted icon and sets progressb; the next
                // move to 5 shows the sound icon and clears it, and later moves leave the icon
                // alone.
                if(progress==0) {
                    progressb = 1;
                    volimage.setImageDrawable(getResources().getDrawable(R.drawable.novol));
                }
                else if(progressb==1){
                    volimage.setImageDrawable(getResources().getDrawable(R.drawable.vol));
                    progressb = 0;
                }
                // vol follows every move, but is saved only when the finger lifts.
                vol=progress;
                sbt.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, vol is stored for the open alarm in its service field and under
                // "volN".
                SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if(lsid==1) {
                    AppMainService.vol1 = vol;
                    editor.putInt("vol1", vol);
                    editor.commit();
                }
                if(lsid==2) {
                    AppMainService.vol2 = vol;
                    editor.putInt("vol2", vol);
                    editor.commit();
                }
                if(lsid==3) {
                    AppMainService.vol3 = vol;
                    editor.putInt("vol3", vol);
                    editor.commit();
                }
                if(lsid==4) {
                    AppMainService.vol4 = vol;
                    editor.putInt("vol4", vol);
                    editor.commit();
                }
                if(lsid==5) {
                    AppMainService.vol5 = vol;
                    editor.putInt("vol5", vol);
                    editor.commit();
                }
                if(lsid==6) {
                    AppMainService.vol6 = vol;
                    editor.putInt("vol6", vol);
                    editor.commit();
                }
                if(lsid==7) {
                    AppMainService.vol7 = vol;
                    editor.putInt("vol7", vol);
                    editor.commit();
                }
                if(lsid==8) {
                    AppMainService.vol8 = vol;
                    editor.putInt("vol8", vol);
                    editor.commit();
                }
                if(lsid==9) {
                    AppMainService.vol9 = vol;
                    editor.putInt("vol9", vol);
                    editor.commit();
                }
                if(lsid==10) {
                    AppMainService.vol10 = vol;
                    editor.putInt("vol10", vol);
                    editor.commit();
                }
                // While a preview plays, releasing the slider applies the new percentage to the
                // music stream, so the preview follows the slider. pvol keeps the user's own
                // level. With no preview running, the stream is left alone.
                if(playing>0){
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);
                }
            }
        });

        // Vibration checkbox functionality
        final CheckBox vibrateCheck = popup.findViewById(R.id.vibrateCheck);
        // The null check lets the layout leave out the vibration box.
        if (vibrateCheck != null) {
            vibrateCheck.setChecked(savedVibration == 1);
            vibrateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Each change stores 1 or 0 for the open alarm, in AppMainService.vibN and
                    // under "vibN".
                    android.content.SharedPreferences prefs2 = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs2.edit();
                    if (lsid == 1) {
                        AppMainService.vib1 = b ? 1 : 0;
                        editor.putInt("vib1", b ? 1 : 0);
                    } else if (lsid == 2) {
                        AppMainService.vib2 = b ? 1 : 0;
                        editor.putInt("vib2", b ? 1 : 0);
                    } else if (lsid == 3) {
                        AppMainService.vib3 = b ? 1 : 0;
                        editor.putInt("vib3", b ? 1 : 0);
                    } else if (lsid == 4) {
                        AppMainService.vib4 = b ? 1 : 0;
                        editor.putInt("vib4", b ? 1 : 0);
                    } else if (lsid == 5) {
                        AppMainService.vib5 = b ? 1 : 0;
                        editor.putInt("vib5", b ? 1 : 0);
                    } else if (lsid == 6) {
                        AppMainService.vib6 = b ? 1 : 0;
                        editor.putInt("vib6", b ? 1 : 0);
                    } else if (lsid == 7) {
                        AppMainService.vib7 = b ? 1 : 0;
                        editor.putInt("vib7", b ? 1 : 0);
                    } else if (lsid == 8) {
                        AppMainService.vib8 = b ? 1 : 0;
                        editor.putInt("vib8", b ? 1 : 0);
                    } else if (lsid == 9) {
                        AppMainService.vib9 = b ? 1 : 0;
                        editor.putInt("vib9", b ? 1 : 0);
                    } else if (lsid == 10) {
                        AppMainService.vib10 = b ? 1 : 0;
                        editor.putInt("vib10", b ? 1 : 0);
                    }
                    // apply saves without waiting for the write to finish.
                    editor.apply();
                }
            });
        }

        // The saved choice is checked before any box listener is attached, so opening the dialog
        // stores nothing. Any other setting checks no box.
        if(sid == 0)
            cb1.setChecked(true);
        if(sid == 1)
            cb2.setChecked(true);
        if(sid == 2)
            cb3.setChecked(true);
        if(sid == 3)
            cb4.setChecked(true);
        if(sid == 4)
            cb5.setChecked(true);
        if(sid == 5)
            cb6.setChecked(true);
        if(sid == 6)
            cb7.setChecked(true);

        // Box 2 stores setting 1, the musicbox tone.
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 1;
                    SelectSound(lsid);

                    // Unchecking the others runs their listeners with false, which do nothing.
                    cb1.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // Box 3 stores setting 2, the fanfare tone.
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 2;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // Box 4 stores setting 3, the happy tone.
        cb4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 3;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // Box 5 stores setting 4, the honk tone.
        cb5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 4;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // Box 6 stores setting 5, the peep tone.
        cb6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 5;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // Box 7 stores setting 6, the digital tone.
        cb7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    itemid = 6;
                    SelectSound(lsid);

                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                }
            }
        });
      // The custom box stores 0 only after a document URI is found and opens. The URI comes from
      // the service field or, when that is null or empty, from "ysoundN", which is then copied
      // back into the service field.
      cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    // Stays empty for an lsid outside 1 to 10, which leads to the no-custom-sound
                    // message.
                    String yfile="";
                    if (lsid == 1){
                        psound = AppMainService.sound1;
                        esound = "sound1";
                        yfile = AppMainService.ysound1;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound1", null);
                            if (yfile != null) {
                                AppMainService.ysound1 = yfile;
                            }
                        }
                    }
                    if (lsid == 2){
                        psound = AppMainService.sound2;
                        esound = "sound2";
                        yfile = AppMainService.ysound2;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound2", null);
                            if (yfile != null) {
                                AppMainService.ysound2 = yfile;
                            }
                        }
                    }
                    if (lsid == 3){
                        psound = AppMainService.sound3;
                        esound = "sound3";
                        yfile = AppMainService.ysound3;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound3", null);
                            if (yfile != null) {
                                AppMainService.ysound3 = yfile;
                            }
                        }
                    }
                    if (lsid == 4){
                        psound = AppMainService.sound4;
                        esound = "sound4";
                        yfile = AppMainService.ysound4;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound4", null);
                            if (yfile != null) {
                                AppMainService.ysound4 = yfile;
                            }
                        }
                    }
                    if (lsid == 5){
                        psound = AppMainService.sound5;
                        esound = "sound5";
                        yfile = AppMainService.ysound5;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound5", null);
                            if (yfile != null) {
                                AppMainService.ysound5 = yfile;
                            }
                        }
                    }
                    if (lsid == 6){
                        psound = AppMainService.sound6;
                        esound = "sound6";
                        yfile = AppMainService.ysound6;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound6", null);
                            if (yfile != null) {
                                AppMainService.ysound6 = yfile;
                            }
                        }
                    }
                    if (lsid == 7){
                        psound = AppMainService.sound7;
                        esound = "sound7";
                        yfile = AppMainService.ysound7;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound7", null);
                            if (yfile != null) {
                                AppMainService.ysound7 = yfile;
                            }
                        }
                    }
                    if (lsid == 8){
                        psound = AppMainService.sound8;
                        esound = "sound8";
                        yfile = AppMainService.ysound8;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound8", null);
                            if (yfile != null) {
                                AppMainService.ysound8 = yfile;
                            }
                        }
                    }
                    if (lsid == 9){
                        psound = AppMainService.sound9;
                        esound = "sound9";
                        yfile = AppMainService.ysound9;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound9", null);
                            if (yfile != null) {
                                AppMainService.ysound9 = yfile;
                            }
                        }
                    }
                    if (lsid == 10){
                        psound = AppMainService.sound10;
                        esound = "sound10";
                        yfile = AppMainService.ysound10;
                        if (yfile == null || yfile.isEmpty()) {
                            yfile = sp.getString("ysound10", null);
                            if (yfile != null) {
                                AppMainService.ysound10 = yfile;
                            }
                        }
                    }

                    // With no URI on record, a message asks for one and the box is unchecked;
                    // unchecking runs this listener with false, which does nothing.
                    if (yfile == null || yfile.isEmpty()){
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Please choose a Custom Sound first.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                        cb1.setChecked(false);
                        return;
                    }
                    // A throwaway player tests whether the stored document can still be opened.
                    MediaPlayer mpfile1 = MediaPlayer.create(getApplicationContext(), Uri.parse(yfile));
                    if(mpfile1 == null) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("There was an error with your custom sound.\nPlease choose another one or try again.");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                        // SelectSound here stores whatever itemid holds, the last choice made in
                        // this popup or an earlier one.
                        SelectSound(lsid);
                        cb1.setChecked(false);
                        return;
                    }
                    // The test player is released at once; only the choice is stored.
                    mpfile1.release();
                    // itemid 0 marks the custom document.
                    itemid = 0;
                    SelectSound(lsid);

                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    cb7.setChecked(false);
                }
            }
        });
        // The picker button opens the document picker, or first asks for read permission, then
        // stops any preview; the icons reset and the music stream gets pvol back only if a preview
        // was playing.
        schoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundFromDevice(lsid);
                if(playing>0){
                    playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
                playing=0;
                mp.stop();
            }
        });
        // The custom play button finds the stored URI the same way as the custom box, then starts
        // or stops a looping preview of it.
        playimage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                String yfile = "";
                if (lsid==1){
                    psound = AppMainService.sound1;
                    esound="sound1";
                    yfile = AppMainService.ysound1;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound1", null);
                        if (yfile != null) {
                            AppMainService.ysound1 = yfile;
                        }
                    }
                }

                if (lsid==2){
                    psound= AppMainService.sound2;
                    esound="sound2";
                    yfile = AppMainService.ysound2;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound2", null);
                        if (yfile != null) {
                            AppMainService.ysound2 = yfile;
                        }
                    }
                }
                if (lsid==3){
                    psound= AppMainService.sound3;
                    esound="sound3";
                    yfile = AppMainService.ysound3;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound3", null);
                        if (yfile != null) {
                            AppMainService.ysound3 = yfile;
                        }
                    }
                }
                if (lsid==4){
                    psound= AppMainService.sound4;
                    esound="sound4";
                    yfile = AppMainService.ysound4;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound4", null);
                        if (yfile != null) {
                            AppMainService.ysound4 = yfile;
                        }
                    }
                }
                if (lsid==5){
                    psound= AppMainService.sound5;
                    esound="sound5";
                    yfile = AppMainService.ysound5;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound5", null);
                        if (yfile != null) {
                            AppMainService.ysound5 = yfile;
                        }
                    }
                }
                if (lsid==6){
                    psound= AppMainService.sound6;
                    esound="sound6";
                    yfile = AppMainService.ysound6;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound6", null);
                        if (yfile != null) {
                            AppMainService.ysound6 = yfile;
                        }
                    }
                }
                if (lsid==7){
                    psound= AppMainService.sound7;
                    esound="sound7";
                    yfile = AppMainService.ysound7;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound7", null);
                        if (yfile != null) {
                            AppMainService.ysound7 = yfile;
                        }
                    }
                }
                if (lsid==8){
                    psound= AppMainService.sound8;
                    esound="sound8";
                    yfile = AppMainService.ysound8;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound8", null);
                        if (yfile != null) {
                            AppMainService.ysound8 = yfile;
                        }
                    }
                }
                if (lsid==9){
                    psound= AppMainService.sound9;
                    esound="sound9";
                    yfile = AppMainService.ysound9;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound9", null);
                        if (yfile != null) {
                            AppMainService.ysound9 = yfile;
                        }
                    }
                }
                if (lsid==10){
                    psound= AppMainService.sound10;
                    esound="sound10";
                    yfile = AppMainService.ysound10;
                    if (yfile == null || yfile.isEmpty()) {
                        yfile = sp.getString("ysound10", null);
                        if (yfile != null) {
                            AppMainService.ysound10 = yfile;
                        }
                    }
                }

                // With no URI on record, only a message shows and the playing state is left as it
                // was.
                if (yfile == null || yfile.isEmpty()) {
                    new AlertDialog.Builder(MainActivity2.this)
                            .setTitle("No Custom Sound")
                            .setMessage("Please choose a custom sound first.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                    return;
                }

                // Any value other than 1 starts this preview, replacing another one; 1 stops it.
                if( playing != 1 ){
                    // Another preview was sounding, so every icon goes back to play.
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp1 = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp1.edit();
                    // The current music volume is read into pvol and committed before the stream
                    // is changed. The stop branches and the dismiss listener restore the stream
                    // from pvol. Swapping the order would save the preview level instead of the
                    // user's own level, and so would reading it while another preview plays.
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    // Example: maxvol 15 and vol 50 give (int)(15 * 0.5f) = 7; the stream is set
                    // only when its level differs.
                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    // The old player stops before the permission check, so any preview stops even
                    // when this one must wait for a grant.
                    mp.stop();

                    // If permission is already granted, play immediately
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and above read audio through READ_MEDIA_AUDIO; older versions use
                        // READ_EXTERNAL_STORAGE in the branch below.
                        if (ContextCompat.checkSelfPermission(MainActivity2.this,
                                Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            // The stopped player is released before the custom document replaces
                            // it.
                            mp.release();
                            mp = MediaPlayer.create(getApplicationContext(), Uri.parse(yfile));
                            if (mp == null) {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                                alertDialog.setTitle("Error");
                                alertDialog.setMessage("There was an error with your custom sound.\nPlease choose another one or try again.");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                                SelectSound(lsid);
                                // mp gets an unstarted player again, as in Sound(), so the next
                                // mp.stop() has one to stop, and the music stream gets the user's
                                // own level back.
                                mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                                return;
                            }
                            // The preview loops until this button, another row, the picker button
                            // or dismissing the dialog stops it.
                            mp.setLooping(true);
                            mp.start();
                            playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                            // playing 1 marks the custom row as sounding.
                            playing = 1;
                        } else {
                            // Without the grant, the URI waits in pendingPlaySound and the
                            // permission result starts it.
                            pendingPlaySound = yfile;
                            requestReadPermission();
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(MainActivity2.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            mp.release();
                            mp = MediaPlayer.create(getApplicationContext(), Uri.parse(yfile));
                            if (mp == null) {
                                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity2.this).create();
                                alertDialog.setTitle("Error");
                                alertDialog.setMessage("There was an error with your custom sound.\nPlease choose another one or try again.");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alertDialog.show();
                                SelectSound(lsid);
                                // mp gets an unstarted player again, as in Sound(), so the next
                                // mp.stop() has one to stop, and the music stream gets the user's
                                // own level back.
                                mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
                                am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                                return;
                            }
                            mp.setLooping(true);
                            mp.start();
                            playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                            playing = 1;
                        } else {
                            pendingPlaySound = yfile;
                            requestReadPermission();
                        }
                    }
                }
                else {
                    // Stop path: the icon resets, the player stops and the music stream returns to
                    // pvol.
                    playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });

        // The bundled rows share one pattern: reset the icons if another preview plays, save pvol,
        // scale the stream to vol, replace mp with the row's tone looping, and mark the row in
        // playing.
        playimage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( playing != 2 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // pvol is captured only when nothing plays, so moving from one preview to
                    // another keeps the user's own level.
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    // Same scaling as the custom row: vol percent of maxvol, truncated toward
                    // zero.
                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    // The old player is stopped and released before the tone's new player is
                    // created, so only one sounds at a time.
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
                    mp.setLooping(true);
                    mp.start();
                    playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    // playing 2 marks the musicbox row.
                    playing = 2;
                }
                else {
                    // Tapping the sounding row stops it and restores the music stream from pvol.
                    playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }

            }
        });
        playimage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 3 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp.release();
                    // Row 3 plays the fanfare tone and marks playing 3.
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.fanfare);
                    mp.setLooping(true);
                    mp.start();
                    playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 3;
                }
                else {
                    playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 4 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp.release();
                    // Row 4 plays the happy tone and marks playing 4.
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.happy);
                    mp.setLooping(true);
                    mp.start();
                    playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 4;
                }
                else {
                    playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 5 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp.release();
                    // Row 5 plays the honk tone and marks playing 5.
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.honk);
                    mp.setLooping(true);
                    mp.start();
                    playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 5;
                }
                else {
                    playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 6 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp.release();
                    // Row 6 plays the peep tone and marks playing 6.
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.peep);
                    mp.setLooping(true);
                    mp.start();
                    playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 6;
                }
                else {
                    playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });
        playimage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( playing != 7 ){
                    if(playing>0){
                        playimage1.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage2.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage3.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage4.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage5.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage6.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                        playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));

                    }
                    SharedPreferences sp = getSharedPreferences("BAShare", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if(playing == 0)
                        AppMainService.pvol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    editor.putInt("pvol", AppMainService.pvol);
                    editor.commit();

                    float percent = vol/100.0f;
                    int newvol = (int)(maxvol*percent);

                    if(am.getStreamVolume(AudioManager.STREAM_MUSIC) != newvol)
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, newvol, 0);

                    mp.stop();
                    mp.release();
                    // Row 7 plays the digital tone, the last bundled row, and marks playing 7.
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.digital);
                    mp.setLooping(true);
                    mp.start();
                    playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newstop));
                    playing = 7;
                }
                else {
                    playimage7.setImageDrawable(getResources().getDrawable(R.drawable.newplay));
                    mp.stop();
                    playing = 0;
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                }
            }
        });

    }


    /**
     * Both branches use request code 123; the result either plays pendingPlaySound or reopens the
     * picker for the static lsid.
     */
    private void requestReadPermission()  {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 123);
        } else {
            // Android 12 and below
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        }
    }
    
    /**
     * Handles two request codes: 1001 for notifications, which on success moves on to the
     * full-screen step, and 123 for reading audio; any other code only reaches the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Handle POST_NOTIFICATIONS permission result (Android 13+)
        if (requestCode == 1001) {
            // An empty grantResults means the request was interrupted, so it counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                android.util.Log.e("MA2", "POST_NOTIFICATIONS permission GRANTED");
                // Permission granted: request the full-screen intent permission if missing, else ensure the service is running
                if (!hasFullScreenIntentPermission()) {
                    requestFullScreenIntentPermission();
                } else {
                    ensureServiceRunning();
                }
            } else {
                android.util.Log.e("MA2", "POST_NOTIFICATIONS permission DENIED");
                // Permission denied - show informative message
                android.widget.Toast.makeText(this, "Notifications disabled - alarms won't show alerts", android.widget.Toast.LENGTH_LONG).show();
                
                // Turn off all switches, since alarms cannot notify
                turnOffAllSwitches();
            }
            // Request 1001 is handled in full here and never falls through to the read branch.
            return;
        }
        
        // Handle READ permission result
        if (requestCode == 123) {
            // Granted: a pending preview starts; with none pending, the picker opens for the alarm
            // held in the static lsid.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, play the pending sound
                if (pendingPlaySound != null && !pendingPlaySound.isEmpty()) {
                    try {
                        // pendingPlaySound is set only by a preview tap, so the pending URI starts
                        // looping at once.
                        mp = MediaPlayer.create(getApplicationContext(), 
                            android.net.Uri.parse(pendingPlaySound));
                        // MediaPlayer.create returns null when the source cannot be prepared. In
                        // that case playing keeps its old value, mp gets an unstarted player and
                        // the music stream the user's own level.
                        if (mp != null) {
                            mp.setLooping(true);
                            mp.start();
                            playing = 1;
                            android.util.Log.e("MA2", "Playing custom sound after permission granted");
                        } else {
                            mp = MediaPlayer.create(getApplicationContext(), R.raw.musicbox);
                            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, AppMainService.pvol, 0);
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MA2", "Error playing sound: " + e.getMessage());
                    }
                    // Cleared whether playback started or failed, so a later grant does not replay
                    // it.
                    pendingPlaySound = null;
                } else {
                    // Open the file picker if no sound was pending
                    SoundFromDevice(lsid);
                }
            } else {
                // Permission denied, just clear the pending sound
                pendingPlaySound = null;
            }
        }
    } // End of permission 
    
    /**
     * Opens the system document picker for one alarm once the audio read permission is held;
     * without it, the alarm number is kept in the static lsid, the permission is requested, and
     * the result callback opens the picker.
     */
    public void SoundFromDevice(int lsid) {
        android.util.Log.e("MA2", "SoundFromDevice called for id=" + lsid);
        // Check for permission on Android 13 (Tiramisu) and above
        boolean hasPermission = false;
        // API 33 and above check READ_MEDIA_AUDIO; older versions check READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            android.util.Log.e("MA2", "Android 13+ READ_MEDIA_AUDIO permission: " + hasPermission);
        } else {
            hasPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            android.util.Log.e("MA2", "READ_EXTERNAL_STORAGE permission: " + hasPermission);
        }
        
        if (!hasPermission) {
            // Ask for permission and store the ID for later retrieval
            android.util.Log.e("MA2", "Permission not granted, requesting...");
            // this.lsid names a static field, so this writes the shared lsid that the permission
            // callback reads.
            this.lsid = lsid;
            requestReadPermission();
            return;
        }
        
        // Open the file picker dialog (managed by the OS)
        android.util.Log.e("MA2", "Opening audio picker");
        // ACTION_OPEN_DOCUMENT returns a document URI that can carry a persistable grant, which
        // onActivityResult then takes.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The picked sound comes back in onActivityResult with lsid as request code
        startActivityForResult(intent, lsid);
    } // End SoundFromDevice()
    // End of sound  section

    // First time show Android O notification {
    public void ShowSamsung(){
        // The dialog applies only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // bon 1 means the dialog has not been acknowledged yet. Only the OK button sets it to
            // 0 and commits it; dismissing the dialog any other way leaves it at 1, so it shows
            // again on the next switch-on.
            if (AppMainService.bon==1){

                AlertDialog ad = new AlertDialog.Builder(this).create();
                ad.setTitle("Android O notification");
                ad.setMessage("In Android O and above we are obligated to show you a notification every time the app is running in background.\n" +
                        "\nWe apologize if it annoys you, but when you close the app and all alarms are off it will be gone.\n" +
                        "Thank you for using our app.");
                ad.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        AppMainService.bon =0;

                        SharedPreferences sharedPreferences = getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();   // run the sharedPreferences editor
                        editor.putInt("bon", AppMainService.bon); // send the int to sharedPreferences variable
                        editor.commit();//Do not forget to commit your changes
                    }});
                ad.show();
            }
        }
    }
    // } end of Android O Notification



    @Override
    public void onClick(View view) {

    }


    /**
     * Inflates fragment_my with attachToRoot false, so whoever owns the container attaches the
     * view.
     */
    public static class PlaceholderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.fragment_my, container, false);
            return rootView;
        }
    }
}
