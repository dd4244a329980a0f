/*
 * Carries one comic chapter id, set from the constructor argument.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class OpenComicChapter {

    public OpenComicChapter(long Chapter) {
        this.chapter_id = Chapter;
    }

    public long chapter_id;
}
