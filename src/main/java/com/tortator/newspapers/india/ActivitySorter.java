/*
 * Defines the one ranking step for share targets; DefaultSorter is the implementation shown.
 */
package com.tortator.newspapers.india;

import java.util.List;

/**
 * Orders the share targets in place from the read-only history of past choices.
 */
public interface ActivitySorter {
    void sort(List<ActivityRecord> activities, List<ChooseRecord> history);
}
