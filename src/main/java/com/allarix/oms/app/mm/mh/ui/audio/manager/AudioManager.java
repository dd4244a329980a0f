package com.allarix.oms.app.mm.mh.ui.audio.manager;

import android.app.Activity;

/**
 * Holds the listening (audio book / TTS) state shared by the screens.
 */
public class AudioManager {

    private static AudioManager audioManager;

    /**
     * 1 while playing.
     */
    public int isPlayer;

    public static AudioManager getInstance(Activity activity) {
        if (audioManager == null) {
            synchronized (AudioManager.class) {
                if (audioManager == null) {
                    audioManager = new AudioManager();
                }
            }
        }
        return audioManager;
    }

    /**
     * Stops playing; with release the shared instance is dropped as well, so no screen is held.
     */
    public void onCancel(boolean release) {
        isPlayer = 0;
        if (release) {
            audioManager = null;
        }
    }
}
