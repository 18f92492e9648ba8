/*
 * Gives ad views a common set of methods for subclasses to override. Without an override, every
 * answer is empty: no view, layout id 0, false for each check, priority 0. load and loadInto
 * return false without touching the activity, the parent or the placement, so a caller that acts
 * only on a true result adds nothing to its layout.
 */
package com.tortator.newspapers.india;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad stand-in: the ad services are not rebuilt here, so every answer is "no ad".
 */
public abstract class AdViewProvider
{
    public View createView(LayoutInflater layoutInflater)
    {
        return null;
    }

    protected int getLayoutId()
    {
        return 0;
    }

    protected boolean isValidView(View view)
    {
        return false;
    }

    protected boolean isVisible()
    {
        return false;
    }

    public boolean loadInto(Activity activity, ViewGroup parent, AdPlacement placement)
    {
        return false;
    }

    protected boolean isReady()
    {
        return false;
    }

    public boolean load(Activity activity, ViewGroup root, AdPlacement placement)
    {
        return false;
    }

    protected boolean isLoaded(View view)
    {
        return false;
    }

    protected int getPriority()
    {
        return 0;
    }
}
