/*
 * Refresh listener that forwards each refresh request to its fragment by calling refresh(true).
 */
package com.tortator.newspapers.india;

final class Rss50917Refresher implements RefreshListener {
    final Rss50917 target;

    Rss50917Refresher(Rss50917 fragment) {
        target = fragment;
    }

    @Override
    public final void onRefresh() {
        target.refresh(true);
    }
}
