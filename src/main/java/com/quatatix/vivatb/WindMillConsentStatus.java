package com.quatatix.vivatb;

/**
 * GDPR consent of the user; the value is what PrivacyChecker and the preferences store.
 */
public enum WindMillConsentStatus {
    /**
     * These ints are what gets stored, so changing one makes saved preferences read as a different
     * status.
     */
    UNKNOWN(0), ACCEPT(1), DENIED(2);

    private final int value;

    WindMillConsentStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
