/*
 * One question-and-answer entry with a click flag exposed through isClick and setClick.
 */
package com.allarix.oms.app.mm.mh.model;

public class FeedBackAnswerListBean {
    public String title;
    public String answer;
    /**
     * Starts true, so a new entry reads as clicked until setClick(false) is called or the field is
     * written directly.
     */
    public boolean isClick = true;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
