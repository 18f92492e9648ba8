/*
 * Zooms an ImageViewTouchBase linearly about a fixed focus, reposting itself on the view's handler
 * until duration milliseconds have passed.
 */
package com.tortator.newspapers.india;

final class ZoomAnimation implements Runnable
{
    final float duration;
    final long startTime;
    final float startScale;
    final float scaleDiff;
    final float focusX;
    final float focusY;
    final ImageViewTouchBase view;

    ZoomAnimation(ImageViewTouchBase view, float duration, long startTime, float startScale, float scaleDiff, float focusX, float focusY)
    {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDiff = scaleDiff;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run()
    {
        long timeNow = System.currentTimeMillis();
        float currentMs = Math.min(duration, timeNow - startTime);
        // scaleDiff is the scale change per millisecond: starting at 1 with 0.005 over 200 ms ends
        // at 2. With a duration of 0, the animation applies startScale once and stops.
        float newScale = startScale + scaleDiff*currentMs;
        view.zoomTo(newScale, focusX, focusY);
        if (currentMs < duration)
        {
            view.handler.post(this);
        }
    }
}
