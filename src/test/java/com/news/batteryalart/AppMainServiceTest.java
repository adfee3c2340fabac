package com.news.batteryalart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class AppMainServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        prefs = app.getSharedPreferences("BAShare", 0);
        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);
    }

    private ServiceController<AppMainService> start() {
        return Robolectric.buildService(AppMainService.class).create().startCommand(0, 1);
    }

    private String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The services started since the last call, by class name. */
    private String started() {
        StringBuilder names = new StringBuilder();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.append(i.getComponent().getShortClassName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void runsInTheForegroundWithACancelActionPerArmedAlarm() throws Exception {
        prefs.edit().putInt("on2", 1).putInt("alarm2", 20).putInt("on5", 1).putInt("alarm5", 50).commit();
        ServiceController<AppMainService> service = start();

        assertEquals(1, AppMainService.working);
        assertEquals(80, AppMainService.battery);
        assertEquals(".AlarmMainService", started());
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification status = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("channel1", status.getChannelId());
        assertEquals("Alarm 20%|50%", text(status));
        assertEquals(2, status.actions.length);
        ShadowPendingIntent second = shadowOf(status.actions[1].actionIntent);
        assertTrue(second.isBroadcast());
        assertEquals(1, second.getRequestCode());
        assertEquals(2, second.getSavedIntent().getIntExtra("oncancel", 0));

        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 64);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(64, AppMainService.battery);

        status.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, AppMainService.on5);
        assertEquals(0, prefs.getInt("on5", 1));
        assertEquals(1, AppMainService.on2);
        Notification rebuilt = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1);
        assertEquals("Alarm 20%", text(rebuilt));
        assertEquals(1, rebuilt.actions.length);
    }

    // The cable option, the service's part
    @Test
    public void chargingArmsACableAlarmOncePerCharge() {
        prefs.edit().putInt("am3", 1).putInt("alarm3", 50).commit();
        start();
        started();

        Host.battery(BatteryManager.BATTERY_STATUS_CHARGING, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppMainService.on3);
        assertEquals(1, prefs.getInt("on3", 0));
        assertEquals(".AlarmMainService", started());

        // It fired (AlarmMainService disarms it and records the level): not again on this charge.
        AppMainService.on3 = 0;
        AppMainService.amn3 = 60;
        Host.battery(BatteryManager.BATTERY_STATUS_CHARGING, 61);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppMainService.on3);

        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 61);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("amn3", 1));
        Host.battery(BatteryManager.BATTERY_STATUS_CHARGING, 62);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppMainService.on3);
    }

    @Test
    public void bootBringsBackASavedAlarm() {
        prefs.edit().putInt("on2", 1).putInt("alarm2", 20).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        Intent boot = shadowOf(app).getNextStartedService();
        assertEquals(AppMainService.class.getName(), boot.getComponent().getClassName());
        ServiceController<AppMainService> service = Robolectric.buildService(AppMainService.class, boot).create().startCommand(0, 1);
        assertEquals(1, AppMainService.on2);
        assertEquals(20, AppMainService.alarme2);
        assertEquals("Alarm 20%", text(shadowOf(service.get()).getLastForegroundNotification()));
        assertEquals(".AlarmMainService", started());
    }

    @Test
    public void bootStartsNothingWhenNoAlarmWasSaved() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void destroyedWithAnAlarmOnItComesBackFiveSecondsLater() {
        prefs.edit().putInt("on1", 1).commit();
        start().destroy();
        assertEquals(0, AppMainService.working);
        assertEquals(".AlarmMainService .RestartAutoPlugin", started());

        Robolectric.buildService(RestartAutoPlugin.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("", started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(".AppMainService", started());
    }

    @Test
    public void restartIsSkippedWhenNothingIsOnOrTheServiceWorks() {
        start().destroy();
        assertEquals("", started());

        Robolectric.buildService(RestartAutoPlugin.class).create();
        AppMainService.working = 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("", started());
    }
}
