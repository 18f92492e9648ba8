/*
 * Single-method callback that reports whether something is currently available.
 */
package com.tortator.newspapers.india;

public interface Availability {
    boolean isAvailable();
}
