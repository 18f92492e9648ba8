/*
 * Receives a spread factor and focus point for each two-pointer move.
 */
package com.tortator.newspapers.india;

/**
 * Told by TwoFingerGestureDetector how far two pointers spread since the last report.
 */
public interface ScaleGestureListener
{
    public boolean onScale(float scaleFactor, float focusX, float focusY);
}
