package com.tortator.newspapers.india;

/**
 * Ad stand-in: the ad services are not rebuilt here.
 */
public interface AdBase {
}
