/*
 * Describes one privilege entry with an int local icon, a label, and optional action, desc, icon
 * and url strings, all exposed through getters and setters. The constructor fills only localIcon
 * and label; the other string fields stay null until their setters are called.
 */
package com.allarix.oms.app.mm.mh.model;

/**
 * 获取特权数据项
 */
public class AcquirePrivilegeItem {
    public String action;
    public String desc;
    public String icon;
    public String label;
    /**
     * Kept apart from the icon string, so one entry can hold both an int icon and a string icon at
     * once.
     */
    public int localIcon;
    public String url;

    public AcquirePrivilegeItem(int localIcon, String label) {
        this.localIcon = localIcon;
        this.label = label;
    }

    public String getAction() {
        return this.action;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getLabel() {
        return this.label;
    }

    public int getLocalIcon() {
        return this.localIcon;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocalIcon(int localIcon) {
        this.localIcon = localIcon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
