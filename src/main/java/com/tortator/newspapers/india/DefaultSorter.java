/*
 * Ranks share targets by how often and how recently each was chosen. It walks the history newest
 * first with a shrinking factor, then sorts by ActivityRecord's descending weight.
 */
package com.tortator.newspapers.india;

import android.content.ComponentName;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DefaultSorter implements ActivitySorter {
    /** Each older record counts this much less than the one after it. */
    static final float HISTORY_DECAY = 0.95f;

    /**
     * An activity's weight is the sum of its records' weights, the newest record counting in full.
     * The sort is stable, so targets without history keep the package manager's order.
     */
    @Override
    public final void sort(List<ActivityRecord> activities, List<ChooseRecord> history) {
        // The keys are built from package and class name so that history records, which carry
        // ComponentNames, match directly; if two targets share a key, only the later one gets
        // weight.
        Map<ComponentName, ActivityRecord> byComponent = new HashMap<ComponentName, ActivityRecord>();
        for (ActivityRecord activity : activities) {
            // Weights are reset first, so nothing from an earlier sort carries over.
            activity.weight = 0;
            byComponent.put(new ComponentName(activity.resolveInfo.activityInfo.packageName,
                activity.resolveInfo.activityInfo.name), activity);
        }
        float factor = 1;
        // Walks from the end because the newest record is last; three matching records of weight 1
        // give 1 + 0.95 + 0.9025.
        for (int i = history.size() - 1; i >= 0; i--) {
            ChooseRecord record = history.get(i);
            ActivityRecord activity = byComponent.get(record.component);
            if (activity != null) {
                activity.weight += record.weight * factor;
                // The factor shrinks only on a match, so records of targets no longer offered do
                // not age the others.
                factor *= HISTORY_DECAY;
            }
        }
        Collections.sort(activities);
    }
}
