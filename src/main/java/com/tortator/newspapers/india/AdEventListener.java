/*
 * Marker interface extending AdBase; it declares no members of its own.
 */
package com.tortator.newspapers.india;

public interface AdEventListener extends AdBase
{
}
