package com.allarix.oms.app.mm.mh.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input format checks for the login and account forms.
 */
public class RegularUtlis {

    /**
     * 4-20 letters, digits or underscores; surrounding spaces are ignored.
     */
    public static boolean isUsername(String username) {
        if (TextUtils.isEmpty(username)) return false;
        // Only the check trims: " abc_1 " passes, but the caller's string keeps its spaces.
        return Pattern.matches("^[A-Za-z0-9_]{4,20}$", username.trim());
    }

    /**
     * 6-20 visible characters without spaces.
     */
    public static boolean isAccountPassword(String password) {
        if (TextUtils.isEmpty(password)) return false;
        // The value is not trimmed, so a leading or trailing space makes it fail.
        return Pattern.matches("^\\S{6,20}$", password);
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        // Exactly 11 digits; a country prefix or separators make it fail.
        return Pattern.matches("^1\\d{10}$", phone);
    }
}
