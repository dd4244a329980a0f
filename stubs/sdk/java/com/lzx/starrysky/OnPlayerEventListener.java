// Stand-in for StarrySky (com.lzx.starrysky), the audio player library: what a player reports.
// Called on the thread that started playing (the main thread).
package com.lzx.starrysky;

public interface OnPlayerEventListener {
    void onMusicSwitch(SongInfo songInfo);

    void onPlayerStart();

    void onPlayerPause();

    void onPlayerStop();

    void onPlayCompletion(SongInfo songInfo);

    void onBuffering();

    void onError(int errorCode, String errorMsg);
}
