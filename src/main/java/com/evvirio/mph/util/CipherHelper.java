package com.evvirio.mph.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from a text key (the first 16 bytes of its SHA-256), in Base64 text.
 * The app and the backend use it alike.
 */
public class CipherHelper {
	private static final CipherHelper instance = new CipherHelper();

	public static CipherHelper getInstance() {
		return instance;
	}

	public String encrypt(String key, String data) throws Exception {
		return Base64.getEncoder().encodeToString(
				cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String key, String data) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data.trim())),
				StandardCharsets.UTF_8);
	}

	private Cipher cipher(int mode, String key) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
		return cipher;
	}
}
