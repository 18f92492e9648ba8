package com.tortator.newspapers.india;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class RssEntry {
	String title;
	String description; /* feed text */
	String content;
	String thumbnail;
	String link;
	String mediaLink;
	String encoded;

	String pubDate;
	String updatedDate;
	String channelImage;
	long id;
	String defaultDate;
	private String baseUrl;
	private String feedBaseUrl;

	boolean valid;
	boolean hasDate;
	boolean fullContent;
	boolean keepRaw = false;
	ContentResolver resolver;

	RssEntry(ContentResolver resolver, long id, boolean fullContent, boolean keepRaw) {
		this.fullContent = fullContent;
		this.resolver = resolver;
		this.id = id;
		this.keepRaw = keepRaw;
		defaultDate = FeedUtils.defaultDate();
		reset();

		feedBaseUrl = "";
		channelImage = "";
	}

	public final void reset() {
		title = "";
		link = "";
		mediaLink = "";
		thumbnail = "";
		description = "";
		content = "";
		pubDate = defaultDate;
		updatedDate = "";
		encoded = "";
		baseUrl = "";
		valid = true;
		hasDate = false;
	}

	public final void putField(String key, String fieldBuf) {
		if (key == "title") {
			title = fieldBuf;
		} else if (key == "link") {
			if (fieldBuf.startsWith("/")) {
				fieldBuf = fieldBuf.substring(1);
			}
			if (fieldBuf != null) {
				if (!baseUrl.equals("") && fieldBuf.indexOf("http://") == -1 && fieldBuf.indexOf("https://") == -1) {
					link = baseUrl + "/" + fieldBuf;
				} else {
					link = fieldBuf;
				}
			}
			link = link.replaceAll("\u0000", "");
			link = link.trim();
		} else if (key == "media_link") {
			if (fieldBuf.startsWith("/")) {
				fieldBuf = fieldBuf.substring(1);
			}
			if (fieldBuf != null) {
				if (!baseUrl.equals("") && fieldBuf.indexOf("http://") == -1 && fieldBuf.indexOf("https://") == -1) {
					mediaLink = baseUrl + "/" + fieldBuf;
				} else {
					mediaLink = fieldBuf;
				}
			}
			mediaLink = mediaLink.replaceAll("\u0000", "");
		} else if (key == "description") {
			if(!description.equals("")) {
				description += " ";
			}
			description += fieldBuf;
		} else if (key == "content") {
			if(!content.equals("")) {
				content += " ";
			}
			content += fieldBuf;
		} else if (key == "pubdate") {
			hasDate = true;
			pubDate = FeedUtils.parseDate(fieldBuf);
		} else if (key == "updated") {
			hasDate = true;
			updatedDate = FeedUtils.parseDate(fieldBuf);
		} else if (key == "thumb") {
			this.thumbnail = fieldBuf;
		} else if (key == "encoded") {
			encoded = fieldBuf;
		} else if(key == "xmlbase") {
			if (fieldBuf.startsWith("/")) {
				fieldBuf = fieldBuf.substring(1);
			}
			if (fieldBuf.endsWith("/")) {
				fieldBuf = fieldBuf.substring(0, fieldBuf.length() - 1);
			}
			if(baseUrl.equals("")) {
				if(!feedBaseUrl.equals("")) {
					baseUrl = feedBaseUrl + "/" + fieldBuf;
				} else {
					baseUrl = fieldBuf;
				}
			} else {
				baseUrl += "/" + fieldBuf;
			}
		} else if (key == "feed_xmlbase") {
			int lastSlash = fieldBuf.lastIndexOf("/");
			if(lastSlash != -1 && !fieldBuf.startsWith("//", lastSlash - 1) && fieldBuf.indexOf(".", lastSlash) != -1) {
				fieldBuf = fieldBuf.substring(0, lastSlash);
			}
			feedBaseUrl = fieldBuf.endsWith("/") ? fieldBuf.substring(0, fieldBuf.length() - 1) : fieldBuf;
		} else if (key == "channel_image") {
			channelImage = fieldBuf;
		}
	}

	final boolean extractThumbnail(String imgSource) {
		if (thumbnail == null || thumbnail.equals("")) {
			Document doc = Jsoup.parse(imgSource);
			if (doc == null) {
				doc = Jsoup.parseBodyFragment(imgSource);
			}
			if (doc != null) {
				Element firstImage = doc.select("img").first();
				if (firstImage != null) {
					thumbnail = firstImage
						.attr("src");
				}
			}
			if (thumbnail != null && !thumbnail.equals("")) {
				return true;
			}
		}

		return false;
	}
}
