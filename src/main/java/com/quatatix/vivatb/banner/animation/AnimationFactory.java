package com.quatatix.vivatb.banner.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Builds the animations of a banner swap.
 */
public class AnimationFactory {

    /**
     * A push toward the right: the new view slides in from the left edge while the old one slides
     * out over the right edge, both over duration milliseconds.
     */
    public static AnimationPair create(AnimationType type, long duration, SlideDirection direction) {
        // RIGHT gives +1; any other direction mirrors the motion. Offsets are in widths of each
        // view itself: the new view moves from -1 to 0, the old from 0 to +1.
        float sign = direction == SlideDirection.RIGHT ? 1f : -1f;
        // Only x moves; y stays at 0 in both animations.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -sign, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, sign,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(duration);
        out.setDuration(duration);
        return new AnimationPair(in, out);
    }
}
