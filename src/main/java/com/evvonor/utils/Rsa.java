/*
 * Encrypts a UTF-8 string with an RSA public key given in Base64 and returns the ciphertext in
 * Base64.
 */
package com.evvonor.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {

	/**
	 * 公钥加密，结果为Base64；公钥不可用时返回null
	 */
	public static String encrypt(String content, String publicKey) {
		try {
			// The key must be Base64 of an X.509 SubjectPublicKeyInfo; a bad key throws and gives
			// null.
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// PKCS#1 padding caps the plaintext at the key size minus 11 bytes, e.g. 117 bytes for
			// a 1024-bit key; longer content throws and gives null.
			return Base64.encode(cipher.doFinal(content.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
