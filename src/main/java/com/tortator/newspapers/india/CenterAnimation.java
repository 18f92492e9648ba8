/*
 * Pans an ImageViewTouchBase toward a target offset over 500 ms, one frame per run, by reposting
 * itself on the view's handler. When the time is up, it scrolls by the offset the view reports
 * from getCenter().
 */
package com.tortator.newspapers.india;

import android.graphics.RectF;

final class CenterAnimation implements Runnable
{
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float targetX, targetY;
    /**
     * Eased displacement already applied, so each frame pans only the difference and the total pan
     * equals the latest eased value.
     */
    float lastX, lastY;

    CenterAnimation(ImageViewTouchBase view, long time, float tx, float ty)
    {
        this.view = view;
        this.duration = 500.0f;
        this.startTime = time;
        this.targetX = tx;
        this.targetY = ty;
        this.lastX = 0;
        this.lastY = 0;
    }

    @Override
    public final void run()
    {
        long timeNow = System.currentTimeMillis();
        // Clamped to the duration so the last frame eases at exactly 500 ms and stops reposting.
        float time = Math.min(duration, timeNow - startTime);
        float xDisplacement = Easing.ease(time, targetX, duration);
        float yDisplacement = Easing.ease(time, targetY, duration);
        view.panBy(xDisplacement - lastX, yDisplacement - lastY);
        lastX = xDisplacement;
        lastY = yDisplacement;
        if (time < duration)
        {
            view.handler.post(this);
        } else
        {
            // A nonzero left or top in getCenter() is scrolled away as a final correction.
            RectF centerRect = view.getCenter();
            if (centerRect.left != 0 || centerRect.top != 0)
                view.scrollBy(centerRect.left, centerRect.top);
        }
    }
}
