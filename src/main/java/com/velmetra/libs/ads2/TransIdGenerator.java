package com.velmetra.libs.ads2;

import java.util.UUID;

/**
 * New transaction id for one rewarded ad (BUSTRANSID).
 */
public class TransIdGenerator {

    public static String generate() {
        // A random UUID without hyphens: 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
