/*
 * Holds a banner string, a note string and a list of Faq question-answer pairs, each reached
 * through getters and setters. Faq is a non-static inner class, so creating one directly needs an
 * AnswerFaqBean instance.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 答疑FAQ实体
 */
public class AnswerFaqBean {
    private String banner;
    /**
     * Null until set; getFaq returns this same list object rather than a copy.
     */
    private List<Faq> faq;
    private String note;

    public String getBanner() {
        return this.banner;
    }

    public List<Faq> getFaq() {
        return this.faq;
    }

    public String getNote() {
        return this.note;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setFaq(List<Faq> faq) {
        this.faq = faq;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public class Faq {
        private String a;// 答案
        private String q;// 问题

        public String getA() {
            return this.a;
        }

        public String getQ() {
            return this.q;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setQ(String q) {
            this.q = q;
        }
    }
}
