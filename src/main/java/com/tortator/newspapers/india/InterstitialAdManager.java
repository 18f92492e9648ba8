/*
 * Base class for interstitial ads: subclasses report readiness, load and destroy, while maybeShow
 * rate-limits loading through private SharedPreferences. A load happens only when the ad is ready
 * and a stored expiration has passed. Each load pushes the expiration ten minutes ahead and stores
 * a random event count.
 */
package com.tortator.newspapers.india;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialAdManager
{
    boolean enabled = true;

    protected abstract boolean isAdReady();
    protected abstract boolean loadAd(Activity activity);
    protected abstract void destroyAd();

    public final boolean maybeShow(Activity activity)
    {
        if (activity == null)
        {
            return false;
        }

        boolean adShownOrLoaded = isAdReady();
        if (!adShownOrLoaded)
        {
            return false;
        }

        SharedPreferences prefs = activity.getSharedPreferences("com.tortator.newspapers.india.interstitial", Context.MODE_PRIVATE);
        // Reads -1 when the value was never written, so the first ready call counts as expired.
        long expiration = prefs.getLong("interstitialAdExpiration", -1);
        boolean expired = System.currentTimeMillis() > expiration;

        if (expired)
        {
            // The window and the event count are stored whatever loadAd returns.
            loadAd(activity);

            long tenMinutes = 10*60*1000;
            expiration = System.currentTimeMillis() + tenMinutes;
            SharedPreferences.Editor editor = activity.getSharedPreferences("com.tortator.newspapers.india.interstitial", Context.MODE_PRIVATE).edit();
            editor.putLong("interstitialAdExpiration", expiration);
            editor.commit();

            Random random = new Random();
            // nextInt(3) gives 0..2, so the stored count is 2, 3 or 4.
            int eventCount = 2+random.nextInt(3);
            editor = activity.getSharedPreferences("com.tortator.newspapers.india.interstitial", Context.MODE_PRIVATE).edit();
            editor.putInt("interstitialAdEventCount", eventCount);
            editor.commit();
            adShownOrLoaded = true;
        } else
        {
            adShownOrLoaded = false;
        }

        // True only after a load; for example, a call five minutes after one that loaded returns
        // false.
        return adShownOrLoaded;
    }
}
