/*
 * The result of onGestureBegin decides whether TwoFingerGestureDetector tracks the new gesture.
 */
package com.tortator.newspapers.india;

public interface TwoFingerGestureListener
{
    public boolean onGestureBegin(TwoFingerGestureDetector detector);
}
