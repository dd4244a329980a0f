package com.quatatix.vivask.base.utils;

public class ObjectUtils {

    /**
     * True for any non-null object, even an empty string or collection.
     */
    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
