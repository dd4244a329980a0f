package com.quatatix.vivatb.utils.crash;

import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts data with the key registered for an entry tag: the first item (key bytes) of the
 * tag's list in the entry map given to init. A tag with no key fails.
 */
public class EntryCipher {

    /**
     * Raw map set by init. Until then every decrypt fails with IllegalStateException.
     */
    private static Map entries;

    public static void init(Map map) {
        entries = map;
    }

    private static byte[] key(String entryTag) {
        Object list = entries != null ? entries.get(entryTag) : null;
        if (!(list instanceof List) || ((List) list).isEmpty() || !(((List) list).get(0) instanceof byte[])) {
            throw new IllegalStateException("no key for " + entryTag);
        }
        return (byte[]) ((List) list).get(0);
    }

    public static byte[] decryptWithIv(String entryTag, String algorithm, byte[] data, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        // The key bytes are used as an AES key whatever algorithm is named, and their length picks
        // AES-128, 192 or 256. A wrong key or IV makes doFinal throw.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(entryTag), "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * AES-CBC of buf, with iv as its IV.
     */
    public static byte[] decryptBytes(String entryTag, byte[] buf, byte[] iv) throws Exception {
        return decryptWithIv(entryTag, "AES/CBC/PKCS5Padding", buf, iv);
    }
}
