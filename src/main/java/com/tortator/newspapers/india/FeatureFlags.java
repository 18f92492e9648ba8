/*
 * Feature switch that always reports disabled, alongside two public static counters.
 */
package com.tortator.newspapers.india;

public final class FeatureFlags {

  public static int secondaryCount = 0;
  public static int primaryCount = 0;

  public static boolean isEnabled() {
    return false;
  }
}
