package com.news.batteryalart;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;

/**
 * Handles the cancel action on an alarm notification. It switches off the chosen alarm, and when
 * nothing is left on it clears every notification.
 */
public class CancelNote extends BroadcastReceiver {

    Context mcontext;
    /**
     * Slot numbers (1..10) of alarms that are on and cancellable, packed from index 0. The 11
     * entries leave a spare, unused slot. These fields are static and rebuilt on each receive.
     */
    static int[] won;
    static int con;
    static int charge;

    public void onReceive(Context c, Intent i) {
        mcontext = c;
        won = new int[11];
        con = 0;
        Bundle b = i.getExtras();
        // 1-based position in the packed won list, not the alarm's slot number.
        int cvalue = b.getInt("oncancel");

        // Check charging status
        Intent batteryStatus = c.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only CHARGING counts. FULL, a missing status (-1) and every other status give charge 0.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            charge = 1;
        }
        else{
            charge = 0;
        }

        SharedPreferences sharedPref = c.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
        int on1 = sharedPref.getInt("on1", 0);
        int on2 = sharedPref.getInt("on2", 0);
        int on3 = sharedPref.getInt("on3", 0);
        int on4 = sharedPref.getInt("on4", 0);
        int on5 = sharedPref.getInt("on5", 0);
        int on6 = sharedPref.getInt("on6", 0);
        int on7 = sharedPref.getInt("on7", 0);
        int on8 = sharedPref.getInt("on8", 0);
        int on9 = sharedPref.getInt("on9", 0);
        int on10 = sharedPref.getInt("on10", 0);

        // cis defaults to 1, so an alarm with no stored cis flag counts as cancellable.
        int can1 = sharedPref.getInt("cis1", 1);
        int can2 = sharedPref.getInt("cis2", 1);
        int can3 = sharedPref.getInt("cis3", 1);
        int can4 = sharedPref.getInt("cis4", 1);
        int can5 = sharedPref.getInt("cis5", 1);
        int can6 = sharedPref.getInt("cis6", 1);
        int can7 = sharedPref.getInt("cis7", 1);
        int can8 = sharedPref.getInt("cis8", 1);
        int can9 = sharedPref.getInt("cis9", 1);
        int can10 = sharedPref.getInt("cis10", 1);

        // Order matters: slots are packed in ascending number, and the packed positions must match
        // the numbering behind "oncancel".
        if (on1 == 1 && can1 == 1) {
            won[con++] = 1;
        }
        if (on2 == 1 && can2 == 1) {
            won[con++] = 2;
        }
        if (on3 == 1 && can3 == 1) {
            won[con++] = 3;
        }
        if (on4 == 1 && can4 == 1) {
            won[con++] = 4;
        }
        if (on5 == 1 && can5 == 1) {
            won[con++] = 5;
        }
        if (on6 == 1 && can6 == 1) {
            won[con++] = 6;
        }
        if (on7 == 1 && can7 == 1) {
            won[con++] = 7;
        }
        if (on8 == 1 && can8 == 1) {
            won[con++] = 8;
        }
        if (on9 == 1 && can9 == 1) {
            won[con++] = 9;
        }
        if (on10 == 1 && can10 == 1) {
            won[con++] = 10;
        }

        // Example: with on2 and on5 set (cis 1), won is [2,5] and con is 2. An oncancel of 2
        // switches off alarm 5.
        CancelOn(cvalue);

        // These are re-read because CancelOn has committed new values. The earlier locals are
        // stale.
        on1 = sharedPref.getInt("on1", 0);
        on2 = sharedPref.getInt("on2", 0);
        on3 = sharedPref.getInt("on3", 0);
        on4 = sharedPref.getInt("on4", 0);
        on5 = sharedPref.getInt("on5", 0);
        on6 = sharedPref.getInt("on6", 0);
        on7 = sharedPref.getInt("on7", 0);
        on8 = sharedPref.getInt("on8", 0);
        on9 = sharedPref.getInt("on9", 0);
        on10 = sharedPref.getInt("on10", 0);

        if (on1 == 0 && on2 == 0 && on3 == 0 && on4 == 0 && on5 == 0 &&
                on6 == 0 && on7 == 0 && on8 == 0 && on9 == 0 && on10 == 0) {
            NotificationManager n = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            n.cancelAll();
            // This runs only when every alarm is off; otherwise the other alarms' notifications
            // stay.
            AppMainService.ClearIsOn();
        }

        AppMainService.stopAlarmSound();
        AppMainService.cnot = 1;
    }

    /**
     * Maps position i to a slot and switches that slot off. An i below 1, above con, or above 11
     * matches no filled entry and changes nothing.
     */
    public void CancelOn(int i) {
        int realAlarm = 0;

        for(int c = 0; c < 11; c++) {
            // Unfilled entries stay 0 and are skipped.
            if (won[c] > 0) {
                if ((c + 1) == i) {
                    realAlarm = won[c];
                }
            }
        }

        // Handle alarm 1
        if(realAlarm == 1) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on1", 0);
            // Prefs and AppMainService's static copies are updated together, so the running
            // service sees the change without re-reading.
            AppMainService.on1 = 0;
            // The am/amn values for this slot are cleared only while the device is charging.
            // Otherwise they are kept and only the on flag drops.
            if (charge == 1) {
                edit.putInt("am1", 0);
                edit.putInt("amn1", 0);
                AppMainService.am1 = 0;
                AppMainService.amn1 = 0;
            }
            // commit() writes synchronously, so the re-read in onReceive sees the cleared flag.
            edit.commit();
        }

        // Handle alarm 2
        if(realAlarm == 2) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on2", 0);
            AppMainService.on2 = 0;
            if (charge == 1) {
                edit.putInt("am2", 0);
                edit.putInt("amn2", 0);
                AppMainService.am2 = 0;
                AppMainService.amn2 = 0;
            }
            edit.commit();
        }

        // Handle alarm 3
        if(realAlarm == 3) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on3", 0);
            AppMainService.on3 = 0;
            if (charge == 1) {
                edit.putInt("am3", 0);
                edit.putInt("amn3", 0);
                AppMainService.am3 = 0;
                AppMainService.amn3 = 0;
            }
            edit.commit();
        }

        // Handle alarm 4
        if(realAlarm == 4) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on4", 0);
            AppMainService.on4 = 0;
            if (charge == 1) {
                edit.putInt("am4", 0);
                edit.putInt("amn4", 0);
                AppMainService.am4 = 0;
                AppMainService.amn4 = 0;
            }
            edit.commit();
        }

        // Handle alarm 5
        if(realAlarm == 5) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on5", 0);
            AppMainService.on5 = 0;
            if (charge == 1) {
                edit.putInt("am5", 0);
                edit.putInt("amn5", 0);
                AppMainService.am5 = 0;
                AppMainService.amn5 = 0;
            }
            edit.commit();
        }

        // Handle alarm 6
        if(realAlarm == 6) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on6", 0);
            AppMainService.on6 = 0;
            if (charge == 1) {
                edit.putInt("am6", 0);
                edit.putInt("amn6", 0);
                AppMainService.am6 = 0;
                AppMainService.amn6 = 0;
            }
            edit.commit();
        }

        // Handle alarm 7
        if(realAlarm == 7) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on7", 0);
            AppMainService.on7 = 0;
            if (charge == 1) {
                edit.putInt("am7", 0);
                edit.putInt("amn7", 0);
                AppMainService.am7 = 0;
                AppMainService.amn7 = 0;
            }
            edit.commit();
        }

        // Handle alarm 8
        if(realAlarm == 8) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on8", 0);
            AppMainService.on8 = 0;
            if (charge == 1) {
                edit.putInt("am8", 0);
                edit.putInt("amn8", 0);
                AppMainService.am8 = 0;
                AppMainService.amn8 = 0;
            }
            edit.commit();
        }

        // Handle alarm 9
        if(realAlarm == 9) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on9", 0);
            AppMainService.on9 = 0;
            if (charge == 1) {
                edit.putInt("am9", 0);
                edit.putInt("amn9", 0);
                AppMainService.am9 = 0;
                AppMainService.amn9 = 0;
            }
            edit.commit();
        }

        // Handle alarm 10
        if(realAlarm == 10) {
            SharedPreferences sharedPref = mcontext.getSharedPreferences("BAShare", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("on10", 0);
            AppMainService.on10 = 0;
            if (charge == 1) {
                edit.putInt("am10", 0);
                edit.putInt("amn10", 0);
                AppMainService.am10 = 0;
                AppMainService.amn10 = 0;
            }
            edit.commit();
        }
    }
}
