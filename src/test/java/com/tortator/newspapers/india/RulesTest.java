/*
 * Checks the rules under the app's jobs one unit at a time: date parsing, the interstitial's
 * ten-minute gap, exhaustive skipping, the two-pointer spread report, the share sorter's order and
 * history pruning. The helpers build ActivityRecord and ChooseRecord values in one package, so the
 * sorter can match choices to targets by class name.
 */
package com.tortator.newspapers.india;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void feedDatesShareOneFormAndUnreadableOnesStayAsGiven() {
        // Both name the same instant, 09:30 at +05:30 being 04:00 UTC, so they must format alike.
        assertEquals(FeedUtils.parseDate("2026-12-14T04:00:00Z"), FeedUtils.parseDate("Mon, 14 Dec 2026 09:30:00 +0530"));
        assertEquals("yesterday", FeedUtils.parseDate("yesterday"));
    }

    /** An ad that is always ready, handed in by the test. */
    static final class ReadyAd extends InterstitialAdManager {
        @Override
        protected boolean isAdReady() {
            return true;
        }

        @Override
        protected boolean loadAd(Activity activity) {
            return true;
        }

        @Override
        protected void destroyAd() {
        }
    }

    @Test
    public void interstitialShowsOnceInTenMinutes() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        InterstitialAdManager ad = new ReadyAd();
        // The first show is allowed; a second one within the gap is refused.
        assertTrue(ad.maybeShow(activity));
        assertFalse(ad.maybeShow(activity));
        long expiration = activity.getSharedPreferences("com.tortator.newspapers.india.interstitial", 0)
            .getLong("interstitialAdExpiration", 0);
        // The stored expiry should be ten minutes from now, 600000 ms, within a 5 s allowance.
        assertEquals(System.currentTimeMillis() + 10 * 60 * 1000, expiration, 5000);
    }

    @Test
    public void skipStreamReadsThroughZeroSkipsToTheEnd() throws IOException {
        // A stream over 5 bytes of data whose skip always reports 0 bytes.
        InputStream zeroSkips = new FilterInputStream(new ByteArrayInputStream(new byte[5])) {
            @Override
            public long skip(long n) {
                return 0;
            }
        };
        // Skipping 10 is expected to return 5: the skip reads through to the end.
        assertEquals(5, new ExhaustiveSkipStream(zeroSkips).skip(10));
    }

    @Test
    public void twoPointersReportTheirSpreadAndFocus() {
        TwoFingerGestureDetector detector = new TwoFingerGestureDetector(RuntimeEnvironment.getApplication(),
            new SimpleTwoFingerGestureListener());
        final float[] reported = new float[3];
        detector.scaleListener = new ScaleGestureListener() {
            @Override
            public boolean onScale(float scaleFactor, float focusX, float focusY) {
                reported[0] = scaleFactor;
                reported[1] = focusX;
                reported[2] = focusY;
                return true;
            }
        };
        int pointer = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // Pointers at (0,0) and (30,40) are 50 apart. Moving the second to (60,80) makes them 100
        // apart, so the reported factor is 2 and the focus is their midpoint (30,40).
        detector.onTouchEvent(Device.touch(0, MotionEvent.ACTION_POINTER_DOWN | pointer, 0, 0, 30, 40));
        assertTrue(detector.isInProgress());
        detector.onTouchEvent(Device.touch(10, MotionEvent.ACTION_MOVE, 0, 0, 60, 80));
        assertArrayEquals(new float[] {2, 30, 40}, reported, 0.001f);
        // Lifting the second pointer ends the gesture.
        detector.onTouchEvent(Device.touch(20, MotionEvent.ACTION_POINTER_UP | pointer, 0, 0, 60, 80));
        assertFalse(detector.isInProgress());
    }

    static ActivityRecord target(String name) {
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example";
        resolveInfo.activityInfo.name = name;
        return new ActivityRecord(resolveInfo);
    }

    static ChooseRecord choice(String name, long time) {
        return new ChooseRecord(new ComponentName("com.example", name), time, 1.0f);
    }

    @Test
    public void sorterPutsTheMostAndLatestChosenFirst() {
        ActivityRecord mail = target("Mail");
        ActivityRecord chat = target("Chat");
        ActivityRecord notes = target("Notes");
        List<ActivityRecord> targets = new ArrayList<ActivityRecord>(Arrays.asList(mail, chat, notes));
        // Chat and Notes are each chosen once, Notes later, so Notes comes first; Mail, never
        // chosen, is last.
        new DefaultSorter().sort(targets, Arrays.asList(choice("Chat", 1), choice("Notes", 2)));
        assertEquals(Arrays.asList(notes, chat, mail), targets);
        // Now Chat has two choices to Notes' one, so it leads even though Notes was chosen last.
        new DefaultSorter().sort(targets, Arrays.asList(choice("Chat", 1), choice("Chat", 2), choice("Notes", 3)));
        assertEquals(Arrays.asList(chat, notes, mail), targets);
    }

    @Test
    public void historyKeepsItsNewestRecords() {
        ShareChooserModel model = ShareChooserModel.getInstance(RuntimeEnvironment.getApplication(), "");
        // 53 records with times 0 to 52, oldest first.
        for (int time = 0; time < 53; time++) {
            model.history.add(choice("Chat", time));
        }
        model.pruneHistory();
        assertEquals(50, model.history.size());
        // Pruning to 50 drops the oldest three, so the first record kept has time 3.
        assertEquals(3, model.history.get(0).time);
    }
}
