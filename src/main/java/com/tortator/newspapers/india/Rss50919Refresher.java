/*
 * Refresh listener that forwards each refresh request to its fragment by calling refresh(true).
 */
package com.tortator.newspapers.india;

final class Rss50919Refresher implements RefreshListener {
    final Rss50919 target;

    Rss50919Refresher(Rss50919 fragment) {
        target = fragment;
    }

    @Override
    public final void onRefresh() {
        target.refresh(true);
    }
}
