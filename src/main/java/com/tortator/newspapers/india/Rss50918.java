/*
 * Binds feed number 50918 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50918 extends RssFragment {
    public Rss50918() {
        super(50918);
        refresher = new Rss50918Refresher(this);
    }
}
