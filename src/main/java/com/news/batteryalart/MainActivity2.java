package com.news.batteryalart;
import android.app.Notification;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.gms.ads.AdView;

/**
 * Activity whose switch rows mirror flags held as static fields of AppMainService, refreshed by
 * the timer below.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static fields live as long as the process, are shared by every instance of this
     * activity and keep their values when it is recreated.
     */
    static String Alarm;
    static String Battery;
    static String Cancel;
    static String Chosen;
    static String Exists;
    static String New;
    static String No;
    static String Playing;
    static String Problem;
    static String Sure;
    static String Yes;
    static Uri alert;
    static int backpressed;
    static int batnumid = 100;
    static int battery;
    static int ca;
    static int cancel;
    static int cis;
    static int digital;
    static int dismiss;
    static int dontselect;
    static String esound;
    static int fanfare;
    static int finish;
    static int happy;
    static int honk;
    static int itemid;
    static int lsid;
    static int maxvol;
    static int min_sdk = 16;
    static MediaPlayer mp;
    static int musicbox;
    static int nahuiint = 1;
    static Notification notification;
    static int on;
    static int pause;
    static int peep;
    static String pendingPlaySound;
    static int playing;
    static View popupView;
    static PopupWindow popupWindow;
    static int progressStatus;
    static int progressb;
    static int psound;
    static int running = 1;
    static int start;
    static CountDownTimer timer;
    static int timer2;
    static int update;
    static int vol;
    static boolean waitingForFullScreenPermission;
    static int yoursound;
    /**
     * Built when the class is initialised, so it binds to the Looper of that thread; the
     * no-argument constructor throws if that thread has none.
     */
    private static Handler handler = new Handler();
    /**
     * All twenty switches must be assigned before the first tick is handled, or the setChecked
     * calls in onTick throw a NullPointerException.
     */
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
    AdView mAdView;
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
    CountDownTimer ontimer;
    public int blatint = 1;

    // Keeps the switches in step with the service state once a second; restarts itself when finished.
    public void OnTimer() {
        // Total 1,000,000 ms at 1,000 ms ticks gives about 1,000 ticks, roughly 16.7 minutes,
        // before onFinish starts the next round. Each call builds a new timer and stores only the
        // newest in ontimer, so a timer still running from an earlier call keeps ticking unless it
        // is cancelled first.
        ontimer = new CountDownTimer(1000000L, 1000L) {
            // CountDownTimer delivers ticks on the thread that built it, so OnTimer has to be
            // called from the main thread for these view updates to be allowed.
            @Override
            public void onTick(final long millisUntilFinished) {
                // While pause is nonzero every tick is skipped, so the switches keep whatever
                // state they had; nothing is replayed once pause returns to 0.
                if (pause == 0) {
                    // Only 0 and 1 are handled; any other value leaves the switch exactly as it
                    // was on that tick.
                    if (AppMainService.on1 == 0) {
                        // The state is written on every tick even when unchanged, but a
                        // checked-change listener only fires when the value actually flips.
                        mode1.setChecked(false);
                        // MULTIPLY with white leaves the thumb's own colours as they are, so this
                        // shows the untinted off state; the on branch tints it with #62a2fa.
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

                    // The cb switches follow the am flags by the same rule as the mode switches
                    // follow the on flags: cb1 to am1 through cb10 to am10.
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

                // Reached only after the full run ends, so the timer being replaced is already
                // finished and two rounds never overlap from this path.
                OnTimer();
            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
