package com.news.batteryalart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPercTest {

    private SetPerc screen;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        AppMainService.alarme1 = 100;
        AppMainService.alarme2 = 90;
        AppMainService.alarme3 = 80;
        AppMainService.alarme10 = 10;
        screen = Robolectric.buildActivity(SetPerc.class).setup().get();
    }

    private String shown() {
        return ((TextView) screen.findViewById(R.id.BatNum)).getText().toString();
    }

    // On a phone's screen (1233 x 2673 px)
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void addShiftsEverySlotDownAndSaves() {
        for (int view : new int[] {R.id.BatNum, R.id.seekBar1, R.id.minus, R.id.plus, R.id.add}) {
            assertTrue(screen.getResources().getResourceEntryName(view), Host.onScreen(screen.findViewById(view)));
        }
        AppMainService.alarme9 = 20;
        AppMainService.sound1 = 3;
        AppMainService.ysound1 = "content://media/1";
        AppMainService.on2 = 1;
        AppMainService.am1 = 1;
        AppMainService.amn1 = 40;
        AppMainService.vol1 = 50;
        AppMainService.cis1 = 0;
        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(56);
        screen.findViewById(R.id.minus).performClick();
        assertEquals("55", shown());

        screen.findViewById(R.id.add).performClick();
        assertEquals(55, AppMainService.alarme1);
        assertEquals(100, AppMainService.alarme2);
        assertEquals(20, AppMainService.alarme10);
        assertEquals(1, AppMainService.on1);
        assertEquals(1, AppMainService.on3);
        assertEquals(1, AppMainService.sound1);
        assertEquals(3, AppMainService.sound2);
        assertNull(AppMainService.ysound1);
        assertEquals("content://media/1", AppMainService.ysound2);
        assertEquals(0, AppMainService.am1);
        assertEquals(1, AppMainService.am2);
        assertEquals(40, AppMainService.amn2);
        assertEquals(100, AppMainService.vol1);
        assertEquals(50, AppMainService.vol2);
        assertEquals(1, AppMainService.cis1);
        assertEquals(0, AppMainService.cis2);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BAShare", 0);
        assertEquals(55, prefs.getInt("alarm1", 0));
        assertEquals(20, prefs.getInt("alarm10", 0));
        assertEquals("content://media/1", prefs.getString("ysound2", null));
        assertEquals(1, prefs.getInt("on1", 0));
        assertTrue(screen.isFinishing());
    }

    // The running service shows the added alarm and starts the alarms.
    @Test
    public void theRunningServiceWatchesAnAddedAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(AppMainService.class).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();

        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(45);
        screen.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Notification status = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Alarm 45%", status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AlarmMainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aValueInTheFirstThreeSlotsShowsExistsAndStays() {
        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(80);
        screen.findViewById(R.id.add).performClick();

        assertEquals(screen.getString(R.string.Exists), ShadowToast.getTextOfLatestToast());
        assertEquals(100, AppMainService.alarme1);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void levelStaysWithin1To100() {
        screen.findViewById(R.id.plus).performClick();
        assertEquals("100", shown());
        ((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(0);
        assertEquals("1", shown());
        screen.findViewById(R.id.minus).performClick();
        assertEquals("1", shown());
    }
}
