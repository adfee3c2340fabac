package com.news.batteryalart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

/**
 * On receipt, starts AppMainService only if at least one of the ten alarm slots is switched on.
 */
public class BootService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences pref = context.getSharedPreferences("BAShare", Context.MODE_PRIVATE);

        int am1 = pref.getInt("am1", 0);
        int am2 = pref.getInt("am2", 0);
        int am3 = pref.getInt("am3", 0);
        int am4 = pref.getInt("am4", 0);
        int am5 = pref.getInt("am5", 0);
        int am6 = pref.getInt("am6", 0);
        int am7 = pref.getInt("am7", 0);
        int am8 = pref.getInt("am8", 0);
        int am9 = pref.getInt("am9", 0);
        int am10 = pref.getInt("am10", 0);

        int on1 = pref.getInt("on1", 0);
        int on2 = pref.getInt("on2", 0);
        int on3 = pref.getInt("on3", 0);
        int on4 = pref.getInt("on4", 0);
        int on5 = pref.getInt("on5", 0);
        int on6 = pref.getInt("on6", 0);
        int on7 = pref.getInt("on7", 0);
        int on8 = pref.getInt("on8", 0);
        int on9 = pref.getInt("on9", 0);
        int on10 = pref.getInt("on10", 0);

        // Only a stored value of exactly 1 counts. Missing keys default to 0, so a fresh install
        // starts nothing.
        if (on1 == 1 || on2 == 1 || on3 == 1 || on4 == 1 || on5 == 1 || on6 == 1 ||
                on7 == 1 || on8 == 1 || on9 == 1 || on10 == 1 || am1 == 1 ||
                am2 == 1 || am3 == 1 || am4 == 1 || am5 == 1 || am6 == 1 ||
                am7 == 1 || am8 == 1 || am9 == 1 || am10 == 1) {

            // This skips the start when the service already reports itself running, so no second
            // start is requested.
            if (AppMainService.working == 0) {
                Intent intent1 = new Intent(context, AppMainService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From O, a receiver may not start a background service. The service must then
                    // call startForeground within a few seconds.
                    context.startForegroundService(intent1);
                } else {
                    context.startService(intent1);
                }
            }
            Log.e("startboot", "startboot");
        }
    }
}
