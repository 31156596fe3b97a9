package com.zaltavia.statistics.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class HashUtils {

	public static String md5(String text) {
		if (text == null) {
			text = "";
		}
		try {
			return hashBytes(text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return hashBytes(text.getBytes());
		}
	}

	/**
	 * The middle 16 hex chars of the MD5: short enough for a column, enough to tell error reports
	 * apart.
	 */
	public static String hashString(String text) {
		return md5(text).substring(8, 24);
	}

	public static String hashBytes(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(data);
			StringBuilder sb = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
