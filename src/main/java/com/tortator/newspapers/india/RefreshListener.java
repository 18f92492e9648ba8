/*
 * Callback with a single onRefresh method that takes no arguments.
 */
package com.tortator.newspapers.india;

public interface RefreshListener {
    public void onRefresh();
}
