package com.quatatix.vivask.base.utils;

public class StringUtils {

    /**
     * Null and "" are empty. A string of spaces is not.
     */
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
