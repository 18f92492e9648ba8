/*
 * Binds feed number 51686 to the shared list fragment and its own refresh listener.
 */
package com.tortator.newspapers.india;

public final class Rss51686 extends RssFragment {
    public Rss51686() {
        super(51686);
        refresher = new Rss51686Refresher(this);
    }
}
