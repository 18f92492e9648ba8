/*
 * Shows one feed. onCreateView builds the pull-to-refresh list and wires in the refresher and row
 * taps, and onViewCreated asks for entries. refresh either reuses the process-wide cache in
 * RssService.feeds, or registers in RssService.requests and starts the service, which later calls
 * show. Since requests holds one fragment per feed, only the latest fragment to ask for a feed is
 * answered.
 */
package com.tortator.newspapers.india;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the nine feed fragments share: the feed's entries in a pull-to-refresh list.
 */
public abstract class RssFragment extends Fragment {
    /**
     * The feed number fills the feed URL and keys both RssService arrays.
     */
    final int feed;
    /**
     * Set by each subclass constructor, before onCreateView hands it to the pull view.
     */
    RefreshListener refresher;
    PullToRefreshBase pullToRefresh;
    /**
     * Replaced, never appended to, by show; EntryClickListener indexes it by row.
     */
    List<RssEntry> entries = new ArrayList<RssEntry>();

    RssFragment(int feed) {
        this.feed = feed;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullToRefresh = new PullToRefreshBase(getActivity());
        pullToRefresh.listener = refresher;
        pullToRefresh.list.setOnItemClickListener(new EntryClickListener(this));
        return pullToRefresh;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A non-forced first load shows cached entries at once without touching the network.
        refresh(false);
    }

    /**
     * Fetches the feed through RssService, unless this process has its entries already and force
     * is false.
     */
    public final void refresh(boolean force) {
        List<RssEntry> fetched = RssService.feeds.get(feed);
        if (fetched != null && !force) {
            show(fetched);
            return;
        }
        // Registered before the service starts so that the delivery finds this fragment; a second
        // request for the same feed replaces the first fragment.
        RssService.requests.put(feed, this);
        // getActivity is null once the fragment is detached, so refresh needs an attached
        // fragment.
        Activity activity = getActivity();
        activity.startService(new Intent(activity, RssService.class).putExtra(RssService.EXTRA_FEED, feed));
    }

    /**
     * Ends a refresh: null, a failure, keeps what the list showed.
     */
    final void show(List<RssEntry> fetched) {
        if (fetched != null) {
            entries = fetched;
            List<String> rows = new ArrayList<String>();
            for (RssEntry entry : fetched) {
                // Each row is the title, then the date and the plain text on the following lines.
                rows.add(entry.title + "\n" + FeedUtils.summary(entry));
            }
            pullToRefresh.list.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, rows));
        }
        // Runs even after a failure, so the header always slides away while the old rows stay.
        pullToRefresh.onRefreshComplete();
    }
}
