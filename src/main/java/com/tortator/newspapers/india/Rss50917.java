/*
 * Binds feed number 50917 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss50917 extends RssFragment {
    public Rss50917() {
        super(50917);
        refresher = new Rss50917Refresher(this);
    }
}
