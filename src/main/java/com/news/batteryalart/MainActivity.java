package com.news.batteryalart;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher entry point. It prepares the channels and the service, hands off to MainActivity2, and
 * closes itself.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "BatteryAlert";

    @SuppressLint("ServiceCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge
        EdgeToEdge.enable(this);

        // Create notification channels FIRST
        createNotificationChannels();

        // Start the battery monitoring service
        startBatteryService();

        // Open MainActivity2 immediately
        Intent mainActivity2 = new Intent(this, MainActivity2.class);
        mainActivity2.putExtra("start", 1);
        startActivity(mainActivity2);
        // This keeps the activity out of the back stack, so back from MainActivity2 does not
        // return here.
        finish();
    }

    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Channel 1: silent battery monitor channel
            NotificationChannel channel1 = new NotificationChannel(
                    "channel1",
                    "Battery Monitor",
                    NotificationManager.IMPORTANCE_LOW // Low importance = no sound
            );
            channel1.setSound(null, null); // No sound
            channel1.enableVibration(false); // No vibration
            channel1.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel1);

            // Channel 2: battery alarm notifications
            NotificationChannel channel2 = new NotificationChannel(
                    "channel_alarm",
                    "Battery Alarms",
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel2.enableVibration(true);
            channel2.enableLights(true);
            channel2.setSound(null, null); // No sound
            mNotificationManager.createNotificationChannel(channel2);

            Log.d(TAG, "Notification channels created");
        }
    }

    private void startBatteryService() {
        // A service that reports itself running is left alone. It is only stopped and started
        // again when the working flag is 0.
        if(AppMainService.working == 0){
            stopService(new Intent(this, AppMainService.class));
            Intent serv = new Intent(this, AppMainService.class);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                startForegroundService(serv);
            } else {
                startService(serv);
            }
            Log.d(TAG, "Service started");
        }
    }
}
