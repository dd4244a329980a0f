/*
 * Holds one feedback record: its content, the reply, the creation time and a list of image
 * strings, with plain getters and setters.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 答疑  反馈list实体
 */
public class AnswerFeedBackListBean {

    private String content;
    /**
     * The creation time is kept as a raw string; nothing in this class parses it or checks its
     * format.
     */
    private String created_at;
    private String reply;
    private List<String> images;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReply() {
        return reply;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
