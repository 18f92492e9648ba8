/*
 * Ad view provider that does nothing: it never reports ready or loaded, load returns false without
 * touching its arguments, createView returns null and priority is zero.
 */
package com.tortator.newspapers.india;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * No-op panel: creates no view and loads nothing.
 */
public final class NoOpPanelB extends AdViewProvider {

  @Override
  protected final boolean isReady() {
    return false;
  }

  @Override
  public final boolean load(final Activity activity, final ViewGroup root, final AdPlacement adPosition) {
    return false;
  }

  @Override
  public final View createView(LayoutInflater inflater) {
    return null;
  }

  @Override
  protected final boolean isLoaded(View panel) {
    return false;
  }

  @Override
  protected final int getPriority() {
    return 0;
  }
}
