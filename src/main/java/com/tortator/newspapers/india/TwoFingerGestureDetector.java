/*
 * Follows two-pointer touch gestures and turns their spread into scale factors. A second pointer
 * going down stores a copy of the event as a snapshot and asks the listener whether to begin.
 * While a gesture is in progress, each move compares the vector between the pointers in the
 * snapshot with the current vector and passes the span ratio and midpoint to scaleListener.
 * Lifting any pointer, the final up or a cancel resets the state and recycles the copies.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector
{
    Context context;
    TwoFingerGestureListener listener;
    /**
     * The constructor does not set this; it must be assigned before a move arrives during a
     * gesture, because onTouchEvent calls it without a check.
     */
    ScaleGestureListener scaleListener;
    float edgeSlop;

    float lastAngle;
    float focusX, focusY;
    float pressureSum;
    float lastSpan;
    float prevValue;
    private float vectorX, vectorY;
    private float prevVectorX, prevVectorY;
    private float currentSpan;
    private float prevSpan;
    boolean inProgress;
    float startPressureSum;
    long timeDelta;
    boolean hasStarted;
    MotionEvent startEvent;
    private MotionEvent lastEvent;

    public TwoFingerGestureDetector(Context context, TwoFingerGestureListener listener)
    {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    /**
     * Screen x of the second pointer: getRawX minus getX is the view's offset for the first
     * pointer. For example, raw 300, x 100 and x(1) 150 give 350. The event needs two pointers.
     */
    static float getCenterX(MotionEvent event)
    {
        return event.getRawX() - event.getX() + event.getX(1);
    }

    static float getCenterY(MotionEvent event)
    {
        return event.getRawY() - event.getY() + event.getY(1);
    }

    /**
     * Recycles both copies and clears the flags, so after a reset inProgress is false and
     * trackEvent is not reached until a new snapshot exists.
     */
    final void reset()
    {
        if (startEvent != null)
        {
            startEvent.recycle();
            startEvent = null;
        }

        if (lastEvent != null)
        {
            lastEvent.recycle();
            lastEvent = null;
        }

        hasStarted = false;
        inProgress = false;
    }

    /**
     * Computed lazily, with -1 marking the value as stale after trackEvent; a vector of (30, 40)
     * gives 50.
     */
    public final float getCurrentSpan()
    {
        if (currentSpan == -1f)
        {
            float px = vectorX;
            float py = vectorY;
            currentSpan = (float)Math.sqrt(px*px + py*py);
        }

        return currentSpan;
    }

    public final float getPreviousSpan()
    {
        if (prevSpan == -1f)
        {
            float px = prevVectorX;
            float py = prevVectorY;
            prevSpan = (float)Math.sqrt(px*px + py*py);
        }

        return prevSpan;
    }

    /**
     * Needs startEvent, which is set whenever inProgress is true. Both vectors run from pointer 0
     * to pointer 1, and the focus is the current midpoint: points at (100,100) and (200,300) give
     * (150,200).
     */
    final void trackEvent(MotionEvent curEvent)
    {
        if (lastEvent != null)
        {
            lastEvent.recycle();
        }
        // Copied because the framework reuses the event it passes in; the old copy is recycled
        // first.
        lastEvent = MotionEvent.obtain(curEvent);

        currentSpan = -1f;
        prevSpan = -1f;
        lastAngle = -1f;

        MotionEvent prevEvent = startEvent;

        float px0 = prevEvent.getX(0);
        float py0 = prevEvent.getY(0);
        float px1 = prevEvent.getX(1);
        float py1 = prevEvent.getY(1);
        float cx0 = curEvent.getX(0);
        float cy0 = curEvent.getY(0);
        float cx1 = curEvent.getX(1);
        float cy1 = curEvent.getY(1);
        float pvx = px1 - px0, pvy = py1 - py0;
        float cvx = cx1 - cx0, cvy = cy1 - cy0;
        prevVectorX = pvx;
        prevVectorY = pvy;
        vectorX = cvx;
        vectorY = cvy;
        focusX = cx0 + cvx * 0.5f;
        focusY = cy0 + cvy * 0.5f;
        timeDelta = curEvent.getEventTime() - prevEvent.getEventTime();
        pressureSum = curEvent.getPressure(0) + curEvent.getPressure(1);
        startPressureSum = prevEvent.getPressure(0) + prevEvent.getPressure(1);
    }

    public final boolean isInProgress()
    {
        return inProgress;
    }

    /**
     * A second pointer going down starts the gesture when the listener accepts it. Each move then
     * reports the spread since the last report, so the factors multiply up to the whole pinch.
     */
    public final boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2)
        {
            reset();
            startEvent = MotionEvent.obtain(event);
            hasStarted = true;
            inProgress = listener.onGestureBegin(this);
        } else if (inProgress && action == MotionEvent.ACTION_MOVE)
        {
            trackEvent(event);
            // With a previous span of 50 and a current span of 60, the factor is 1.2. If the
            // snapshot's pointers coincide, the float division gives Infinity, or NaN when both
            // spans are 0.
            if (scaleListener.onScale(getCurrentSpan()/getPreviousSpan(), focusX, focusY))
            {
                // The snapshot moves only when the listener consumes the step, so an unconsumed
                // step is folded into the next factor.
                startEvent.recycle();
                startEvent = MotionEvent.obtain(event);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            // Lifting any pointer ends the gesture, even when three pointers are down.
            reset();
        }
        return inProgress;
    }
}
