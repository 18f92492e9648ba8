/*
 * Two package-visible static ints, minZoom and maxZoom, both 0 until assigned.
 */
package com.tortator.newspapers.india;

public final class ZoomLimits
{
    static int minZoom;
    static int maxZoom;
}
