/*
 * Lazily created singleton that returns the MD5 digest of a string as 32 lowercase hex characters.
 */
package com.evvonor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Code {

	private static MD5Code instance;

	private static final String hexDigits[] = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static synchronized MD5Code Instance() {
		if (instance == null) {
			instance = new MD5Code();
		}
		return instance;
	}

	public String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));

		}
		return resultSb.toString();
	}

	public String byteToHexString(byte b) {
		int n = b;
		// A negative byte is shifted to its unsigned value: -1 becomes 255, which gives digits 15
		// and 15, so "ff".
		if (n < 0)
			n += 256;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	public synchronized String encode(String s) {
		String resultString = new String(s);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset; if MD5 is unavailable, the input
			// string is returned unchanged.
			resultString = byteArrayToHexString(md.digest(resultString
					.getBytes()));
		} catch (NoSuchAlgorithmException ex) {
		}
		return resultString;
	}
}
