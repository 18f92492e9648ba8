/*
 * Keeps one shared model per history name, holding the activities that can handle a launch intent
 * plus a history of weighted choices, and notifies observers when the sorted list changes.
 * setIntent fills the list from the package manager. chooseActivity and setDefaultActivity append
 * records, which are trimmed to fifty, handed to a HistoryWriter task and then passed to the
 * sorter. History tasks run one at a time on a shared single-thread executor, while instance state
 * is guarded by the per-instance lock.
 */
package com.tortator.newspapers.india;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class ShareChooserModel extends DataSetObservable {
    static final String TAG = ShareChooserModel.class.getSimpleName();

    /**
     * Guards historyMap so that concurrent getInstance calls for the same name share one instance.
     */
    private static final Object sLock = new Object();
    /**
     * Keyed by the name as passed, before the .xml suffix is added, so "news" and "news.xml" get
     * separate instances that both use the file news.xml.
     */
    private static final Map<String, ShareChooserModel> historyMap =
        new HashMap<String, ShareChooserModel>();
    /**
     * One thread serves all instances, so reader and writer tasks run in the order they are
     * submitted and never overlap.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Per-instance lock for the activity list, the history and the read/dirty flags.
     */
    final Object lock = new Object();
    final Context context;
    final String fileName;
    private final List<ActivityRecord> activities = new ArrayList<ActivityRecord>();

    final List<ChooseRecord> history = new ArrayList<ChooseRecord>();
    private Intent launchIntent;
    private VetoPolicy listener;
    private ActivitySorter sorter = new DefaultSorter();
    /**
     * Upper bound on records that pruneHistory keeps.
     */
    private int historySize = 50;
    /**
     * needsRead and dirty both start true so the first getInstance submits a read; readFinished is
     * set when that read is submitted and must be set before any record is added.
     */
    private boolean needsRead = true;
    private boolean readFinished = false;
    boolean dirty = true;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance for this name.
     */
    final Handler handler = new Handler();

    public static ShareChooserModel getInstance(Context context, String fileName) {
        synchronized (sLock) {
            ShareChooserModel dataModel = historyMap.get(fileName);
            if (dataModel == null) {
                dataModel = new ShareChooserModel(context, fileName);
                historyMap.put(fileName, dataModel);
            }
            synchronized (dataModel.lock) {
                // Clearing needsRead prevents repeat reads; another read is submitted only when
                // both flags are set again.
                if (dataModel.needsRead && dataModel.dirty) {
                    dataModel.needsRead = false;
                    dataModel.readFinished = true;
                    // With an empty or null name nothing is read, yet readFinished is still set,
                    // so records can still be added in memory.
                    if (!TextUtils.isEmpty(dataModel.fileName)) {
                        executor.execute(new HistoryReader(dataModel));
                    }
                }
            }
            return dataModel;
        }
    }

    private ShareChooserModel(Context context, String fileName) {
        // Stores the application context, so the instance cached in the static map does not hold
        // on to a passed activity.
        this.context = context.getApplicationContext();
        // "news" becomes "news.xml"; a name that already ends in .xml is kept as is, and an empty
        // or null name is kept and disables reading and writing.
        if (!TextUtils.isEmpty(fileName) && !fileName.endsWith(".xml")) {
            this.fileName = fileName + ".xml";
        } else {
            this.fileName = fileName;
        }
    }

    /**
     * Appends the record, trims the history, submits a write, then re-sorts. It throws
     * IllegalStateException if getInstance never marked the read as submitted, and by then the
     * record has already been appended and pruned.
     */
    private boolean addHistoricalRecord(ChooseRecord historicalRecord) {
        synchronized (lock) {
            final boolean added = history.add(historicalRecord);
            if (added) {
                dirty = true;
                pruneHistory();
                synchronized (lock) {
                    if (!readFinished) {
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    }
                    // dirty is always true at this point because of the add; clearing it and
                    // setting needsRead lets a later getInstance submit a fresh read if dirty is
                    // set again.
                    if (dirty) {
                        dirty = false;
                        needsRead = true;
                        if (!TextUtils.isEmpty(fileName)) {
                            executor.execute(new HistoryWriter(this));
                        }
                    }
                }
                sortAndNotify();
            }
            return added;
        }
    }

    /**
     * When there is no sorter or the activity list is empty, nothing is sorted and no notification
     * is sent; the sorter gets a read-only view of the history.
     */
    final void sortAndNotify() {
        synchronized (lock) {
            if (sorter != null && !activities.isEmpty()) {
                sorter.sort(activities, Collections.unmodifiableList(history));
                notifyChanged();
            }
        }
    }

    /**
     * Removes entries from the front until at most historySize remain: with 53 records and a limit
     * of 50, the first three go. This method is not synchronized itself and is called here with
     * lock held.
     */
    final void pruneHistory() {
        final List<ChooseRecord> hLst = this.history;
        final int N = hLst.size();
        final int prunCnt = N - this.historySize;
        if (prunCnt > 0) {
            this.dirty = true;
            for (int i = 0; i < prunCnt; i++) {
                hLst.remove(0);
            }
        }
    }

    public final int getActivityCount() {
        synchronized (lock) {
            return activities.size();
        }
    }

    /**
     * Matches by reference rather than equals and returns -1 when that ResolveInfo object is not
     * in the current list.
     */
    public final int getActivityIndex(ResolveInfo activity) {
        List<ActivityRecord> activities = this.activities;
        final int count = activities.size();
        for (int i = 0; i < count; i++) {
            ActivityRecord currentActivity = activities.get(i);
            if (currentActivity.resolveInfo == activity) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current list.
     */
    public final ResolveInfo getActivity(int index) {
        synchronized (lock) {
            return activities.get(index).resolveInfo;
        }
    }

    /**
     * The same intent object returns without re-querying. Otherwise the list is rebuilt with flags
     * 0; if nothing matches, sortAndNotify sends no notification, while a null intent clears the
     * list and does notify.
     */
    public final void setIntent(Intent intent) {
        synchronized (lock) {
            if (launchIntent == intent) {
                return;
            }
            launchIntent = intent;
            activities.clear();
            if (launchIntent != null) {
                final PackageManager pm = context.getPackageManager();
                final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(launchIntent, 0);
                final int resolveInfoCount = resolveInfos.size();
                for (int i = 0; i < resolveInfoCount; i++) {
                    ResolveInfo resolveInfo = resolveInfos.get(i);
                    activities.add(new ActivityRecord(resolveInfo));
                }
                sortAndNotify();
            } else {
                notifyChanged();
            }
        }
    }

    public final void setListener(VetoPolicy listener) {
        this.listener = listener;
    }

    /**
     * Builds an explicit copy of the launch intent for the chosen component. If vetoesSelection
     * returns true, null is returned and no history is recorded.
     */
    public final Intent chooseActivity(int index) {
        // The index must lie within the current list. A choice that is not vetoed is recorded with
        // weight 1.0 and the current time before the intent is returned.
        ActivityRecord activity = activities.get(index);
        ComponentName chosenName = new ComponentName(activity.resolveInfo.activityInfo.packageName,
            activity.resolveInfo.activityInfo.name);
        Intent choiceIntent = new Intent(launchIntent);
        choiceIntent.setComponent(chosenName);

        if (listener != null) {
            if (listener.vetoesSelection()) {
                return null;
            }
        }
        ChooseRecord historicalRecord = new ChooseRecord(chosenName, System.currentTimeMillis(),
            1.0F);
        addHistoricalRecord(historicalRecord);
        return choiceIntent;
    }

    /**
     * Returns the entry at position 0 as last sorted, or null when the list is empty.
     */
    public final ResolveInfo getDefaultActivity() {
        synchronized (lock) {
            if (!activities.isEmpty()) {
                return activities.get(0).resolveInfo;
            }
        }
        return null;
    }

    /**
     * Records the chosen activity with a weight five above the gap to the current first entry:
     * first weight 3.0 and chosen weight 1.0 give 3.0 - 1.0 + 5.0 = 7.0. A null first entry gives
     * weight 1.0.
     */
    public final void setDefaultActivity(int position) {
        ActivityRecord newDefaultActivity = activities.get(position);
        ActivityRecord oldDefaultActivity = activities.get(0);
        final float weight;
        if (oldDefaultActivity != null) {
            weight = (oldDefaultActivity.weight - newDefaultActivity.weight) + 5.0F;
        } else {
            weight = 1.0F;
        }
        ComponentName defaultName = new ComponentName(
            newDefaultActivity.resolveInfo.activityInfo.packageName,
            newDefaultActivity.resolveInfo.activityInfo.name);
        ChooseRecord historicalRecord = new ChooseRecord(defaultName, System.currentTimeMillis(),
            weight);
        addHistoricalRecord(historicalRecord);
    }
}
