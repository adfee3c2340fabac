package com.news.batteryalart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.RuntimeEnvironment;

/**
 * What the host does for the tests: a fresh process state, a battery, time for the splash.
 */
final class Host {

    /** Static state lives as long as the JVM here: each test starts as a new process would. */
    static void newProcess() throws Exception {
        for (Field f : AppMainService.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(null, f.getType() == int.class ? (Object) 0 : null);
            }
        }
        MainActivity2.update = 0;
        MainActivity2.backpressed = 0;
        MainActivity2.playing = 0;
        MainActivity2.waitingForFullScreenPermission = false;
    }

    static void battery(int status, int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** True when the view got room and shows whole inside its window. */
    static boolean onScreen(View view) {
        Rect shown = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.height() == view.getHeight() && shown.width() == view.getWidth();
    }

    /** The splash thread takes about 2 s of real time and posts to the main looper. */
    static void waitForSplash(MainActivity2 activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(R.id.mainrl).getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Host() {
    }
}
