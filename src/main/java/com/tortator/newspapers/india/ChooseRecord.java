/*
 * Holds one past share choice: the chosen component, when it was chosen, and the weight that
 * choice adds to that target's ranking.
 */
package com.tortator.newspapers.india;

import android.content.ComponentName;

/**
 * One past choice of a share target.
 */
final class ChooseRecord {
    final ComponentName component;
    final long time;
    final float weight;

    ChooseRecord(ComponentName component, long time, float weight) {
        this.component = component;
        this.time = time;
        this.weight = weight;
    }
}
