/*
 * Holds the top level of the feedback help data: a list of named groups, each with its own
 * question-and-answer entries.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 反馈问题和回答
 */
public class FeedBackAnswerBean {
    public List<FeedBackAnswerNameBean> help_list;

    public List<FeedBackAnswerNameBean> getHelp_list() {
        return help_list;
    }

    public void setHelp_list(List<FeedBackAnswerNameBean> help_list) {
        this.help_list = help_list;
    }
}
