/*
 * Builds random strings of letters and digits from a SecureRandom shared by every call.
 */
package com.evvonor.utils;

import java.security.SecureRandom;

public class RandomNum {
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 指定长度的随机字母数字串
	 */
	public static String createRandomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 entries of CHARS. A length of 0 gives
			// an empty string, and a negative length throws when the builder is created.
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
