/*
 * Turns single-pointer gestures from a GestureDetector into ImageViewTouch actions: a double tap
 * zooms in steps, fling and scroll pan, and long press and single tap become view clicks. Panning
 * is ignored while more than one pointer is down or while the view's scale detector reports a
 * pinch.
 */
package com.tortator.newspapers.india;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageViewTouchGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final ImageViewTouch view;

    ImageViewTouchGestureListener(ImageViewTouch view)
    {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        float scale = view.getScale();
        float targetScale = view.computeNextZoom(scale, view.getMaxZoom());
        // Clamped to 0.9..max zoom: with a max of 3, a next zoom of 5 becomes 3 and 0.5 becomes
        // 0.9. The result is kept in userScale so that later pinches scale from it.
        targetScale = Math.min(view.getMaxZoom(), Math.max(targetScale, 0.9f));

        view.userScale = targetScale;
        view.zoomToAnimated(view.userScale, e.getX(), e.getY(), 200.0f);
        view.invalidate();
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // As in onScroll, the framework can deliver a null first event.
        if (e1 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
        {
            return false;
        }

        if (view.scaleDetector.isInProgress())
        {
            return false;
        }

        // The fling velocity is cut to a third before it is passed to the view.
        view.fling(velocityX/3, velocityY/3);
        view.invalidate();
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        super.onLongPress(e);

        // Skipped while scaling is set; ImageViewTouchScaleListener.onScale sets that flag during
        // a pinch.
        if (!view.scaling)
        {
            view.performLongClick();
            ImageViewTouch.notifyLongPress();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (e1 == null || e2 == null)
        {
            return false;
        }

        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
        {
            return false;
        }

        if (view.scaleDetector.isInProgress())
        {
            return false;
        }

        // At scale 1.0 the image is not panned at all.
        if (view.getScale() == 1.0f)
        {
            return false;
        }
        // onScroll distances are the previous position minus the current one, so they are negated
        // to move the content with the finger.
        view.scrollBy(-distanceX, -distanceY);
        view.invalidate();
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        // Falls back to super only when performClick reports that no click listener ran.
        boolean handled = view.performClick();
        return handled ? handled : super.onSingleTapConfirmed(e);
    }
}
