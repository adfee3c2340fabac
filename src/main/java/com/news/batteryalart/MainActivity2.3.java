package com.news.batteryalart;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Screen holding ten numbered alarm slots. Each slot has a mode switch (modeN) and a cable switch
 * (cbN), mirroring the static onN and amN flags on AppMainService.
 */
public class MainActivity2 extends AppCompatActivity implements View.OnClickListener  {

    /**
     * These are static, so they outlive any one instance of the activity and are shared with every
     * other instance.
     */
    static MediaPlayer mp;
    static Uri alert;
    static int battery;
    static int dontselect;

    /**
     * Starts at 100, the same fallback Load() uses when "batnumid" has never been saved.
     */
    static int batnumid = 100;
    static int update = 0;


    SwitchCompat cb1, cb2, cb3, cb4, cb5;
    SwitchCompat cb6, cb7, cb8, cb9, cb10;
    SwitchCompat mode1, mode2, mode3, mode4, mode5;
    SwitchCompat mode6, mode7, mode8, mode9, mode10;

    /**
     * Must run after the layout is set, because it calls findViewById. Before that call every
     * switch lookup returns null and the first setChecked throws.
     */
    public void Load() {
        dontselect = 1;
        // Always the default alarm tone, not a per-slot choice.
        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // MediaPlayer.create returns null if the tone cannot be prepared, so mp may be null after
        // this line.
        mp = MediaPlayer.create(getApplicationContext(), alert);
        // A snapshot taken once per Load(). It does not follow later changes to
        // AppMainService.battery.
        battery = AppMainService.battery;



        // The file name must match the one the click handlers write to, or saved toggles would
        // never be read back.
        SharedPreferences pref = getSharedPreferences("BAShare", MODE_PRIVATE);
        // Falls back to 100 when the key is absent, matching the field's initial value.
        batnumid = pref.getInt("batnumid",100);
        AppMainService.ysound1 = pref.getString("ysound1",null);
        AppMainService.ysound2 = pref.getString("ysound2",null);
        AppMainService.ysound3 = pref.getString("ysound3",null);
        AppMainService.ysound4 = pref.getString("ysound4",null);
        AppMainService.ysound5 = pref.getString("ysound5",null);
        AppMainService.ysound6 = pref.getString("ysound6",null);
        AppMainService.ysound7 = pref.getString(".ysound7",null);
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
        AppMainService.ysound7 = pref.getString(".ysound7",null);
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

        update = pref.getInt("update",0);


            // The cable switches are looked up before the mode handlers are attached, because each
            // handler's off branch unchecks its cbN.
            cb1 = (SwitchCompat)findViewById(R.id.cable1);
            cb2 = (SwitchCompat)findViewById(R.id.cable2);
            cb3 = (SwitchCompat)findViewById(R.id.cable3);
            cb4 = (SwitchCompat)findViewById(R.id.cable4);
            cb5 = (SwitchCompat)findViewById(R.id.cable5);
            cb6 = (SwitchCompat)findViewById(R.id.cable6);
            cb7 = (SwitchCompat)findViewById(R.id.cable7);
            cb8 = (SwitchCompat)findViewById(R.id.cable8);
            cb9 = (SwitchCompat)findViewById(R.id.cable9);
            cb10 = (SwitchCompat)findViewById(R.id.cable10);

            // A cable switch is only ever checked here, never unchecked. When amN is 0 the switch
            // keeps its layout default.
            if (AppMainService.am1 == 1) {
                cb1.setChecked(true);
                // MULTIPLY blends the thumb with #62a2fa, giving it a blue tint. White leaves it
                // unchanged, which is how the off state is drawn.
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

            // All ten mode switches must be found before any listener or setChecked call below, or
            // those calls hit null.
            mode1 = (SwitchCompat)findViewById(R.id.mode1);
            mode2 = (SwitchCompat)findViewById(R.id.mode2);
            mode3 = (SwitchCompat)findViewById(R.id.mode3);
            mode4 = (SwitchCompat)findViewById(R.id.mode4);
            mode5 = (SwitchCompat)findViewById(R.id.mode5);
            mode6 = (SwitchCompat)findViewById(R.id.mode6);
            mode7 = (SwitchCompat)findViewById(R.id.mode7);
            mode8 = (SwitchCompat)findViewById(R.id.mode8);
            mode9 = (SwitchCompat)findViewById(R.id.mode9);
            mode10 = (SwitchCompat)findViewById(R.id.mode10);

            // Toggles slot 1. It flips on1, updates the switch, saves on1, am1 and amn1, then
            // refreshes the notification. The nine handlers below follow the same steps for their
            // own slot and keys.
            mode1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only 0 and 1 are handled. Any other stored value matches neither branch, so
                    // the click just re-saves the current flags.
                    if (AppMainService.on1 == 0) {
                        AppMainService.on1 = 1;
                        // The permission request comes before Turnon() and ensureServiceRunning(),
                        // so the prompt appears as the slot is switched on.
                        checkAndRequestNotificationPermission();
                        // The switch has already toggled itself on click, so it is set explicitly
                        // here to follow on1.
                        mode1.setChecked(true);
                        mode1.getThumbDrawable().setColorFilter(Color.parseColor("#62a2fa"), PorterDuff.Mode.MULTIPLY);
                        Turnon();
                        ensureServiceRunning();
                    } else if (AppMainService.on1 == 1) {
                        AppMainService.on1 = 0;
                        mode1.setChecked(false);
                        mode1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // Passing a null receiver registers nothing. It returns the last sticky
                        // ACTION_BATTERY_CHANGED intent, which gives the current battery state at
                        // once.
                        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        // The status is -1 if the intent has no status extra, which never equals
                        // CHARGING.
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // The cable flag is cleared only when the device is charging at the moment
                        // the slot is turned off. Otherwise am1 and amn1 keep their values.
                        if (AppMainService.am1 == 1 && status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            AppMainService.am1 = 0;
                            AppMainService.amn1 = 0;
                            cb1.setChecked(false);
                            cb1.getThumbDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    // This save runs on both branches, so the stored flags always match the ones
                    // in memory after a click.
                    SharedPreferences preferences =
                      getSharedPreferences("BAShare", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("on1", AppMainService.on1);
                    edit.putInt("am1", AppMainService.am1);
                    edit.putInt("amn1", AppMainService.amn1);
                    // commit() writes synchronously. The values are on disk before CreateNot() and
                    // the service check run.
                    edit.commit();
                    // Runs after the save, so it sees the updated flags.
                    CreateNot();
                    // Called after turning a slot on as well as off. It is the same call either
                    // way, and only the flags decide the outcome.
                    stopServiceIfNothingActive();
                }
            });
            // Slot 2 counterpart of the mode1 handler, using on2, am2, amn2 and cb2.
            mode2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only 0 and 1 are handled here as well.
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
                        // Reads the sticky battery intent without registering a receiver.
                        Intent batteryStatus = registerReceiver(null, ifilter);
                        int status       = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // Cleared only while charging, as in slot 1.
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
            // Slot 3 counterpart of the mode1 handler, using on3, am3, amn3 and cb3.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 4 counterpart of the mode1 handler, using on4, am4, amn4 and cb4.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 5 counterpart of the mode1 handler, using on5, am5, amn5 and cb5.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 6 counterpart of the mode1 handler, using on6, am6, amn6 and cb6.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 7 counterpart of the mode1 handler, using on7, am7, amn7 and cb7.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 8 counterpart of the mode1 handler, using on8, am8, amn8 and cb8.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 9 counterpart of the mode1 handler, using on9, am9, amn9 and cb9.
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
                        // Reads the sticky battery intent without registering a receiver.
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
            // Slot 10 counterpart of the mode1 handler, using on10, am10, amn10 and cb10.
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
                        // Reads the sticky battery intent without registering a receiver.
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

            // This brings each mode switch in line with its stored flag. setChecked does not fire
            // an OnClickListener, so attaching the listeners first does not toggle anything here.
            if (AppMainService.on1 == 0) {
                mode1.setChecked(false);
                // Multiplying by white leaves the thumb colour as it is, which shows the off
                // state.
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
        // Refreshes the notification once, after every flag has been restored from preferences.
        CreateNot();
    }
}
