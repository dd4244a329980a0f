package com.quatatix.vivatb;

/**
 * Whether the user is age restricted; the value is what PrivacyChecker and the preferences store.
 */
public enum WindMillUserAgeStatus {
    /**
     * These ints are what gets stored, so changing one makes saved preferences read as a different
     * age status.
     */
    WindAgeRestrictedStatusUnknown(0), WindAgeRestrictedStatusYES(1), WindAgeRestrictedStatusNO(2);

    private final int value;

    WindMillUserAgeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
