/*
 * Binds feed number 50916 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50916 extends RssFragment {
    public Rss50916() {
        super(50916);
        refresher = new Rss50916Refresher(this);
    }
}
