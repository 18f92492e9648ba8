/*
 * Turns raw feed values into what the lists show: dates in one display form, and the body as plain
 * text under its date.
 */
package com.tortator.newspapers.india;

import org.jsoup.Jsoup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class FeedUtils {
    /** The one form that every entry's date is shown in. */
    static final String DISPLAY_FORMAT = "d MMM yyyy, HH:mm";
    /** RSS dates are RFC 822, Atom dates ISO 8601. */
    static final String[] FEED_FORMATS = {"EEE, d MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX"};

    static String defaultDate() {
        // Uses the default locale for month names, while parsing reads English names through
        // Locale.US.
        return new SimpleDateFormat(DISPLAY_FORMAT).format(new Date());
    }

    /**
     * Returns the date in the display form, or as given when no feed format reads it. New formats
     * each call, as SimpleDateFormat is not thread safe and feeds are parsed off the main thread.
     */
    static String parseDate(String date) {
        for (String format : FEED_FORMATS) {
            try {
                // Each format that fails throws ParseException and the loop tries the next one;
                // trim drops whitespace left around the element text.
                Date parsed = new SimpleDateFormat(format, Locale.US).parse(date.trim());
                return new SimpleDateFormat(DISPLAY_FORMAT).format(parsed);
            } catch (ParseException e) {
                // try the next format
            }
        }
        // Text no format reads is passed through as it is, so an unusual feed still shows its
        // date.
        return date;
    }

    /**
     * The date and plain text that the list and the panel show. Atom entries carry their date as
     * updated, RSS items as pubDate.
     */
    static String summary(RssEntry entry) {
        // An empty updatedDate falls back to pubDate, and an empty description falls back to
        // content; both equals calls need the fields to be non-null.
        String date = entry.updatedDate.equals("") ? entry.pubDate : entry.updatedDate;
        String html = entry.description.equals("") ? entry.content : entry.description;
        // text() drops the tags and decodes entities: "<p>A &amp; B</p>" yields "A & B".
        return date + "\n" + Jsoup.parse(html).text();
    }
}
