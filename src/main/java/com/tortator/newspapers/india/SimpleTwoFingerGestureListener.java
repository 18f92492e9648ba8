/*
 * Accepts every two-finger gesture, so TwoFingerGestureDetector starts tracking on each second
 * pointer down.
 */
package com.tortator.newspapers.india;

public class SimpleTwoFingerGestureListener implements TwoFingerGestureListener
{
    @Override
    public boolean onGestureBegin (TwoFingerGestureDetector detector)
    {
        return true;
    }
}
