package com.allarix.oms.app.mm.mh.model;

/**
 * One comment on a book or chapter.
 */
public class Comment {
    public long comment_id;
    public long uid;
    public String nickname;
    public String avatar;
    public String content;
    public String time;
}
