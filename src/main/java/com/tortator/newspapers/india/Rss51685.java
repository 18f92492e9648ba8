/*
 * Binds feed number 51685 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss51685 extends RssFragment {
    public Rss51685() {
        super(51685);
        refresher = new Rss51685Refresher(this);
    }
}
