// Stand-in for StarrySky (com.lzx.starrysky), the audio player library: the song a player plays.
package com.lzx.starrysky;

public class SongInfo {
    public String songId;
    /** A file path or an http(s) address. */
    public String songUrl;
    public String songName;
    public String songCover;
    /** Milliseconds, when known. */
    public long duration;

    public SongInfo(String songId, String songUrl) {
        this.songId = songId;
        this.songUrl = songUrl;
    }
}
