/*
 * Empty marker interface; implementing it adds no methods.
 */
package com.tortator.newspapers.india;

public interface Flagged {
}
