/*
 * Stand-in for the CyberPlayer SDK's utilities (not part of the app; the SDK can't be had). Only the member the app
 * calls: a(String), which turns a name or a url into a fixed-length id (its MD5 in hex).
 */
package com.baidu.cyberplayer.utils;

import java.security.MessageDigest;

public final class CyberPlayerUtils {
	private CyberPlayerUtils() {
	}

	public static String a(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return text;
		}
	}
}
