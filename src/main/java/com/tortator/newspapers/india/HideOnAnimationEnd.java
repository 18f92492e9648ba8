/*
 * Animation listener that sets a view to GONE when its animation ends and ignores start and repeat
 * events.
 */
package com.tortator.newspapers.india;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

  final int goneVisibility;
  /**
   * The view is held weakly so a pending animation does not keep it alive; once it is collected,
   * the end callback does nothing.
   */
  final WeakReference viewRef;

  public HideOnAnimationEnd(View animatedView) {
    viewRef = new WeakReference(animatedView);
    goneVisibility = View.GONE;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    // ignore
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    final View animatedView = (View) viewRef.get();
    if (animatedView != null) {
      animatedView.setVisibility(goneVisibility);
    } // else: GC'ed
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    // ignore
  }

}
