package com.allarix.oms.app.mm.mh.eventbus;

/**
 * Listening progress: playing or not, a sound book (isSound) or text read aloud, position and
 * duration in the same unit.
 */
public class AudioProgressRefresh {

    public boolean isPlayer;
    public boolean isSound;
    /**
     * progress shares its unit with duration, so 30 of 120 is a quarter of the way through.
     */
    public int progress;
    public int duration;

    public AudioProgressRefresh(boolean isPlayer, boolean isSound, int progress, int duration) {
        this.isPlayer = isPlayer;
        this.isSound = isSound;
        this.progress = progress;
        this.duration = duration;
    }
}
