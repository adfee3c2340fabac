package com.news.batteryalart;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Full-screen alarm shown over the lock screen. It wakes the device, shows the battery text passed
 * in, and any touch silences the alarm and closes it.
 */
public class AcitvityFinish extends AppCompatActivity {

    private static final String TAG = "AcitvityFinish";
    private PowerManager.WakeLock wakeLock;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate started");

        // IMPORTANT: Acquire WakeLock FIRST
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                wakeLock = pm.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                        "BatteryAlert:AlarmWakeLock"
                );
                // The 60000 ms timeout lets the lock release itself after 60 s even if onDestroy
                // never runs. ON_AFTER_RELEASE keeps the screen on briefly once it is released.
                wakeLock.acquire(60000);
                Log.e(TAG, "WakeLock acquired - screen should turn on");
            }
        } catch (Exception e) {
            Log.e(TAG, "WakeLock error: " + e.getMessage());
        }

        Window window = getWindow();
        // These flags cover older releases. From O_MR1 the setShowWhenLocked and setTurnScreenOn
        // calls below do the same job.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);

            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                // Show-when-locked only draws over the keyguard. This asks the system to drop it,
                // which may prompt for credentials on a secure lock, so the result can be
                // cancelled or fail.
                keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        Log.e(TAG, "Keyguard dismissed successfully");
                    }
                    @Override
                    public void onDismissError() {
                        Log.e(TAG, "Keyguard dismiss error");
                    }
                    @Override
                    public void onDismissCancelled() {
                        Log.e(TAG, "Keyguard dismiss cancelled");
                    }
                });
            }
        }

        WindowCompat.setDecorFitsSystemWindows(window, true);
        setContentView(R.layout.activity_acitvity_finish);
        Log.e(TAG, "setContentView done");

        // Ad 1
        MobileAds.initialize(this);
        AdView mAdView = findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Ad 2
        AdView mAdView2 = findViewById(R.id.adView5);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        Intent intent = getIntent();
        String t = intent.getStringExtra("text");
        TextView t2 = findViewById(R.id.battery22);
        // With no "text" extra, the layout's default text stays.
        if (t != null){
            t2.setText(t);
        }
        Log.e(TAG, "Battery level: " + t);

        RelativeLayout layout = findViewById(R.id.AFRL);
        // Any touch on the root layout dismisses the alarm, not only a tap.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMainService.stopAlarmSound();

                NotificationManager n = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                // Id 2 is the alarm notification that launched this screen. Keep this in step with
                // the id the poster uses.
                n.cancel(2);

                finish();
                // Returning false leaves the event unconsumed. This has no effect here because
                // finish() has already been called.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy - releasing WakeLock");

        // The timed lock may already have expired. Releasing a lock that is no longer held throws,
        // so isHeld is checked first.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Leaving by back or by the system also silences the alarm, not only a touch.
        AppMainService.stopAlarmSound();
    }
}
