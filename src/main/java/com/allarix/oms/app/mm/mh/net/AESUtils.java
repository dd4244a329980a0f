package com.allarix.oms.app.mm.mh.net;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts AES (ECB, PKCS5, Base64 text) response bodies. The server's key is not part of this
 * source, so KEY is empty and every body is handed on as plain text: decrypt returns "" for
 * anything it cannot decrypt, and the caller then uses the raw body.
 */
public class AESUtils {

    private static final String KEY = "";

    public String decrypt(String content) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(KEY)) {
            return "";
        }
        // Trimmed first so leading or trailing whitespace neither defeats the JSON check nor
        // breaks the Base64 decode.
        String text = content.trim();
        // Plain JSON is not ciphertext.
        if (text.startsWith("{") || text.startsWith("[")) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // AES accepts only 16, 24 or 32 key bytes; any other length makes init throw, which
            // the catch turns into "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP is used to decode the text. Bad Base64 or bad padding also throws.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // "" tells the caller to use the raw body instead.
            return "";
        }
    }
}
