/*
 * Pairs one resolved share target with a weight that a sorter resets and then adds to.
 */
package com.tortator.newspapers.india;

import android.content.pm.ResolveInfo;

/**
 * A share target and the weight its past choices give it. Heavier compares first.
 */
final class ActivityRecord implements Comparable<ActivityRecord> {
    final ResolveInfo resolveInfo;
    float weight;

    ActivityRecord(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final int compareTo(ActivityRecord other) {
        // The arguments are swapped, so an ascending sort puts the largest weight first; equal
        // weights compare as 0.
        return Float.compare(other.weight, weight);
    }
}
