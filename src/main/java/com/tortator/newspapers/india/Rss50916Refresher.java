/*
 * Refresh listener that forwards each refresh request to its fragment by calling refresh(true).
 */
package com.tortator.newspapers.india;

final class Rss50916Refresher implements RefreshListener {
    final Rss50916 target;

    Rss50916Refresher(Rss50916 fragment) {
        target = fragment;
    }

    @Override
    public final void onRefresh() {
        target.refresh(true);
    }
}
