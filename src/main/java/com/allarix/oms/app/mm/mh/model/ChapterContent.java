package com.allarix.oms.app.mm.mh.model;

/**
 * Content reply for one audio chapter; its ids place the downloaded file
 * (FileManager.getAudioLocal).
 */
public class ChapterContent {
    /**
     * Both ids default to 0, and this class has no setters to change them.
     */
    private long audio_id;
    private long chapter_id;

    public long getAudio_id() {
        return audio_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }
}
