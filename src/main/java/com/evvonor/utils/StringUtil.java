/*
 * URL-encodes a string in the given charset; a space becomes "+", and an unknown charset throws to
 * the caller.
 */
package com.evvonor.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

	public static String encode(String str, String charset) throws UnsupportedEncodingException {
		return URLEncoder.encode(str, charset);
	}
}
