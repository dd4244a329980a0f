package com.velmetra.openads.constant;

/**
 * Keys the HJ facade puts into ad request options.
 */
public class HJConstants {

    /**
     * Transaction id of one rewarded ad; the reward callback hands it back as trans_id.
     */
    public static final String BUSTRANSID_KEY = "BUSTRANSID";
}
