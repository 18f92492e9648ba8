/*
 * Drives the app end to end under Robolectric. Device starts MainActivity and runs its looper and
 * services, while FeedServer answers the feed requests and counts them. Each test acts through
 * touch events, list clicks and menu items, then checks the list, panel, picture matrix, toasts,
 * started activities and the share history file. The tests rely on real time passing in Device.run
 * so that network and picture threads can finish.
 */
package com.tortator.newspapers.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job of the app, run from its start as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Created before every test and stopped after it, so each test binds the feed port anew.
     */
    FeedServer feeds;

    @Before
    public void serveFeeds() throws Exception {
        feeds = new FeedServer();
    }

    @After
    public void stopFeeds() {
        // Stopping with no delay frees the port for the next test's server.
        feeds.server.stop(0);
    }

    @Test
    public void feedsListTheirEntries() throws Exception {
        MainActivity activity = Device.start().get();
        ListView list = Device.feed(activity).pullToRefresh.list;
        assertEquals(2, list.getCount());
        // Each row is the title, the parsed date and the summary, joined by newlines.
        assertEquals("Monsoon reaches the coast early\n" + FeedUtils.parseDate("Mon, 14 Dec 2026 09:30:00 +0530")
            + "\nRain arrived a week ahead of the forecast.", list.getItemAtPosition(0));

        // Switching the navigation item loads a different feed; two seconds lets the fetch and
        // parse finish.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        Device.run(2000);
        assertEquals("http://127.0.0.1:8765/atom/sport/final.html", Device.feed(activity).entries.get(0).link);
        assertEquals("https://example.org/markets/close.html", Device.feed(activity).entries.get(1).link);
        assertEquals("https://example.org/markets/chart.png", Device.feed(activity).entries.get(1).mediaLink);
        assertEquals(2, Device.feed(activity).pullToRefresh.list.getCount());

        activity.getSupportActionBar().setSelectedNavigationItem(2);
        Device.run(2000);
        // The third feed fails to load: a toast reports it and the list stays empty.
        assertEquals(activity.getString(R.string.feed_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(Device.feed(activity) instanceof Rss50918);
        assertEquals(0, Device.feed(activity).pullToRefresh.list.getCount());
    }

    /**
     * A one-finger drag straight down: down at y 10, a first move to y 40, then a move to 10 plus
     * distance and up there. Example: with distance 100 the finger ends at y 110.
     */
    static void drag(View view, float distance) {
        view.dispatchTouchEvent(Device.touch(0, MotionEvent.ACTION_DOWN, 50, 10));
        view.dispatchTouchEvent(Device.touch(10, MotionEvent.ACTION_MOVE, 50, 40));
        view.dispatchTouchEvent(Device.touch(20, MotionEvent.ACTION_MOVE, 50, 10 + distance));
        view.dispatchTouchEvent(Device.touch(30, MotionEvent.ACTION_UP, 50, 10 + distance));
    }

    @Test
    public void pullDownFetchesTheFeedAgain() throws Exception {
        MainActivity activity = Device.start().get();
        PullToRefreshBase pullToRefresh = Device.feed(activity).pullToRefresh;
        TextView label = pullToRefresh.header.findViewById(R.id.pull_to_refresh_text);
        // The request count before the drags; only the later fetch should change it.
        int requests = feeds.requests;

        // Pulling by just one header height is expected to fetch nothing.
        drag(pullToRefresh, pullToRefresh.headerHeight);
        Device.run(1000);
        assertEquals(requests, feeds.requests);

        // Three header heights release into a refresh. The label shows refreshing at once, and
        // after the fetch it returns to the pull text with the header scrolled back to 0.
        drag(pullToRefresh, 3 * pullToRefresh.headerHeight);
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing), label.getText().toString());
        Device.run(2000);
        assertEquals(requests + 1, feeds.requests);
        assertEquals(activity.getString(R.string.pull_to_refresh_pull), label.getText().toString());
        assertEquals(0, pullToRefresh.headerScroll);
    }

    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void entryOpensInThePanelAndItsPictureZooms() throws Exception {
        ActivityController<MainActivity> controller = Device.start();
        MainActivity activity = controller.get();
        ListView list = Device.feed(activity).pullToRefresh.list;
        // Clicking the first row opens its entry in the panel and starts the picture download.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Device.run(2000);
        assertTrue(activity.panel.isOpen());
        assertTrue(((TextView) activity.panel.findViewById(R.id.panel_text)).getText().toString()
            .endsWith("Rain arrived a week ahead of the forecast."));
        ImageViewTouch picture = activity.panel.findViewById(R.id.panel_picture);
        assertNotNull(picture.getDrawable());

        float x = picture.getWidth() / 2f;
        float y = picture.getHeight() / 2f;
        // Two quick taps at the centre, 150 ms apart, are expected to zoom in.
        picture.dispatchTouchEvent(Device.touch(0, MotionEvent.ACTION_DOWN, x, y));
        picture.dispatchTouchEvent(Device.touch(50, MotionEvent.ACTION_UP, x, y));
        picture.dispatchTouchEvent(Device.touch(150, MotionEvent.ACTION_DOWN, x, y));
        picture.dispatchTouchEvent(Device.touch(200, MotionEvent.ACTION_UP, x, y));
        Device.run(1000);
        assertTrue(picture.getScale() > 1);

        float[] before = values(picture.getImageMatrix());
        // With the picture zoomed, a one-finger drag of 60 right and 60 down should move the image
        // right.
        picture.dispatchTouchEvent(Device.touch(0, MotionEvent.ACTION_DOWN, x, y));
        picture.dispatchTouchEvent(Device.touch(50, MotionEvent.ACTION_MOVE, x + 60, y + 60));
        picture.dispatchTouchEvent(Device.touch(100, MotionEvent.ACTION_UP, x + 60, y + 60));
        assertTrue(values(picture.getImageMatrix())[Matrix.MTRANS_X] > before[Matrix.MTRANS_X]);

        float scale = picture.getScale();
        // A pinch: the pointers start 20 apart on each axis and spread to 40, which doubles their
        // distance, so the scale should grow.
        picture.dispatchTouchEvent(Device.touch(0, MotionEvent.ACTION_DOWN, x - 10, y - 10));
        picture.dispatchTouchEvent(Device.touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, y - 10, x + 10, y + 10));
        picture.dispatchTouchEvent(Device.touch(20, MotionEvent.ACTION_MOVE, x - 20, y - 20, x + 20, y + 20));
        picture.dispatchTouchEvent(Device.touch(30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20, y - 20, x + 20, y + 20));
        picture.dispatchTouchEvent(Device.touch(40, MotionEvent.ACTION_UP, x - 20, y - 20));
        assertTrue(picture.getScale() > scale);

        // Recreation keeps the panel open with its title, through SlidingPanel's saved state.
        controller.recreate();
        activity = controller.get();
        assertTrue(activity.panel.isOpen());
        assertEquals("Monsoon reaches the coast early",
            ((TextView) activity.panel.findViewById(R.id.panel_title)).getText().toString());

        // A new picture view gets a fling whose down event it never saw.
        picture = activity.panel.findViewById(R.id.panel_picture);
        picture.dispatchTouchEvent(Device.touch(0, MotionEvent.ACTION_MOVE, x, y));
        picture.dispatchTouchEvent(Device.touch(10, MotionEvent.ACTION_MOVE, x + 100, y));
        picture.dispatchTouchEvent(Device.touch(20, MotionEvent.ACTION_UP, x + 200, y));

        // Back is expected to close the panel; after the slide-out animation it is GONE.
        activity.onBackPressed();
        Device.run(1000);
        assertEquals(View.GONE, activity.panel.getVisibility());
    }

    @Test
    public void shareSendsTheEntrysLinkAndRemembersTheChoice() throws Exception {
        MainActivity activity = Device.start().get();
        // Two targets that accept plain-text sends are registered, so the share sub menu has
        // exactly two items.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        for (String app : new String[] {"com.example.mail", "com.example.chat"}) {
            ComponentName target = new ComponentName(app, app + ".Share");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
        ListView list = Device.feed(activity).pullToRefresh.list;
        list.performItemClick(list.getChildAt(0), 0, 0);
        Device.run(500);

        // The menu's first item is the Share item created in Device.start.
        android.view.ActionProvider share = Device.menu.getItem(0).getActionProvider();
        SubMenu targets = Device.menu.addSubMenu("targets");
        share.onPrepareSubMenu(targets);
        assertEquals(2, targets.size());
        String second = targets.getItem(1).getTitle().toString();
        ((RoboMenuItem) targets.getItem(1)).click();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(second, started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/rss/monsoon.html", started.getStringExtra(Intent.EXTRA_TEXT));

        // Once the choice is recorded, rebuilding the sub menu should put that target first, and
        // the history file should name it.
        Device.run(500);
        share.onPrepareSubMenu(targets);
        assertEquals(second, targets.getItem(0).getTitle().toString());
        String history = new String(Files.readAllBytes(new File(activity.getFilesDir(), "share_history.xml").toPath()));
        assertTrue(history.contains(second));

        // With this Availability reporting true, the test expects a click to start nothing.
        activity.shareProvider.availability = new Availability() {
            @Override
            public boolean isAvailable() {
                return true;
            }
        };
        ((RoboMenuItem) targets.getItem(1)).click();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
