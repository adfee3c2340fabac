package com.news.batteryalart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        prefs = app.getSharedPreferences("BAShare", 0);
    }

    private MainActivity2 open(int start) {
        Intent intent = new Intent(app, MainActivity2.class).putExtra("start", start);
        return Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    // J2
    @Test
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
    public void savedThresholdIsShownInsteadOfTheDefault() {
        prefs.edit().putInt("alarm2", 35).commit();
        MainActivity2 screen = open(0);

        assertEquals("35", ((TextView) screen.findViewById(R.id.alarm2)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.loadingPanel).getVisibility());
    }

    // J7
    @Test
    public void infoMenuShowsTheWelcomeDialog() {
        MainActivity2 screen = open(0);
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);

        screen.onOptionsItemSelected(menu.findItem(R.id.action_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.autot).performClick();
        assertFalse(dialog.isShowing());
    }
}
