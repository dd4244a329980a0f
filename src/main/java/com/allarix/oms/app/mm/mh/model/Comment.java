package com.allarix.oms.app.mm.mh.model;

/**
 * One reader's comment on a work as the server lists it.
 */
public class Comment {
    public long comment_id;
    public long uid;
    public String nickname;
    public String avatar;
    public String content;
    /**
     * Kept as the server's text; nothing here parses it.
     */
    public String time;
}
