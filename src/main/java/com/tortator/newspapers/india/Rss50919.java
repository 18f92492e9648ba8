/*
 * Binds feed number 50919 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50919 extends RssFragment {
    public Rss50919() {
        super(50919);
        refresher = new Rss50919Refresher(this);
    }
}
