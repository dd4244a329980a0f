/*
 * Stores the reader's sex choice in shared preferences and converts it between the local coding
 * and the server's coding, which swaps the values 1 and 2.
 */
package com.allarix.oms.app.mm.mh.utils;

import android.content.Context;

/**
 * Local sex values: 1 = male, 2 = female; server gender values are the reverse.
 */
public final class GenderChannelUtils {

    public static final int LOCAL_SEX_MALE = 1;
    public static final int LOCAL_SEX_FEMALE = 2;
    public static final int SERVER_GENDER_FEMALE = 1;
    public static final int SERVER_GENDER_MALE = 2;

    public static final String KEY_CHOOSE_LOCAL_SEX = "ChooseLocalSex";
    private static final String KEY_LOCAL_SEX = "sex";

    private GenderChannelUtils() {
    }

    /**
     * Returns male when no value has been saved yet.
     */
    public static int getLocalSex(Context context) {
        return ShareUitls.getInt(context, KEY_LOCAL_SEX, LOCAL_SEX_MALE);
    }

    /**
     * Values other than 1 and 2 are silently ignored, so the stored preference always holds male
     * or female.
     */
    public static void saveLocalSex(Context context, int localSex) {
        if (isValidLocalSex(localSex)) {
            ShareUitls.putInt(context, KEY_LOCAL_SEX, localSex);
        }
    }

    public static boolean isFemaleLocalSex(int localSex) {
        return localSex == LOCAL_SEX_FEMALE;
    }

    public static boolean isValidLocalSex(int localSex) {
        return localSex == LOCAL_SEX_MALE || localSex == LOCAL_SEX_FEMALE;
    }

    /**
     * Maps local male (1) to server male (2) and local female (2) to server female (1). Any other
     * input gives 0, which matches neither coding.
     */
    public static int toServerGender(int localSex) {
        if (localSex == LOCAL_SEX_MALE) {
            return SERVER_GENDER_MALE;
        }
        if (localSex == LOCAL_SEX_FEMALE) {
            return SERVER_GENDER_FEMALE;
        }
        return 0;
    }

    /**
     * Reverses toServerGender. Unknown server values, including 0, give 0 rather than a default
     * sex.
     */
    public static int toLocalSex(int serverGender) {
        if (serverGender == SERVER_GENDER_FEMALE) {
            return LOCAL_SEX_FEMALE;
        }
        if (serverGender == SERVER_GENDER_MALE) {
            return LOCAL_SEX_MALE;
        }
        return 0;
    }
}
