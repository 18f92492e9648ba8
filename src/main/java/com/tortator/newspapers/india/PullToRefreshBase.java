/*
 * Runs pull to refresh as a three-state machine (PULL, RELEASE, REFRESHING) driven by touch. The
 * header is revealed through top padding, and a drag starting with the list at its top pulls it in
 * at half speed. Passing the header's full height arms a refresh, and lifting then calls listener
 * and holds the header open until onRefreshComplete slides it away. HeaderScrollRunnable animates
 * each change on the handler, with only one animation running at a time.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView under a PullToRefreshHeader. The header scroll is how much of the header shows: 0
 * hides it, its height shows it whole.
 */
public final class PullToRefreshBase extends LinearLayout
{
    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    final PullToRefreshHeader header;
    final ListView list;
    final Handler handler = new Handler();
    /**
     * Measured once, before any layout, with unspecified specs, so this is the header's natural
     * height.
     */
    final int headerHeight;
    /**
     * The least drag before the gesture is taken from the list, so small moves still scroll or tap
     * the list.
     */
    private final int touchSlop;
    RefreshListener listener;
    int state = PULL;
    int headerScroll;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent; onTouchEvent measures the drag from it.
     */
    private float startY;
    /**
     * The running header animation, if any, stopped before a new one starts.
     */
    private HeaderScrollRunnable scroller;

    public PullToRefreshBase(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release),
                context.getString(R.string.pull_to_refresh_pull), context.getString(R.string.pull_to_refresh_refreshing));
        header.setPullState();
        header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        headerHeight = header.getMeasuredHeight();
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        list = new ListView(context);
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Starts fully hidden, with a top padding of -headerHeight.
        setHeaderScroll(0);
    }

    /**
     * A negative top padding pushes the part of the header that does not show above the view.
     */
    final void setHeaderScroll(int scroll)
    {
        headerScroll = scroll;
        // With headerHeight 60: scroll 0 gives padding -60 and hides the header, 60 gives 0 and
        // shows it whole, and 80 gives 20 of space above it.
        setPadding(0, scroll - headerHeight, 0, 0);
    }

    final void scrollHeaderTo(int scroll)
    {
        if (scroller != null)
        {
            // The previous animation is stopped first, so two runnables never drive headerScroll
            // at once.
            scroller.stop();
        }
        scroller = new HeaderScrollRunnable(this, handler, headerScroll, scroll);
        handler.post(scroller);
    }

    /**
     * Called when the feed's refresh ends, with entries or a failure.
     */
    final void onRefreshComplete()
    {
        state = PULL;
        header.setPullState();
        scrollHeaderTo(0);
    }

    private boolean isListAtTop()
    {
        View first = list.getChildAt(0);
        // An empty list counts as at its top; otherwise the first row must be item 0 with its top
        // not above the list's top.
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }

    /**
     * Takes the gesture from the list once it drags down past the touch slop with the list at its
     * top.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            startY = event.getY();
            // A down event is never taken, so taps and scrolls still reach the list.
            return false;
        }
        // With a touch slop of 16, a move 20 px below the down point with the list at its top is
        // taken, and the rest of the gesture then comes to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && state != REFRESHING
                && event.getY() - startY > touchSlop && isListAtTop();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if (state == REFRESHING)
        {
            // During a refresh every event is swallowed, so the header stays where scrollHeaderTo
            // put it.
            return true;
        }
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the header follows with some resistance.
                setHeaderScroll(Math.max(0, Math.round((event.getY() - startY)/2)));
                // With headerHeight 60, a 130 px drag gives a scroll of 65, which arms the
                // refresh; dragging back to 120 px gives 60 and disarms it.
                if (state == PULL && headerScroll > headerHeight)
                {
                    state = RELEASE;
                    header.setReleaseState();
                } else if (state == RELEASE && headerScroll <= headerHeight)
                {
                    state = PULL;
                    header.setPullingBackState();
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled like a lift, so an armed pull still refreshes.
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE)
                {
                    state = REFRESHING;
                    header.setRefreshingState();
                    // Scrolls to the full header height, so the refreshing header shows whole
                    // while the fetch runs.
                    scrollHeaderTo(headerHeight);
                    // listener must be set before a refresh can be armed; RssFragment assigns it
                    // in onCreateView, and its show ends each refresh through onRefreshComplete.
                    listener.onRefresh();
                } else
                {
                    // An unarmed pull slides the header back out of sight.
                    scrollHeaderTo(0);
                }
                break;
        }
        return true;
    }
}
