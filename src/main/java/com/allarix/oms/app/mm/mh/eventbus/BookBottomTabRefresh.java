/*
 * Mutable holder for a type and a content string plus either a ticket string or a chapter id,
 * depending on which of the three constructors builds it.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class BookBottomTabRefresh {
    private int type;
    private String content;
    private String content_ticket;
    private long chapterId;

    /**
     * Leaves chapterId at 0.
     */
    public BookBottomTabRefresh(int type, String content, String content_ticket) {
        this.type = type;
        this.content = content;
        this.content_ticket = content_ticket;
    }

    /**
     * Leaves content_ticket null.
     */
    public BookBottomTabRefresh(int type, String content, long chapterId) {
        this.type = type;
        this.content = content;
        this.chapterId = chapterId;
    }


    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getContent_ticket() {
        return content_ticket;
    }

    public void setContent_ticket(String content_ticket) {
        this.content_ticket = content_ticket;
    }

    /**
     * Sets only type and content, so content_ticket stays null and chapterId stays 0.
     */
    public BookBottomTabRefresh(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
