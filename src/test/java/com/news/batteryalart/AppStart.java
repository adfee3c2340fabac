package com.news.batteryalart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android is the host and Robolectric stands in for it. The launcher opens MainActivity,
 * the host starts what it asks for (AppMainService and MainActivity2), and the main screen is
 * printed. Run with: mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's battery: discharging at 80 %.
        Host.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(AppMainService.class, service).create().startCommand(0, 1);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("MainActivity opened " + next.getComponent().getShortClassName()
                + " with start=" + next.getIntExtra("start", -1));
        MainActivity2 screen = Robolectric.buildActivity(MainActivity2.class, next).setup().get();

        Host.waitForSplash(screen);

        System.out.println("Battery: " + AppMainService.battery + "%");
        System.out.println("Main screen (" + app.getString(R.string.app_name) + "):");
        for (int n = 1; n <= 10; n++) {
            TextView alarm = screen.findViewById(id("alarm" + n));
            SwitchCompat mode = screen.findViewById(id("mode" + n));
            SwitchCompat cable = screen.findViewById(id("cable" + n));
            System.out.printf("  %2d. %3s%%   alarm %-3s   cable %s%n", n, alarm.getText(),
                    mode.isChecked() ? "on" : "off", cable.isChecked() ? "on" : "off");
        }
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", "com.news.batteryalart");
    }
}
