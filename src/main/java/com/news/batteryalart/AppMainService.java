package com.news.batteryalart;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

/**
 * The app's foreground service and the holder of all alarm state. Slot N of the ten alarms is
 * held in the static fields ending in N and saved under the same keys in "BAShare" (alarmeN is
 * saved as "alarmN"). While it runs it keeps battery up to date, shows the status notification
 * (id 1), arms the cable alarms while the phone charges and starts AlarmMainService, which fires
 * the alarms.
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

    /**
     * Rebuilds the status notification once a second while cnot is 1, and starts the alarms
     * that a change may have armed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (cnot == 1) {
                cnot = 0;
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, StatusNotification());
                StartAlarms();
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Keeps battery at the current level and runs the cable option on every battery change.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                battery = level * 100 / scale;
            }
            Cable(intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING);
        }
    };

    /**
     * Reads every slot's settings from "BAShare", so the alarms hold after a reboot too.
     */
    static void LoadSettings(SharedPreferences pref) {
        AppMainService.ysound1 = pref.getString("ysound1",null);
        AppMainService.ysound2 = pref.getString("ysound2",null);
        AppMainService.ysound3 = pref.getString("ysound3",null);
        AppMainService.ysound4 = pref.getString("ysound4",null);
        AppMainService.ysound5 = pref.getString("ysound5",null);
        AppMainService.ysound6 = pref.getString("ysound6",null);
        AppMainService.ysound7 = pref.getString("ysound7",null);
        AppMainService.ysound8 = pref.getString("ysound8",null);
        AppMainService.ysound9 = pref.getString("ysound9",null);
        AppMainService.ysound10 = pref.getString("ysound10",null);

        // The onN, amN, amnN and alarmeN flags all default to 0. A fresh install therefore starts
        // with every slot off.
        AppMainService.on1 = pref.getInt("on1",0);
        AppMainService.on2 = pref.getInt("on2",0);
        AppMainService.on3 = pref.getInt("on3",0);
        AppMainService.on4 = pref.getInt("on4",0);
        AppMainService.on5 = pref.getInt("on5",0);
        AppMainService.on6 = pref.getInt("on6",0);
        AppMainService.on7 = pref.getInt("on7",0);
        AppMainService.on8 = pref.getInt("on8",0);
        AppMainService.on9 = pref.getInt("on9",0);
        AppMainService.on10 = pref.getInt("on10",0);
        AppMainService.am1 = pref.getInt("am1",0);
        AppMainService.am2 = pref.getInt("am2",0);
        AppMainService.am3 = pref.getInt("am3",0);
        AppMainService.am4 = pref.getInt("am4",0);
        AppMainService.am5 = pref.getInt("am5",0);
        AppMainService.am6 = pref.getInt("am6",0);
        AppMainService.am7 = pref.getInt("am7",0);
        AppMainService.am8 = pref.getInt("am8",0);
        AppMainService.am9 = pref.getInt("am9",0);
        AppMainService.am10 = pref.getInt("am10",0);
        AppMainService.amn1 = pref.getInt("amn1",0);
        AppMainService.amn2 = pref.getInt("amn2",0);
        AppMainService.amn3 = pref.getInt("amn3",0);
        AppMainService.amn4 = pref.getInt("amn4",0);
        AppMainService.amn5 = pref.getInt("amn5",0);
        AppMainService.amn6 = pref.getInt("amn6",0);
        AppMainService.amn7 = pref.getInt("amn7",0);
        AppMainService.amn8 = pref.getInt("amn8",0);
        AppMainService.amn9 = pref.getInt("amn9",0);
        AppMainService.amn10 = pref.getInt("amn10",0);
        // The stored key is "alarmN" while the field is alarmeN. Renaming either side must keep
        // the key string, or saved values are lost.
        AppMainService.alarme1 = pref.getInt("alarm1",0);
        AppMainService.alarme2 = pref.getInt("alarm2",0);
        AppMainService.alarme3 = pref.getInt("alarm3",0);
        AppMainService.alarme4 = pref.getInt("alarm4",0);
        AppMainService.alarme5 = pref.getInt("alarm5",0);
        AppMainService.alarme6 = pref.getInt("alarm6",0);
        AppMainService.alarme7 = pref.getInt("alarm7",0);
        AppMainService.alarme8 = pref.getInt("alarm8",0);
        AppMainService.alarme9 = pref.getInt("alarm9",0);
        AppMainService.alarme10 = pref.getInt("alarm10",0);

        // Unlike the on/off flags, soundN defaults to 1.
        AppMainService.sound1 = pref.getInt("sound1",1);
        AppMainService.sound2 = pref.getInt("sound2",1);
        AppMainService.sound3 = pref.getInt("sound3",1);
        AppMainService.sound4 = pref.getInt("sound4",1);
        AppMainService.sound5 = pref.getInt("sound5",1);
        AppMainService.sound6 = pref.getInt("sound6",1);
        AppMainService.sound7 = pref.getInt("sound7",1);
        AppMainService.sound8 = pref.getInt("sound8",1);
        AppMainService.sound9 = pref.getInt("sound9",1);
        AppMainService.sound10 = pref.getInt("sound10",1);

        // Volume defaults to 100 per slot. pvol below uses the same default.
        AppMainService.vol1 = pref.getInt("vol1", 100);
        AppMainService.vol2 = pref.getInt("vol2", 100);
        AppMainService.vol3 = pref.getInt("vol3", 100);
        AppMainService.vol4 = pref.getInt("vol4", 100);
        AppMainService.vol5 = pref.getInt("vol5", 100);
        AppMainService.vol6 = pref.getInt("vol6", 100);
        AppMainService.vol7 = pref.getInt("vol7", 100);
        AppMainService.vol8 = pref.getInt("vol8", 100);
        AppMainService.vol9 = pref.getInt("vol9", 100);
        AppMainService.vol10 = pref.getInt("vol10", 100);

        AppMainService.ysound1 = pref.getString("ysound1",null);
        AppMainService.ysound2 = pref.getString("ysound2",null);
        AppMainService.ysound3 = pref.getString("ysound3",null);
        AppMainService.ysound4 = pref.getString("ysound4",null);
        AppMainService.ysound5 = pref.getString("ysound5",null);
        AppMainService.ysound6 = pref.getString("ysound6",null);
        AppMainService.ysound7 = pref.getString("ysound7",null);
        AppMainService.ysound8 = pref.getString("ysound8",null);
        AppMainService.ysound9 = pref.getString("ysound9",null);
        AppMainService.ysound10 = pref.getString("ysound10",null);

        // cisN, ton and bon all default to 1 when unset.
        AppMainService.cis1 = pref.getInt("cis1", 1);
        AppMainService.cis2 = pref.getInt("cis2", 1);
        AppMainService.cis3 = pref.getInt("cis3", 1);
        AppMainService.cis4 = pref.getInt("cis4", 1);
        AppMainService.cis5 = pref.getInt("cis5", 1);
        AppMainService.cis6 = pref.getInt("cis6", 1);
        AppMainService.cis7 = pref.getInt("cis7", 1);
        AppMainService.cis8 = pref.getInt("cis8", 1);
        AppMainService.cis9 = pref.getInt("cis9", 1);
        AppMainService.cis10 = pref.getInt("cis10", 1);
        AppMainService.ton   = pref.getInt("ton", 1);
        AppMainService.bon = pref.getInt("bon", 1);
        AppMainService.pvol      = pref.getInt("pvol",100);

        // vibN defaults to 0, as in the sound chooser.
        AppMainService.vib1 = pref.getInt("vib1", 0);
        AppMainService.vib2 = pref.getInt("vib2", 0);
        AppMainService.vib3 = pref.getInt("vib3", 0);
        AppMainService.vib4 = pref.getInt("vib4", 0);
        AppMainService.vib5 = pref.getInt("vib5", 0);
        AppMainService.vib6 = pref.getInt("vib6", 0);
        AppMainService.vib7 = pref.getInt("vib7", 0);
        AppMainService.vib8 = pref.getInt("vib8", 0);
        AppMainService.vib9 = pref.getInt("vib9", 0);
        AppMainService.vib10 = pref.getInt("vib10", 0);
    }

    /**
     * Plays an alarm's sound in a loop on the notification stream, in the player that
     * stopAlarmSound stops: sound 0 is the custom ysound, 1 to 6 musicbox, fanfare, happy, honk,
     * peep and digital, any other value musicbox. vib 1 also vibrates the phone once.
     */
    static void startAlarmSound(Context context, int sound, String ysound, int vib) {
        stopAlarmSound();
        int[] raw = {R.raw.musicbox, R.raw.fanfare, R.raw.happy, R.raw.honk, R.raw.peep, R.raw.digital};
        Uri uri = sound == 0 ? Uri.parse(ysound) : Uri.parse("android.resource://" + context.getPackageName()
                + "/" + (sound >= 1 && sound <= 6 ? raw[sound - 1] : R.raw.musicbox));
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).build());
            mp.setDataSource(context, uri);
            mp.setLooping(true);
            mp.prepare();
            mp.start();
            player = mp;
        } catch (Exception e) {
            Log.e("AMS", "Alarm sound error: " + e.getMessage());
            mp.release();
        }
        if (vib == 1) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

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
    public void onCreate() {
        super.onCreate();
        working = 1;
        LoadSettings(getSharedPreferences("BAShare", MODE_PRIVATE));
        // The battery broadcast is sticky: the current state arrives at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        handler.post(refresh);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("AMS", "Started");
        // A service started with startForegroundService must call startForeground at once.
        startForeground(1, StatusNotification());
        StartAlarms();
        return START_STICKY;
    }

    /**
     * Starts AlarmMainService while any alarm is armed; a running one takes the start safely.
     */
    void StartAlarms() {
        if (on1 == 1 || on2 == 1 || on3 == 1 || on4 == 1 || on5 == 1 || on6 == 1 || on7 == 1 || on8 == 1 || on9 == 1 || on10 == 1) {
            startService(new Intent(this, AlarmMainService.class));
        }
    }

    /**
     * The status notification: "Alarm 20%|50%" for the armed, cancellable slots, and one Cancel
     * action per such slot; the k-th is a broadcast to CancelNote with "oncancel" = k, which
     * CancelNote maps back to the slot.
     */
    Notification StatusNotification() {
        String line = getString(R.string.Alarm) + " ";
        int nots = 0;
        if (on1 == 1 && cis1 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme1 + "%";
        if (on2 == 1 && cis2 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme2 + "%";
        if (on3 == 1 && cis3 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme3 + "%";
        if (on4 == 1 && cis4 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme4 + "%";
        if (on5 == 1 && cis5 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme5 + "%";
        if (on6 == 1 && cis6 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme6 + "%";
        if (on7 == 1 && cis7 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme7 + "%";
        if (on8 == 1 && cis8 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme8 + "%";
        if (on9 == 1 && cis9 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme9 + "%";
        if (on10 == 1 && cis10 == 1) line = line + (nots++ > 0 ? "|" : "") + alarme10 + "%";
        Notification.Builder builder = new Notification.Builder(this, "channel1")
                .setContentTitle(getString(R.string.app_name))
                .setContentText(line)
                .setSmallIcon(R.drawable.redalarm)
                .setOngoing(true);
        for (int k = 1; k <= nots; k++) {
            Intent cancel = new Intent(this, CancelNote.class);
            cancel.putExtra("oncancel", k);
            builder.addAction(R.drawable.cancel, getString(R.string.Cancel),
                    PendingIntent.getBroadcast(this, k - 1, cancel, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    /**
     * Cable option: while charging, every slot with amN = 1 that is off and has not fired on this
     * charge (amnN = 0) is armed; once the cable is out, amnN goes back to 0 so the next charge
     * arms it again.
     */
    void Cable(boolean charging) {
        SharedPreferences.Editor edit = getSharedPreferences("BAShare", MODE_PRIVATE).edit();
        int armed = 0;
        if (charging) {
            if (am1 == 1 && on1 == 0 && amn1 == 0) { on1 = 1; edit.putInt("on1", on1); armed = 1; }
            if (am2 == 1 && on2 == 0 && amn2 == 0) { on2 = 1; edit.putInt("on2", on2); armed = 1; }
            if (am3 == 1 && on3 == 0 && amn3 == 0) { on3 = 1; edit.putInt("on3", on3); armed = 1; }
            if (am4 == 1 && on4 == 0 && amn4 == 0) { on4 = 1; edit.putInt("on4", on4); armed = 1; }
            if (am5 == 1 && on5 == 0 && amn5 == 0) { on5 = 1; edit.putInt("on5", on5); armed = 1; }
            if (am6 == 1 && on6 == 0 && amn6 == 0) { on6 = 1; edit.putInt("on6", on6); armed = 1; }
            if (am7 == 1 && on7 == 0 && amn7 == 0) { on7 = 1; edit.putInt("on7", on7); armed = 1; }
            if (am8 == 1 && on8 == 0 && amn8 == 0) { on8 = 1; edit.putInt("on8", on8); armed = 1; }
            if (am9 == 1 && on9 == 0 && amn9 == 0) { on9 = 1; edit.putInt("on9", on9); armed = 1; }
            if (am10 == 1 && on10 == 0 && amn10 == 0) { on10 = 1; edit.putInt("on10", on10); armed = 1; }
        } else {
            if (am1 == 1) { amn1 = 0; edit.putInt("amn1", amn1); }
            if (am2 == 1) { amn2 = 0; edit.putInt("amn2", amn2); }
            if (am3 == 1) { amn3 = 0; edit.putInt("amn3", amn3); }
            if (am4 == 1) { amn4 = 0; edit.putInt("amn4", amn4); }
            if (am5 == 1) { amn5 = 0; edit.putInt("amn5", amn5); }
            if (am6 == 1) { amn6 = 0; edit.putInt("amn6", amn6); }
            if (am7 == 1) { amn7 = 0; edit.putInt("amn7", amn7); }
            if (am8 == 1) { amn8 = 0; edit.putInt("amn8", amn8); }
            if (am9 == 1) { amn9 = 0; edit.putInt("amn9", amn9); }
            if (am10 == 1) { amn10 = 0; edit.putInt("amn10", amn10); }
        }
        edit.commit();
        if (armed == 1) {
            cnot = 1;
            startService(new Intent(this, AlarmMainService.class));
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refresh);
        unregisterReceiver(batteryReceiver);
        working = 0;
        // Alarms still on bring the service back 5 s later.
        if (on1 == 1 || on2 == 1 || on3 == 1 || on4 == 1 || on5 == 1 || on6 == 1 || on7 == 1 || on8 == 1 || on9 == 1 || on10 == 1
                || am1 == 1 || am2 == 1 || am3 == 1 || am4 == 1 || am5 == 1 || am6 == 1 || am7 == 1 || am8 == 1 || am9 == 1 || am10 == 1) {
            startService(new Intent(this, RestartAutoPlugin.class));
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
