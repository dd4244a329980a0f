package com.allarix.oms.app.mm.mh.eventbus;

/**
 * Listening progress, posted about once a second while something plays and once when it stops.
 * isSound is an audio book (progress and duration in seconds), otherwise the read-aloud of a
 * book's chapter.
 */
public class AudioProgressRefresh {

    public boolean isPlayer;
    public boolean isSound;
    public int progress;
    public int duration;

    public AudioProgressRefresh(boolean isPlayer, boolean isSound, int progress, int duration) {
        this.isPlayer = isPlayer;
        this.isSound = isSound;
        this.progress = progress;
        this.duration = duration;
    }
}
