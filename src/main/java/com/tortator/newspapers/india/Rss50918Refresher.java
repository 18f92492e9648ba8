/*
 * Refresh listener that forwards each refresh request to its fragment by calling refresh(true).
 */
package com.tortator.newspapers.india;

final class Rss50918Refresher implements RefreshListener {
    final Rss50918 target;

    Rss50918Refresher(Rss50918 fragment) {
        target = fragment;
    }

    @Override
    public final void onRefresh() {
        target.refresh(true);
    }
}
