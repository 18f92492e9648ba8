/*
 * Refresh listener that forwards each refresh request to its fragment by calling refresh(true).
 */
package com.tortator.newspapers.india;

final class Rss50923Refresher implements RefreshListener {
    final Rss50923 target;

    Rss50923Refresher(Rss50923 fragment) {
        target = fragment;
    }

    @Override
    public final void onRefresh() {
        target.refresh(true);
    }
}
