/*
 * Mutable holder for a sound flag, an id, a chapter id and a chapter name, all assigned together
 * by its single constructor and each exposed through a getter and setter.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class AudioSwitchRefresh {

    /**
     * The false initializer never survives construction, because the only constructor assigns
     * isSound.
     */
    private boolean isSound = false;
    private long id;
    private long chapterId;
    private String chapterName;

    public AudioSwitchRefresh(boolean isSound, long id, long chapterId, String chapterName) {
        this.isSound = isSound;
        this.id = id;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public long getId() {
        return id;
    }

    public boolean isSound() {
        return isSound;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSound(boolean sound) {
        isSound = sound;
    }
}
