/*
 * Turns touch events into zoom and pan on the matrix that ImageViewTouchBase keeps. The pinch
 * detector sees every event, and the gesture detector sees only those outside a pinch. Animated
 * zooms and flings are posted as runnables to the base class's handler.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Adds the touch: double tap, fling, scroll and long press through a GestureDetector, pinch zoom
 * through scaleDetector.
 */
public final class ImageViewTouch extends ImageViewTouchBase
{
    final GestureDetector gestureDetector;
    final TwoFingerGestureDetector scaleDetector;
    float userScale = 1.0f;
    boolean scaling;
    int changeReason;

    public ImageViewTouch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ImageViewTouchGestureListener(this));
        scaleDetector = new TwoFingerGestureDetector(context, new SimpleTwoFingerGestureListener());
        scaleDetector.scaleListener = new ImageViewTouchScaleListener(this);
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
        // super has already reset the user matrix to scale 1, so userScale is reset to match.
        userScale = 1.0f;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // The pinch detector gets every event, including the first of a pinch, so it can track
        // both pointers.
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress the gesture detector is skipped, so two-finger moves are
        // not also read as scrolls or flings.
        if (!scaleDetector.isInProgress())
        {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP)
        {
            // scaling is cleared when a finger lifts, whichever detector handled the gesture.
            scaling = false;
        }
        // Returning true claims the gesture, so its later events keep coming here.
        return true;
    }

    /**
     * Doubles the scale, and goes back to 1 once that would pass maxZoom.
     */
    final float computeNextZoom(float scale, float maxZoom)
    {
        // With maxZoom 3: a scale of 1 gives 2, 1.5 gives 3, and 2 gives 1 because 4 passes 3.
        return scale*2 > maxZoom ? 1.0f : scale*2;
    }

    final void zoomToAnimated(float scale, float x, float y, float durationMs)
    {
        float startScale = getScale();
        // The animation gets its start time, its start scale and the scale change per millisecond;
        // going from 1 to 2 over 300 ms is about 0.0033 per ms.
        handler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), startScale, (scale - startScale)/durationMs, x, y));
    }

    /**
     * Pans by the velocity's distance, easing out.
     */
    final void fling(float velocityX, float velocityY)
    {
        // The animation starts from the current time with the raw velocities.
        handler.post(new CenterAnimation(this, System.currentTimeMillis(), velocityX, velocityY));
    }

    /**
     * Logs that a long press was handled.
     */
    static void notifyLongPress()
    {
        Log.d("ImageViewTouch", "long press");
    }
}
