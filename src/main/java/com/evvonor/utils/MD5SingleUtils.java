/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, returning "" if MD5 is
 * unavailable.
 */
package com.evvonor.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5SingleUtils {
	public static String MD5(String key) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		byte[] barr = key.getBytes(StandardCharsets.UTF_8);
		
		byte[] md5Array = messageDigest.digest(barr);
		
		StringBuffer md5StrBuff = new StringBuffer();
		
		for (int i = 0; i < md5Array.length; i++) {
			// Single-digit bytes get a leading zero, so 0x0a becomes "0a", keeping two characters
			// per byte.
			if (Integer.toHexString(0xFF & md5Array[i]).length() == 1) {
				md5StrBuff.append("0").append(Integer.toHexString(0xFF	& md5Array[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & md5Array[i]));
			}
		}
		
		return md5StrBuff.toString();
	}
}
