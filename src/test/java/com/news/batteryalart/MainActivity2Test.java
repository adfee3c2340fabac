package com.news.batteryalart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        prefs = app.getSharedPreferences("BAShare", 0);
        // Every sound opens but "content://bad/1".
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                source.equals(DataSource.toDataSource("content://bad/1")) ? null : new ShadowMediaPlayer.MediaInfo(100, 0));
        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);
    }

    private ActivityController<MainActivity2> controller(int start) {
        Intent intent = new Intent(app, MainActivity2.class).putExtra("start", start);
        return Robolectric.buildActivity(MainActivity2.class, intent).setup();
    }

    private MainActivity2 open(int start) {
        return controller(start).get();
    }

    private boolean checked(MainActivity2 screen, int id) {
        return ((SwitchCompat) screen.findViewById(id)).isChecked();
    }

    private String startedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    // On a phone's screen (1233 x 2673 px)
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void mainScreenShowsSplashThenRowsAndWelcomesOnce() throws Exception {
        prefs.edit().putInt("am3", 1).commit();
        MainActivity2 screen = open(1);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.mainrl).getVisibility());
        assertFalse(screen.getSupportActionBar().isShowing());

        Host.waitForSplash(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mainrl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingPanel).getVisibility());
        assertTrue(screen.getSupportActionBar().isShowing());
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        assertNotNull(welcome.findViewById(R.id.autot));
        assertEquals(1, prefs.getInt("update", 0));
        for (int n = 1; n <= 10; n++) {
            assertEquals(String.valueOf(110 - 10 * n), ((TextView) screen.findViewById(id("alarm" + n))).getText().toString());
            assertEquals(110 - 10 * n, prefs.getInt("alarm" + n, 0));
        }
        for (String row : new String[] {"alarm10", "mode10", "cable10", "audio10"}) {
            assertTrue(row, Host.onScreen(screen.findViewById(id(row))));
        }
        // Load sets the cable switch from the saved flag, the timer follows the service state.
        assertTrue(((SwitchCompat) screen.findViewById(R.id.cable3)).isChecked());
        AppMainService.on5 = 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SwitchCompat) screen.findViewById(R.id.mode5)).isChecked());

        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        assertFalse(screen.isFinishing());

        ShadowDialog.reset();
        Host.waitForSplash(open(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void savedSettingsAreRestoredOnOpen() {
        prefs.edit().putInt("alarm2", 35).putInt("sound7", 0).putString("ysound7", "content://media/7").commit();
        MainActivity2 screen = open(0);

        assertEquals("35", ((TextView) screen.findViewById(R.id.alarm2)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingPanel).getVisibility());
        assertEquals("content://media/7", AppMainService.ysound7);
    }

    @Test
    public void modeSwitchArmsSavesAndStartsTheServiceThenStopsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity2 screen = open(0);
        shadowOf(app).clearStartedServices();

        screen.findViewById(R.id.mode2).performClick();
        assertEquals(1, AppMainService.on2);
        assertEquals(1, prefs.getInt("on2", 0));
        assertTrue(checked(screen, R.id.mode2));
        assertEquals(1, AppMainService.cnot);
        assertEquals("Android O notification", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(AppMainService.class.getName(), startedService());

        screen.findViewById(R.id.mode2).performClick();
        assertEquals(0, prefs.getInt("on2", 1));
        assertFalse(checked(screen, R.id.mode2));
        assertEquals(AppMainService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void turningAnAlarmOffWhileChargingClearsItsCableOption() {
        prefs.edit().putInt("on4", 1).putInt("am4", 1).putInt("amn4", 30).commit();
        Host.battery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        MainActivity2 screen = open(0);

        screen.findViewById(R.id.mode4).performClick();
        assertEquals(0, prefs.getInt("on4", 1));
        assertEquals(0, prefs.getInt("am4", 1));
        assertEquals(0, prefs.getInt("amn4", 1));
        assertFalse(checked(screen, R.id.cable4));
    }

    // The cable switch; AppMainServiceTest has the service's part
    @Test
    public void cableSwitchArmsItsAlarmAtOnceOnlyWhileCharging() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Host.battery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        MainActivity2 screen = open(0);

        screen.findViewById(R.id.cable3).performClick();
        assertEquals(1, prefs.getInt("am3", 0));
        assertEquals(1, prefs.getInt("on3", 0));
        assertTrue(checked(screen, R.id.mode3));

        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50);
        screen.findViewById(R.id.cable5).performClick();
        assertEquals(1, prefs.getInt("am5", 0));
        assertEquals(0, AppMainService.on5);
        assertFalse(checked(screen, R.id.mode5));
    }

    @Test
    public void soundChooserSavesSoundVolumeVibrationPreviewsAndPicksAFile() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainActivity2 screen = open(0);
        screen.findViewById(R.id.audio2).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();

        ((CheckBox) popup.findViewById(R.id.choose4)).setChecked(true);
        assertEquals(3, prefs.getInt("sound2", 0));
        ((CheckBox) popup.findViewById(R.id.vibrateCheck)).setChecked(true);
        assertEquals(1, prefs.getInt("vib2", 0));
        SeekBar volume = popup.findViewById(R.id.sb1);
        volume.setProgress(40);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(40, prefs.getInt("vol2", 0));

        // The peep preview plays at 40 % of the music stream. Switching to it from another
        // preview and moving the slider meanwhile keep the user's volume, which stopping restores.
        popup.findViewById(R.id.play2).performClick();
        popup.findViewById(R.id.play6).performClick();
        assertTrue(MainActivity2.mp.isPlaying());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(60);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        popup.findViewById(R.id.play6).performClick();
        assertEquals(0, MainActivity2.playing);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Choosing from the device asks for the read permission first.
        popup.findViewById(R.id.schoose).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        screen.onRequestPermissionsResult(123, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        assertEquals("content://media/2", prefs.getString("ysound2", null));
        assertEquals(0, prefs.getInt("sound2", 1));
        assertEquals(app.getString(R.string.Chosen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customSoundMissingOrBrokenShowsAnError() {
        prefs.edit().putInt("sound1", 2).commit();
        MainActivity2 screen = open(0);
        screen.findViewById(R.id.audio1).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        CheckBox custom = popup.findViewById(R.id.choose1);

        custom.setChecked(true);
        assertEquals("Please choose a Custom Sound first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(custom.isChecked());
        assertTrue(((CheckBox) popup.findViewById(R.id.choose3)).isChecked());
        assertEquals(2, AppMainService.sound1);

        AppMainService.ysound1 = "content://bad/1";
        custom.setChecked(true);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("There was an error"));
        assertFalse(custom.isChecked());

        // Its preview fails before and after the read permission is granted; the user's volume
        // comes back and the other previews still play.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        popup.findViewById(R.id.play1).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        screen.onRequestPermissionsResult(123, new String[] {Manifest.permission.READ_MEDIA_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        popup.findViewById(R.id.play2).performClick();
        assertTrue(MainActivity2.mp.isPlaying());
        popup.findViewById(R.id.play2).performClick();
        popup.findViewById(R.id.play1).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("There was an error"));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        popup.findViewById(R.id.play3).performClick();
        assertTrue(MainActivity2.mp.isPlaying());
    }

    @Test
    public void deniedNotificationPermissionSwitchesEverythingOff() {
        prefs.edit().putInt("am2", 1).commit();
        MainActivity2 screen = open(0);

        screen.findViewById(R.id.mode1).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        screen.onRequestPermissionsResult(1001, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("Notifications disabled - alarms won't show alerts", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppMainService.on1);
        assertEquals(0, prefs.getInt("on1", 1));
        assertEquals(0, prefs.getInt("am2", 1));
        assertFalse(checked(screen, R.id.mode1));
        assertFalse(checked(screen, R.id.cable2));
    }

    @Test
    public void fullScreenSettingsOpenAndTheirDenialIsHandledOnResume() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity2> controller = controller(0);

        controller.get().findViewById(R.id.mode1).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        controller.pause().resume();
        assertEquals("Full screen permission denied - alarms won't show on lock screen", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.getInt("on1", 1));
    }

    @Test
    public void resumeRestartsTheServiceOnlyWhenSomethingIsOnAndItIsNotWorking() {
        prefs.edit().putInt("am1", 1).commit();
        ActivityController<MainActivity2> controller = controller(0);
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals("com.news.batteryalart.ACTION_REFRESH_MONITORING", restart.getAction());

        AppMainService.working = 1;
        controller.pause().resume();
        assertNull(startedService());

        AppMainService.working = 0;
        prefs.edit().putInt("am1", 0).commit();
        controller.pause().resume();
        assertNull(startedService());
    }

    @Test
    public void resumeWarnsWhenTheRingerIsSilentAndAnAlarmIsOn() {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        prefs.edit().putInt("am1", 1).commit();
        open(0);

        assertEquals("Silent Mode Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    // The Info item, and the menu's way to the add alarm screen
    @Test
    public void menuShowsTheWelcomeDialogAndOpensAddAlarm() {
        MainActivity2 screen = open(0);
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);

        screen.onOptionsItemSelected(menu.findItem(R.id.action_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.autot).performClick();
        assertFalse(dialog.isShowing());

        screen.onOptionsItemSelected(menu.findItem(R.id.plus));
        assertEquals(SetPerc.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
