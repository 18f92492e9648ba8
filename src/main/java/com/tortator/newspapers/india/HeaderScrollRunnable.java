/*
 * Animates a PullToRefreshBase header scroll from startScroll to endScroll over 190 ms. It reposts
 * itself every 16 ms on the given handler until the scroll reaches endScroll or stop() is called.
 * The first run only records the start time, and later runs set the scroll.
 */
package com.tortator.newspapers.india;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable
{
    final PullToRefreshBase view;
    private boolean running;
    private long startTime;
    private int currentScroll;
    private final Handler handler;
    private final int startScroll;
    private final int endScroll;
    private final Interpolator interpolator;

    public HeaderScrollRunnable(PullToRefreshBase view, Handler handler, int startScroll, int endScroll)
    {
        this.view = view;

        this.running = true;
        this.startTime = -1;
        this.currentScroll = -1;

        this.handler = handler;
        this.startScroll = startScroll;
        this.endScroll = endScroll;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }

    /**
     * Clears running and drops any pending post, so even a run that is already executing will not
     * repost.
     */
    public final void stop()
    {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run()
    {
        if (startTime == -1)
        {
            startTime = System.currentTimeMillis();
        } else
        {
            long duration = 190;
            // Elapsed time in thousandths of the 190 ms span, clamped to 0..1000; for example, 95
            // ms gives 500.
            long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
            normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
            // At 500 the accelerate-decelerate curve yields 0.5, so going from 0 to -100 gives
            // deltaY 50 and a scroll of -50; at 1000 the scroll equals endScroll.
            int deltaY = Math.round((startScroll - endScroll) * interpolator.getInterpolation(normalizedTime / 1000f));
            currentScroll = startScroll - deltaY;
            view.setHeaderScroll(currentScroll);
        }

        if (running && (endScroll != currentScroll))
        {
            handler.postDelayed(this, 16);
        }
    }
}
