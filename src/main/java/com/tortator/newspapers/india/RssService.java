/*
 * Serves feed requests started by RssFragment. Each start spawns a thread running a FeedDownload,
 * which calls fetch and parse there, then deliver on the main thread through handler. deliver
 * caches the entries, answers and forgets the registered fragment, and stops this start id. parse
 * is a single pass over pull events that keeps the current entry and the feed-level values in
 * local variables.
 */
package com.tortator.newspapers.india;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.SparseArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads and parses a feed off the main thread and hands its entries to the fragment that
 * asked. The two arrays are used on the main thread only.
 */
public final class RssService extends Service {
    /**
     * The intent extra that carries the feed number.
     */
    static final String EXTRA_FEED = "feed";
    /** Each fetched feed's entries while the process lives. */
    static final SparseArray<List<RssEntry>> feeds = new SparseArray<List<RssEntry>>();
    /** The fragment that last asked for each feed. */
    static final SparseArray<RssFragment> requests = new SparseArray<RssFragment>();
    /** The RSS and Atom elements whose text is an entry field, and RssEntry's literal key for each. */
    static final Map<String, String> TEXT_KEYS = new HashMap<String, String>();
    static {
        TEXT_KEYS.put("title", "title");
        TEXT_KEYS.put("link", "link");
        TEXT_KEYS.put("description", "description");
        // Atom's summary fills the same key as RSS's description.
        TEXT_KEYS.put("summary", "description");
        TEXT_KEYS.put("content", "content");
        // The prefixed name matches as written because fetch turns namespace processing off.
        TEXT_KEYS.put("content:encoded", "encoded");
        TEXT_KEYS.put("pubDate", "pubdate");
        TEXT_KEYS.put("updated", "updated");
    }

    /**
     * Created with the service, which Android builds on the main thread, so runnables posted here
     * run there.
     */
    final Handler handler = new Handler();

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // One thread per start; a missing extra reads as feed 0, and the start id travels with the
        // download so deliver stops only this start.
        new Thread(new FeedDownload(this, intent.getIntExtra(EXTRA_FEED, 0), startId)).start();
        // If the process dies, pending downloads are not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the main thread. Null entries mean the download failed.
     */
    final void deliver(int feed, List<RssEntry> entries, int startId) {
        if (entries != null) {
            // A failed download leaves any entries cached earlier in place.
            feeds.put(feed, entries);
        }
        RssFragment fragment = requests.get(feed);
        // Removed whether or not the fragment is still attached, so a later request must register
        // again.
        requests.remove(feed);
        // isAdded skips a fragment that is no longer attached, such as one replaced by a switch of
        // feed.
        if (fragment != null && fragment.isAdded()) {
            fragment.show(entries);
        }
        // stopSelf with a start id does nothing while a newer start is pending, so the service
        // lives until the last download delivers.
        stopSelf(startId);
    }

    /**
     * Runs on a worker thread. Throws when the server does not answer, answers with an HTTP error,
     * or sends bad XML.
     */
    final List<RssEntry> fetch(int feed) throws Exception {
        // The feed number fills the format argument of R.string.feed_url.
        HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.feed_url, feed)).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            XmlPullParser parser = Xml.newPullParser();
            // Prefixed names such as content:encoded and xml:base are matched whole.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser take it from the document itself.
            parser.setInput(connection.getInputStream(), null);
            return parse(parser);
        } finally {
            // Disconnects whether parsing succeeds or throws.
            connection.disconnect();
        }
    }

    /**
     * Reads RSS 2.0 items and Atom entries. The feed's xml:base and channel image come before its
     * entries, so each entry gets them as it starts.
     */
    final List<RssEntry> parse(XmlPullParser parser) throws Exception {
        List<RssEntry> entries = new ArrayList<RssEntry>();
        RssEntry entry = null;
        String feedBase = null;
        String channelImage = null;
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            // getName is null for text events, which the comparisons against literals tolerate.
            String name = parser.getName();
            boolean isEntry = "item".equals(name) || "entry".equals(name);
            // The end of an item or entry: the thumbnail is extracted from the description before
            // the entry is kept; an end tag with no open entry is ignored.
            if (type == XmlPullParser.END_TAG && isEntry && entry != null) {
                entry.extractThumbnail(entry.description);
                entries.add(entry);
                entry = null;
            }
            // Everything below handles start tags only.
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String base = parser.getAttributeValue(null, "xml:base");
            String url = parser.getAttributeValue(null, "url");
            String href = parser.getAttributeValue(null, "href");
            if (isEntry) {
                // The entry's index is the list size when it starts, so entries are numbered from
                // 0 in feed order.
                entry = new RssEntry(getContentResolver(), entries.size(), false, false);
                if (feedBase != null) {
                    // The feed-level base is copied into every later entry.
                    entry.putField("feed_xmlbase", feedBase);
                }
                if (base != null) {
                    entry.putField("xmlbase", base);
                }
                if (channelImage != null) {
                    entry.putField("channel_image", channelImage);
                }
            } else if (entry == null) {
                if (base != null) {
                    // Outside any entry, a feed-level xml:base is remembered, and the text of any
                    // url element is taken as the channel image.
                    feedBase = base;
                }
                if (name.equals("url")) {
                    channelImage = parser.nextText();
                }
            } else if (name.equals("media:thumbnail") && url != null) {
                // The media:thumbnail url is stored as the thumb field.
                entry.putField("thumb", url);
            } else if ((name.equals("enclosure") || name.equals("media:content")) && url != null) {
                entry.putField("media_link", url);
            } else if (name.equals("link") && href != null) {
                // Atom links carry the address in href, while RSS link elements hold it as text
                // and fall through to TEXT_KEYS.
                entry.putField("link", href);
            } else if (TEXT_KEYS.containsKey(name)) {
                // nextText reads the text and moves to the element's end tag; an element holding
                // child tags makes it throw, which ends the whole parse.
                entry.putField(TEXT_KEYS.get(name), parser.nextText());
            }
        }
        return entries;
    }
}
