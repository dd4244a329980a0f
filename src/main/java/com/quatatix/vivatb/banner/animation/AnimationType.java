package com.quatatix.vivatb.banner.animation;

/**
 * How a new banner replaces the old one.
 */
public enum AnimationType {
    /**
     * The new banner pushes the old one out.
     */
    PUSH
}
