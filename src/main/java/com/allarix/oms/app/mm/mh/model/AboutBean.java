/*
 * Holds a company string and a list of About entries, each with title, content and action strings,
 * read and written through plain getters and setters. setAbout stores the list reference it is
 * given, so getAbout returns null when the list was never set.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 关于我们实体
 */
public class AboutBean {
    private List<About> about; // 关于
    private String company;

    public List<About> getAbout() {
        return this.about;
    }

    public String getCompany() {
        return this.company;
    }

    public void setAbout(List<About> about) {
        this.about = about;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * About is a non-static inner class, so each instance needs an enclosing AboutBean; its fields
     * are public as well as reachable through the accessors.
     */
    public class About {
        public String action;
        public String content;
        public String title;

        public String getAction() {
            return this.action;
        }

        public String getContent() {
            return this.content;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
