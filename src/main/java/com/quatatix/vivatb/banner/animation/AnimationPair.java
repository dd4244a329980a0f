package com.quatatix.vivatb.banner.animation;

import android.view.animation.Animation;

/**
 * The two halves of a banner swap: the new view coming in, the old one going out.
 */
public class AnimationPair {
    /**
     * Both are fixed at construction and never replaced. The Animation objects themselves can
     * still be changed.
     */
    private final Animation inAnimation;
    private final Animation outAnimation;

    public AnimationPair(Animation inAnimation, Animation outAnimation) {
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    public Animation getInAnimation() {
        return inAnimation;
    }

    public Animation getOutAnimation() {
        return outAnimation;
    }
}
