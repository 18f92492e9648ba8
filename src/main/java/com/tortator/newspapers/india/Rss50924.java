/*
 * Binds feed number 50924 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50924 extends RssFragment {
    public Rss50924() {
        super(50924);
        refresher = new Rss50924Refresher(this);
    }
}
