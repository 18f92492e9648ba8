/*
 * Applies pinch scale factors to an ImageViewTouch by multiplying its userScale and zooming about
 * the pinch focus.
 */
package com.tortator.newspapers.india;

final class ImageViewTouchScaleListener implements ScaleGestureListener
{
    final ImageViewTouch view;

    ImageViewTouchScaleListener(ImageViewTouch view)
    {
        this.view = view;
    }

    @Override
    public final boolean onScale(float scaleFactor, float fx, float fy)
    {
        view.scaling = true;
        // Factors are per step, so they multiply: a userScale of 2 times 1.1 gives 2.2, which is
        // then capped at max zoom and floored at 0.9.
        float newScale = view.userScale*scaleFactor;
        newScale = Math.min(view.getMaxZoom(), Math.max(newScale, 0.9f));
        view.zoomTo(newScale, fx, fy);

        view.userScale = Math.min(view.getMaxZoom(), Math.max(newScale, 0.9f));
        view.changeReason = 1;
        view.invalidate();

        return true;
    }
}
