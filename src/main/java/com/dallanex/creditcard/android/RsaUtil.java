/*
 * Encrypts a UTF-8 string with an RSA public key given as hex-encoded X.509 DER, using PKCS#1 v1.5
 * padding, and returns the ciphertext as lowercase hex.
 */
package com.dallanex.creditcard.android;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密：公钥为 X.509 DER 的十六进制串，密文以十六进制返回。
 */
public class RsaUtil {
	public static String encrypt(String plain, String publicKeyHex) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(fromHex(publicKeyHex)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] out = cipher.doFinal(plain.getBytes("UTF-8"));
			// Zero-padded to two digits per byte so that leading zero bytes survive; a 128-byte
			// result always gives 256 characters.
			return String.format("%0" + (out.length * 2) + "x", new BigInteger(1, out));
		} catch (Exception e) {
			throw new IllegalStateException("RSA encrypt failed", e);
		}
	}

	private static byte[] fromHex(String hex) {
		// Reads the input as pairs of hex digits, and an odd trailing digit is dropped.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
}
