package com.velmetra.libs.ads2;

/**
 * App and placement ids as the mediation expects them: without surrounding blanks; null stays null.
 */
public class IdNormalizer {

    public static String normalizeId(String id) {
        // trim() strips blanks at both ends: "  123 " becomes "123".
        return id == null ? null : id.trim();
    }
}
