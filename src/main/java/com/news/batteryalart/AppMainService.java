package com.news.batteryalart;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * The app's foreground service and the holder of all alarm state. Slot N of the ten alarms is
 * held in the static fields ending in N and saved under the same keys in "BAShare" (alarmeN is
 * saved as "alarmN").
 */
public class AppMainService extends Service {

    /**
     * onN is 1 while alarm N is armed, amN 1 while its cable option is on, amnN the level it
     * fired at (0 once the cable is out again), alarmeN its threshold in percent.
     */
    static int on1, on2, on3, on4, on5, on6, on7, on8, on9, on10;
    static int am1, am2, am3, am4, am5, am6, am7, am8, am9, am10;
    static int amn1, amn2, amn3, amn4, amn5, amn6, amn7, amn8, amn9, amn10;
    static int alarme1, alarme2, alarme3, alarme4, alarme5, alarme6, alarme7, alarme8, alarme9, alarme10;
    /**
     * soundN 0 plays the custom sound ysoundN, 1 to 6 a built-in one; volN is a percentage; cisN
     * is 1 when the alarm gets a Cancel action; vibN is 1 when it vibrates.
     */
    static int sound1, sound2, sound3, sound4, sound5, sound6, sound7, sound8, sound9, sound10;
    static int vol1, vol2, vol3, vol4, vol5, vol6, vol7, vol8, vol9, vol10;
    static int cis1, cis2, cis3, cis4, cis5, cis6, cis7, cis8, cis9, cis10;
    static int vib1, vib2, vib3, vib4, vib5, vib6, vib7, vib8, vib9, vib10;
    static String ysound1, ysound2, ysound3, ysound4, ysound5, ysound6, ysound7, ysound8, ysound9, ysound10;
    static int ton, bon, pvol;
    /**
     * The battery level in percent.
     */
    static int battery;
    /**
     * 1 asks the service to rebuild the status notification (id 1).
     */
    static int cnot;
    /**
     * 1 from the service's start until it is destroyed.
     */
    static int working;
    static int pause, ma2, running;
    /**
     * The alarm sound that is playing, or null.
     */
    static MediaPlayer player;

    // Stops the alarm sound; safe when none plays.
    static void stopAlarmSound() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    // Notification 1 has just been cancelled: only a new cnot = 1 brings it back.
    static void ClearIsOn() {
        cnot = 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
