package com.quatatix.vivatb.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Prices put into a network's result urls travel encoded (URL-safe Base64 of the decimal text).
 */
public class EncodeUtil {

    public static String getEncodePrice(String price) {
        // Null gives "". The output uses - and _, with no padding or line breaks.
        if (price == null) {
            return "";
        }
        return Base64.encodeToString(price.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
