/*
 * Header view for pull-to-refresh that inflates a label, an arrow and a progress bar and switches
 * them between pull, release, refreshing and pulling-back states. Release and pulling-back rotate
 * the arrow half a turn in opposite directions, so they are meant to alternate: one ends at -180
 * degrees and the other starts there. The label setters only store text, which shows at the next
 * state call that uses it.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout
{
    private final TextView label;
    private final ImageView arrow;
    private final ProgressBar progress;
    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;
    private String releaseLabel;
    private String pullLabel;
    private String refreshingLabel;

    public PullToRefreshHeader(Context context, int direction, String releaseLabel, String pullLabel, String refreshingLabel)
    {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this header as the root attaches the layout's views to it, so the lookups
        // below search those views.
        ViewGroup group = (ViewGroup)layoutInflater.inflate(R.layout.pull_to_refresh_header, this);
        this.label = group.findViewById(R.id.pull_to_refresh_text);
        this.arrow = group.findViewById(R.id.pull_to_refresh_image);
        this.progress = group.findViewById(R.id.pull_to_refresh_progress);

        LinearInterpolator interpolator = new LinearInterpolator();
        // Half-turn about the arrow's center over 150 ms; fillAfter keeps the arrow at -180
        // degrees after the animation ends.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipUpAnimation.setInterpolator(interpolator);
        this.flipUpAnimation.setDuration(150);
        this.flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        this.flipDownAnimation.setInterpolator(interpolator);
        this.flipDownAnimation.setDuration(150);
        this.flipDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Direction 2 uses the up arrow; any other value falls through to the down arrow.
        switch (direction)
        {
            case 2:
                this.arrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
                return;
        }
        this.arrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
    }

    /**
     * Shows the arrow and hides the progress bar; the arrow's current rotation is left as it was.
     */
    public final void setPullState()
    {
        this.label.setText(pullLabel);
        this.arrow.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.GONE);
    }

    public final void setReleaseState()
    {
        this.label.setText(releaseLabel);
        this.arrow.clearAnimation();
        this.arrow.startAnimation(flipUpAnimation);
    }

    /**
     * Clears the rotation and hides the arrow, leaving only the label and the progress bar
     * visible.
     */
    public final void setRefreshingState()
    {
        this.label.setText(refreshingLabel);
        this.arrow.clearAnimation();
        this.arrow.setVisibility(View.INVISIBLE);
        this.progress.setVisibility(View.VISIBLE);
    }

    /**
     * Rotates the arrow back from -180 to 0 degrees, undoing setReleaseState.
     */
    public final void setPullingBackState()
    {
        this.label.setText(pullLabel);
        this.arrow.clearAnimation();
        this.arrow.startAnimation(flipDownAnimation);
    }

    /**
     * Stored only; the label changes at the next setPullState or setPullingBackState call.
     */
    public final void setPullLabel(String label)
    {
        this.pullLabel = label;
    }

    public final void setRefreshingLabel(String label)
    {
        this.refreshingLabel = label;
    }

    public final void setReleaseLabel(String label)
    {
        this.releaseLabel = label;
    }

    /**
     * Takes effect at once, unlike the label setters.
     */
    public final void setTextColor(int color)
    {
        this.label.setTextColor(color);
    }
}
