/*
 * Holds one easing formula as a static helper.
 */
package com.tortator.newspapers.india;

final class Easing
{
    /**
     * Cubic ease-out: the displacement at time, fast at first and landing on target at duration.
     */
    static float ease(float time, float target, float duration)
    {
        // At half the duration t is -0.5, giving 0.875 of target; at time 0 it gives 0.
        float t = time/duration - 1;
        return target*(t*t*t + 1);
    }
}
