/*
 * Holds three separate recommendation lists, audio, book and comic; each setter stores the list
 * reference and each getter returns that same list, so changes made through it show here.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class FirstNovelRecommend {
    private List<Audio> audio;
    private List<Book> book;
    private List<Comic> comic;

    public List<Audio> getAudio() {
        return audio;
    }

    public List<Book> getBook() {
        return book;
    }

    public List<Comic> getComic() {
        return comic;
    }

    public void setAudio(List<Audio> audio) {
        this.audio = audio;
    }

    public void setBook(List<Book> book) {
        this.book = book;
    }

    public void setComic(List<Comic> comic) {
        this.comic = comic;
    }
}
