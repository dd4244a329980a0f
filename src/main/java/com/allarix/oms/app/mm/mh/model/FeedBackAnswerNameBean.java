/*
 * Named group of feedback entries: FeedBackAnswerBean holds a list of these, and each holds a list
 * of FeedBackAnswerListBean items, giving two-level help data.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class FeedBackAnswerNameBean {
    public String name;
    public List<FeedBackAnswerListBean> list;

    public List<FeedBackAnswerListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setList(List<FeedBackAnswerListBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
