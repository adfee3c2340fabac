package com.news.batteryalart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

// Instrumented, the service's System.currentTimeMillis() reads Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.news.batteryalart")
public class AlarmMainServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private SharedPreferences prefs;
    private ServiceController<AlarmMainService> alarms;
    private Looper alarmLooper;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        AlarmMainService.timer = null;
        AlarmMainService.level = 0;
        AlarmMainService.level2 = 0;
        AlarmMainService.stop = 0;
        prefs = app.getSharedPreferences("BAShare", 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 3, 0);
    }

    /** AppMainService starts AlarmMainService; its handler waits 5 s, then the first poll runs. */
    private void startAlarms() throws Exception {
        Robolectric.buildService(AppMainService.class).create().startCommand(0, 1);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AlarmMainService.class.getName(), intent.getComponent().getClassName());
        alarms = Robolectric.buildService(AlarmMainService.class, intent).create().startCommand(0, 1);
        poll();
    }

    /**
     * The clock moves 5 s once the handler waits, and no more: a later move would pass the first
     * poll's 2 s countdown before it ticks.
     */
    private void poll() throws Exception {
        alarmLooper = ReflectionHelpers.getStaticField(AlarmMainService.class, "mServiceLooper");
        Object handler = ReflectionHelpers.getStaticField(AlarmMainService.class, "mServiceHandler");
        for (int i = 0; i < 500 && !waitsInHandleMessage(alarmLooper.getThread()); i++) {
            Thread.sleep(10);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        synchronized (handler) {
            handler.notifyAll();
        }
        for (int i = 0; i < 500 && AlarmMainService.timer == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(alarmLooper).idle();
    }

    private static boolean waitsInHandleMessage(Thread thread) {
        StackTraceElement[] stack = thread.getStackTrace();
        for (int i = 1; i < stack.length && stack[i - 1].getClassName().equals(Object.class.getName()); i++) {
            // Instrumented, the method's name ends in handleMessage.
            if (stack[i].getMethodName().endsWith("handleMessage")) {
                return true;
            }
        }
        return false;
    }

    /** Alarms at 20 % (happy, volume 50, vibration) and 50 %; the level is 20 %. */
    private Notification fire() throws Exception {
        prefs.edit().putInt("on1", 1).putInt("alarm1", 20).putInt("sound1", 3).putInt("vol1", 50).putInt("vib1", 1)
                .putInt("on2", 1).putInt("alarm2", 50).commit();
        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 20);
        startAlarms();
        return shadowOf(notifications).getNotification(2);
    }

    @Test
    public void theArmedAlarmAtTheLevelGoesOff() throws Exception {
        Notification alarm = fire();

        assertEquals(0, AppMainService.on1);
        assertEquals(0, prefs.getInt("on1", 1));
        assertEquals(20, prefs.getInt("amn1", 0));
        assertEquals(1, AppMainService.on2);
        assertEquals("Battery is now 20%", alarm.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent full = shadowOf(alarm.fullScreenIntent).getSavedIntent();
        assertEquals(AcitvityFinish.class.getName(), full.getComponent().getClassName());
        assertEquals("Battery is now 20%", full.getStringExtra("text"));
        assertEquals(3, prefs.getInt("pvol", 0));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        assertEquals((int) (max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertTrue(AppMainService.player.isPlaying());
        assertTrue(AppMainService.player.isLooping());
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.happy),
                shadowOf(AppMainService.player).getDataSource());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void aLevelThatPassesTheThresholdFiresNothing() throws Exception {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AlarmMainService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        prefs.edit().putInt("on2", 1).putInt("alarm2", 50).commit();
        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 52);
        startAlarms();

        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 48);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(alarmLooper).idleFor(Duration.ofSeconds(2));
        assertEquals(48, AlarmMainService.level);
        assertEquals(1, AppMainService.on2);
        assertNull(shadowOf(notifications).getNotification(2));
        assertNull(AppMainService.player);
    }

    @Test
    public void withEveryAlarmOffItStopsItself() throws Exception {
        prefs.edit().putInt("on1", 1).putInt("alarm1", 20).commit();
        Robolectric.buildService(AppMainService.class).create().startCommand(0, 1);
        alarms = Robolectric.buildService(AlarmMainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        AppMainService.on1 = 0;
        poll();

        assertTrue(shadowOf(alarms.get()).isStoppedBySelf());
        assertEquals(1, AlarmMainService.stop);
    }

    @Test
    public void touchingTheAlarmScreenStopsIt() throws Exception {
        Notification alarm = fire();
        AcitvityFinish screen = Robolectric.buildActivity(AcitvityFinish.class,
                shadowOf(alarm.fullScreenIntent).getSavedIntent()).setup().get();
        assertEquals("Battery is now 20%", ((TextView) screen.findViewById(R.id.battery22)).getText().toString());

        screen.findViewById(R.id.AFRL).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(AppMainService.player);
        assertNull(shadowOf(notifications).getNotification(2));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void swipingTheAlarmAwayRestoresTheVolumeAndStopsIt() throws Exception {
        Notification alarm = fire();

        alarm.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertNull(AppMainService.player);
    }
}
