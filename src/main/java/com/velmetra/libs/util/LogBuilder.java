package com.velmetra.libs.util;

/**
 * The HJ facade's trace line under the name the Kuaishou custom adapters use: the same builder as
 * com.velmetra.libs.log.LogBuilder.
 */
public final class LogBuilder {

    public static com.velmetra.libs.log.LogBuilder newBuilder(String prefix) {
        // Each call returns a new builder that starts with the prefix.
        return com.velmetra.libs.log.LogBuilder.of(prefix);
    }

    /**
     * Only holds a static factory; it cannot be instantiated.
     */
    private LogBuilder() {
    }
}
