package com.zaltavia.statistics.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text of the UTF-8 bytes, so a stack trace travels in one JSON string without line breaks.
 */
public class ContentEncoder {

	public static String encode(String content) {
		if (content == null) {
			return "";
		}
		try {
			return Base64.encodeToString(content.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
		}
	}
}
