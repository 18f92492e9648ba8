/*
 * Forwards a pick in the action bar's list navigation to MainActivity, where the position indexes
 * FEEDS.
 */
package com.tortator.newspapers.india;

import com.actionbarsherlock.app.ActionBar;

final class FeedChoiceListener implements ActionBar.OnNavigationListener
{
    final MainActivity activity;

    FeedChoiceListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(int itemPosition, long itemId)
    {
        activity.showFeed(itemPosition);
        // Returning true reports the selection as handled.
        return true;
    }
}
