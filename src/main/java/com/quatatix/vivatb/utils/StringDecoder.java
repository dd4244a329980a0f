package com.quatatix.vivatb.utils;

/**
 * Stands for the decoder of the SDK's own encoded constants. Those constants are not decoded in
 * this build: the text is returned as it is given.
 */
public class StringDecoder {

    /**
     * Null in gives null out.
     */
    public static String decode(String encoded) {
        return encoded;
    }
}
