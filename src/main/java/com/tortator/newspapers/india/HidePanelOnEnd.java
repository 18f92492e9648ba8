/*
 * Animation listener that sets the panel it holds to GONE when the animation ends; start and
 * repeat events do nothing.
 */
package com.tortator.newspapers.india;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelOnEnd implements Animation.AnimationListener {

	final SlidingPanel panel;

	HidePanelOnEnd(SlidingPanel pan) {
		this.panel = pan;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.setVisibility(View.GONE);
	}
}
