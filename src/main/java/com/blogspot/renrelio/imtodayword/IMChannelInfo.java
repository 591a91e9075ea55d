/*
 * Fetches a word-of-the-day RSS feed and turns each item element into a WordItem. load opens the
 * connection and hands the stream to parse, which walks the XML with a pull parser, fills one
 * WordItem per item from its enclosure attributes and child elements, and then sorts the list with
 * ReverseOrderComparator. items is swapped only after a whole parse succeeds.
 */
package com.blogspot.renrelio.imtodayword;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import unnamed.AppUtil;
import unnamed.ReverseOrderComparator;
import unnamed.WordItem;

/**
 * The word-of-the-day channel: reads an RSS 2.0 feed into WordItems, newest first.
 */
public class IMChannelInfo {
	/**
	 * Starts empty; load replaces the whole list rather than adding to it.
	 */
	public ArrayList<WordItem> items = new ArrayList<WordItem>();

	/**
	 * Fetches the feed (through AppUtil.webUrl) and replaces items with its entries. A failed
	 * fetch or a broken feed throws and leaves items as they were.
	 */
	public void load(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppUtil.webUrl(url)).openConnection();
		// Connect and read each wait up to 10 seconds, so a stalled server ends in an exception
		// instead of hanging the caller.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			InputStream in = conn.getInputStream();
			try {
				// Assigned only after parse returns, so an exception partway through keeps the
				// previous list.
				items = parse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	ArrayList<WordItem> parse(InputStream in) throws Exception {
		ArrayList<WordItem> list = new ArrayList<WordItem>();
		// Locale.US lets English day and month names such as Mon or Jan parse whatever the device
		// language is; a date that does not match the pattern throws ParseException and aborts the
		// parse.
		SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		WordItem item = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("item".equals(name)) {
					item = new WordItem();
				} else if (item == null) {
					// Elements before the first item, such as the channel's own title, are skipped
					// because no item is open.
					continue;
				} else if ("enclosure".equals(name)) {
					item.url = parser.getAttributeValue(null, "url");
					item.type = parser.getAttributeValue(null, "type");
					// A missing or non-numeric length attribute throws NumberFormatException,
					// which ends the whole parse.
					item.length = Integer.parseInt(parser.getAttributeValue(null, "length"));
				} else if ("title".equals(name)) {
					item.title = parser.nextText().trim();
				} else if ("link".equals(name)) {
					item.link = parser.nextText().trim();
				} else if ("description".equals(name)) {
					// Unlike title and link, the description text is kept untrimmed.
					item.desc = parser.nextText();
				} else if ("pubDate".equals(name)) {
					item.date = rfc822.parse(parser.nextText().trim());
				}
			} else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()) && item != null) {
				// An item is kept on its closing tag even if some fields were never set; those
				// keep WordItem's defaults.
				list.add(item);
				item = null;
			}
		}
		Collections.sort(list, new ReverseOrderComparator(this));
		return list;
	}
}
