package com.quatatix.vivatb.banner.animation;

/**
 * Direction a banner swap moves in.
 */
public enum SlideDirection {
    /**
     * RIGHT is the only value. AnimationFactory mirrors the push for anything else.
     */
    RIGHT
}
