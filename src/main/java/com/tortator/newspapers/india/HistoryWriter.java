/*
 * Saves the model's choice history as an XML history document. It writes one record element per
 * ChooseRecord, with the flattened component, the time and the weight as attributes, which is the
 * form HistoryReader parses back.
 */
package com.tortator.newspapers.india;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the model's history to its file in the app's private files, on the model's executor.
 */
final class HistoryWriter implements Runnable {
    final ShareChooserModel model;

    HistoryWriter(ShareChooserModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        List<ChooseRecord> records;
        synchronized (model.lock) {
            // Copies the list under the lock, so choices added during the file write neither wait
            // for it nor disturb the iteration.
            records = new ArrayList<ChooseRecord>(model.history);
        }
        try {
            // MODE_PRIVATE replaces the file's contents rather than appending, so each run writes
            // the whole history.
            FileOutputStream out = model.context.openFileOutput(model.fileName, Context.MODE_PRIVATE);
            try {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(out, "UTF-8");
                // The declaration is marked standalone, with UTF-8 matching the reader's setInput.
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, "history");
                for (ChooseRecord record : records) {
                    serializer.startTag(null, "record");
                    serializer.attribute(null, "activity", record.component.flattenToString());
                    serializer.attribute(null, "time", String.valueOf(record.time));
                    // String.valueOf produces the forms that Long.parseLong and Float.parseFloat
                    // read back.
                    serializer.attribute(null, "weight", String.valueOf(record.weight));
                    serializer.endTag(null, "record");
                }
                serializer.endTag(null, "history");
                serializer.endDocument();
            } finally {
                // Closed even when serializing fails; an IOException from close goes to the same
                // catch.
                out.close();
            }
        } catch (IOException e) {
            // A failed write is only logged; the history in memory is left as it was.
            Log.e(ShareChooserModel.TAG, "Could not write " + model.fileName, e);
        }
    }
}
