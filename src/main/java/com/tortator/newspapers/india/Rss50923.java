/*
 * Binds feed number 50923 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50923 extends RssFragment {
    public Rss50923() {
        super(50923);
        refresher = new Rss50923Refresher(this);
    }
}
