/*
 * Drives the app's one screen. The action bar's list navigation picks a feed, and showFeed swaps
 * that feed's fragment into the feed container. Tapping an entry opens it in the sliding panel and
 * points the share action at its title and link. Back closes an open panel and clears the share
 * intent before it ever leaves the activity.
 */
package com.tortator.newspapers.india;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The start: the nine feeds in the action bar's list navigation, the chosen one's list, and the
 * sliding panel that shows an entry over it.
 */
public final class MainActivity extends SherlockActivity
{
    /** In the order of the feeds string array. */
    static final Class[] FEEDS = {Rss50916.class, Rss50917.class, Rss50918.class, Rss50919.class,
            Rss50923.class, Rss50924.class, Rss50925.class, Rss51685.class, Rss51686.class};

    final InterstitialAdManager interstitialAd = new NoOpInterstitialAd();
    SlidingPanel panel;
    /**
     * Null until the options menu is created, hence the checks before each use.
     */
    ShareActionProvider shareProvider;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        panel = (SlidingPanel)findViewById(R.id.panel);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Labels come from R.array.feeds, and the chosen position indexes FEEDS, so the two must
        // stay in the same order and length.
        actionBar.setListNavigationCallbacks(ArrayAdapter.createFromResource(actionBar.getThemedContext(),
                R.array.feeds, android.R.layout.simple_spinner_dropdown_item), new FeedChoiceListener(this));
    }

    final void showFeed(int position)
    {
        // instantiate builds the fragment by class name through its public no-argument
        // constructor, which each Rss class supplies along with its feed number.
        Fragment fragment = Fragment.instantiate(this, FEEDS[position].getName());
        // replace removes the previous feed's fragment from the container.
        getFragmentManager().beginTransaction().replace(R.id.feed, fragment).commit();
    }

    final void openEntry(RssEntry entry)
    {
        // The interstitial check runs on every entry tap, before the panel opens.
        interstitialAd.maybeShow(this);
        panel.open(entry);
        if (shareProvider != null)
        {
            // The subject carries the entry's title and the text carries its link.
            shareProvider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, entry.title).putExtra(Intent.EXTRA_TEXT, entry.link));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        shareProvider = new ShareActionProvider(this);
        // Keeping the provider in a field lets openEntry update the intent the menu item shares.
        menu.add(R.string.share).setActionProvider(shareProvider).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public final void onBackPressed()
    {
        if (panel.isOpen())
        {
            panel.close();
            if (shareProvider != null)
            {
                // Cleared so the share action does not offer an entry that is no longer shown.
                shareProvider.setShareIntent(null);
            }
        } else
        {
            super.onBackPressed();
        }
    }
}
