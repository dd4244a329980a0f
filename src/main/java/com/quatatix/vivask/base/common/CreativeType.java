package com.quatatix.vivask.base.common;

/**
 * Kinds of ad creative, as the ad server numbers them.
 */
public enum CreativeType {
    /**
     * These numbers are the server's, so they must not be renumbered.
     */
    CreativeTypeNewInterstitial(8),
    CreativeTypeMRAIDTWO(9);

    private final int value;

    CreativeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
