/*
 * Splash ad provider that shows nothing: createView returns null, no view is valid, it is never
 * visible, and loadInto returns false.
 */
package com.tortator.newspapers.india;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpSplashAd extends AdViewProvider
{
    @Override
    public final View createView(LayoutInflater layoutInflater)
    {
        return null;
    }

    @Override
    protected final int getLayoutId()
    {
        // 0 is never a valid Android resource id, so no splash layout exists.
        return 0;
    }

    @Override
    protected final boolean isValidView(View view)
    {
        return false;
    }

    @Override
    protected final boolean isVisible()
    {
        return false;
    }

    @Override
    public final boolean loadInto(Activity activity, ViewGroup parent, AdPlacement placement)
    {
        return false;
    }
}
