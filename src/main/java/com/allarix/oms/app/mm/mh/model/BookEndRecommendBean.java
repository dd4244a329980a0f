/*
 * Plain data holder for a title, a description, an int comment count and a guess_like
 * BaseLabelBean, with getters and setters only.
 */
package com.allarix.oms.app.mm.mh.model;

public class BookEndRecommendBean {

    /**
     * comment_num defaults to 0 and the other fields to null until they are set.
     */
    private int           comment_num;
    private String        desc;
    private BaseLabelBean guess_like;
    private String        title;

    public int getComment_num() {
        return comment_num;
    }

    public String getDesc() {
        return desc;
    }

    public BaseLabelBean getGuess_like() {
        return guess_like;
    }

    public String getTitle() {
        return title;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGuess_like(BaseLabelBean guess_like) {
        this.guess_like = guess_like;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
