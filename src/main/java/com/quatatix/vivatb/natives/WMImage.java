package com.quatatix.vivatb.natives;

/**
 * One image of a native ad: its address and size in pixels.
 */
public interface WMImage {
    /**
     * Nothing here checks the values; each implementation supplies all four.
     */
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
