/*
 * Binds feed number 50925 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50925 extends RssFragment {
    public Rss50925() {
        super(50925);
        refresher = new Rss50925Refresher(this);
    }
}
