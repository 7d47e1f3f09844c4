/*
 * Walks the pull-parser events once. Child elements count only after a SourceInfo start tag has
 * created the result, and any exception drops the result to null.
 */
package com.weldeno.util;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import com.weldeno.init.SourceInfo;

/**
 * 读取SourceInfo.xml：SourceInfo元素下的userId、sourceId、version
 */
public class SourceInfoParser {

	/**
	 * Returns null when the XML cannot be read or has no SourceInfo element.
	 */
	public static SourceInfo parse(InputStream is) {
		SourceInfo info = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// A later SourceInfo element starts a new object, dropping values read from
					// the earlier one.
					if ("SourceInfo".equals(name)) {
						info = new SourceInfo();
					} else if (info != null && "userId".equals(name)) {
						// nextText reads the element's text and it is trimmed, so " 12 " becomes
						// 12; a non-number throws and makes the whole result null.
						info.userId = Integer.parseInt(parser.nextText().trim());
					} else if (info != null && "sourceId".equals(name)) {
						info.sourceId = Integer.parseInt(parser.nextText().trim());
					} else if (info != null && "version".equals(name)) {
						info.version = Float.parseFloat(parser.nextText().trim());
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogUtil2.logError("SourceInfoParser", "parse:" + e.getMessage());
			info = null;
		}
		return info;
	}
}
