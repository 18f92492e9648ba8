/*
 * Carries one feed request from RssService.onStartCommand, through fetch, and back to deliver,
 * holding the result between the two runs.
 */
package com.tortator.newspapers.india;

import java.util.List;

/**
 * Fetches a feed on a worker thread, then runs again on the main thread to deliver it.
 */
final class FeedDownload implements Runnable {
    final RssService service;
    final int feed;
    final int startId;
    private List<RssEntry> entries;
    private boolean fetched;

    FeedDownload(RssService service, int feed, int startId) {
        this.service = service;
        this.feed = feed;
        this.startId = startId;
    }

    @Override
    public final void run() {
        // This is the second run, on the main thread; entries is still null here if the fetch
        // threw.
        if (fetched) {
            service.deliver(feed, entries, startId);
            return;
        }
        try {
            entries = service.fetch(feed);
        } catch (Exception e) {
            service.handler.post(new ToastRunnable(service, service.getString(R.string.feed_failed)));
        }
        // fetched is set even after a failure, so deliver always runs and stops this start id; the
        // toast is posted before this runnable, so it runs first.
        fetched = true;
        service.handler.post(this);
    }
}
