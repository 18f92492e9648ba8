/*
 * Loads past share choices into the model in two runs of the same instance. The first run, on the
 * executor, parses the XML file into ChooseRecords, then merges them under the model's lock ahead
 * of any choices already held. It then posts itself to the model's handler, and the read flag
 * makes that second run only sort and notify.
 */
package com.tortator.newspapers.india;

import android.content.ComponentName;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the model's history file on the model's executor, then runs again on the main thread to
 * sort and notify.
 */
final class HistoryReader implements Runnable {
    final ShareChooserModel model;
    /**
     * Set only after the merge, and before the post, so the posted run takes the sorting branch.
     */
    private boolean read;

    HistoryReader(ShareChooserModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        if (read) {
            model.sortAndNotify();
            return;
        }
        List<ChooseRecord> records = new ArrayList<ChooseRecord>();
        try {
            FileInputStream in = model.context.openFileInput(model.fileName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // Only start tags named record are read; the history wrapper and any text are
                // passed over.
                for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && parser.getName().equals("record")) {
                        // A missing or malformed attribute makes parseLong or parseFloat throw,
                        // which ends the read through the generic catch; records parsed before
                        // that point are still merged.
                        records.add(new ChooseRecord(
                            ComponentName.unflattenFromString(parser.getAttributeValue(null, "activity")),
                            Long.parseLong(parser.getAttributeValue(null, "time")),
                            Float.parseFloat(parser.getAttributeValue(null, "weight"))));
                    }
                }
            } finally {
                // Closed even when parsing throws.
                in.close();
            }
        } catch (FileNotFoundException e) {
            // no choice made yet
        } catch (Exception e) {
            Log.e(ShareChooserModel.TAG, "Could not read " + model.fileName, e);
        }
        // The merge also runs after a failed read, keeping whatever was parsed.
        synchronized (model.lock) {
            // The file's records are older than any choice made while it was read.
            model.history.addAll(0, records);
            model.pruneHistory();
        }
        read = true;
        model.handler.post(this);
    }
}
