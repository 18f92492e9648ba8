package com.tortator.newspapers.india;

/**
 * Ad stand-in: where an ad would go. A type only, as the ad services are not rebuilt here.
 */
public final class AdPlacement {
}
