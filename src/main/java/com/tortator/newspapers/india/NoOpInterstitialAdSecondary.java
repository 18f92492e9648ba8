/*
 * Second interstitial that is never ready, so the inherited maybeShow always returns false without
 * loading.
 */
package com.tortator.newspapers.india;

import android.app.Activity;

public final class NoOpInterstitialAdSecondary extends InterstitialAdManager
{
    @Override
    protected final boolean isAdReady()
    {
        return false;
    }

    @Override
    protected final boolean loadAd(Activity activity)
    {
        return false;
    }

    @Override
    protected final void destroyAd()
    {

    }
}
