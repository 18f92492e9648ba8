/*
 * Before building the activity, start clears the app's static feed and share-history state, since
 * a test run keeps it. It then hands the activity a fresh RoboMenu through the options panel calls
 * and runs for two seconds. run interleaves queued service starts, main looper time and real
 * sleeps. The static menu is replaced on every start.
 */
package com.tortator.newspapers.india;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.Window;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * Plays the device for the app under Robolectric, for the starter and the tests: the launcher's
 * start in a new process, the services that the app starts, the options menu, and time passing.
 */
final class Device {
    static RoboMenu menu;

    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> start() throws Exception {
        // A new process: Robolectric keeps the app's static fields from one test to the next.
        RssService.feeds.clear();
        RssService.requests.clear();
        // historyMap is private, so it is reached by reflection and cleared through its Map view.
        Field models = ShareChooserModel.class.getDeclaredField("historyMap");
        models.setAccessible(true);
        ((Map<?, ?>) models.get(null)).clear();

        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launch intent, as a launcher would find it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(
            (Class<MainActivity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        menu = new RoboMenu(controller.get());
        // Create, then prepare, as the platform does before showing the options menu; the tests
        // read the Share item from this menu.
        controller.get().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        controller.get().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        run(2000);
        return controller;
    }

    /** Runs the main looper and the services that the app starts for ms of real time. */
    static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // A do-while, so even ms 0 runs one round.
        do {
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // Each started service gets its own RssService instance, created and given start
                // id 1.
                Robolectric.buildService(RssService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep gives background threads real time to work.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static RssFragment feed(MainActivity activity) {
        return (RssFragment) activity.getFragmentManager().findFragmentById(R.id.feed);
    }

    /** A touch event at uptime + at ms, one pointer for each (x, y) pair. */
    static MotionEvent touch(long at, int action, float... xy) {
        // Integer halving: an odd count drops the last value, so six values give three pointers.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // The down time is now and the event time is now plus at, so rising at values space the
        // events in time.
        return MotionEvent.obtain(now, now + at, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0,
            InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
