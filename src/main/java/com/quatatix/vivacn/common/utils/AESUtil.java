package com.quatatix.vivacn.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC (PKCS5 padding) with the key bytes as given. A request body is encrypted with the
 * nonce last made by generateNonce on the same thread as its IV; the nonce travels in the "agn"
 * header. A string from the server is Base64 of IV followed by cipher text.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecureRandom random = new SecureRandom();
    private static final ThreadLocal<byte[]> nonce = new ThreadLocal<>();

    public static byte[] generateNonce() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        nonce.set(bytes);
        return bytes;
    }

    public static byte[] Encrypt(byte[] data, String key) throws Exception {
        // Each nonce serves one Encrypt call. It is removed here, so a second Encrypt on this
        // thread throws until generateNonce runs again.
        byte[] iv = nonce.get();
        if (iv == null) {
            throw new IllegalStateException("no nonce generated");
        }
        nonce.remove();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static String DecryptStringServer(String data, String key) throws Exception {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        // The first 16 bytes are the IV. Input of 16 bytes or fewer has no cipher text.
        if (bytes.length <= 16) {
            throw new IllegalArgumentException("data too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }
}
