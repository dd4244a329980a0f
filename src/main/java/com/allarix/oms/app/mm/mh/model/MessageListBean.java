/*
 * One message entry with an int type, plus date, title, content and content_id strings; Const
 * lists eleven int type codes.
 */
package com.allarix.oms.app.mm.mh.model;

public class MessageListBean {
    /**
     * A plain int that defaults to 0, which matches none of the Const codes until it is set.
     */
    public int type;
    public String date;
    public String title;
    public String content;
    public String content_id;

    public String getContent() {
        return content;
    }

    public String getContent_id() {
        return content_id;
    }

    /**
     * Returns the date field under the name getData; setData writes the same field.
     */
    public String getData() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setData(String data) {
        this.date = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Codes run from 1 to 11 with no gaps; nothing in this class checks that type holds one of
     * them, so an unknown value passes through as is.
     */
    public static class Const {
        public static final int TYPE_OPEN_VIP = 1;
        public static final int TYPE_VIP_EXPIRE = 2;
        public static final int TYPE_RECHARGE = 3;
        public static final int TYPE_WITHDRAW_SUCCESS = 4;
        public static final int TYPE_WITHDRAW_REFUSE = 5;
        public static final int TYPE_WITHDRAW_APPLY = 6;
        public static final int TYPE_WITHDRAW_FAILED = 7;
        public static final int TYPE_FEEDBACK = 8;
        public static final int TYPE_NOTICE_ALL = 9;
        public static final int TYPE_COMMENT_REPLY = 10;
        public static final int TYPE_BOOK_REPLY = 11;
    }
}
