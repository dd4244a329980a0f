/*
 * Holds one labelled row: title as the label, itemName as the value, plus flags for a dialog, a
 * subscript marker, avatar display and a top divider. It is plain data with accessors and computes
 * nothing.
 */
package com.allarix.oms.app.mm.mh.model;

public class MineUserInfoBean {
    /**
     * Only this field is private; the others can be read both directly and through accessors.
     */
    private String avatar;
    public String title;
    public String itemName;
    public boolean isDialog;
    public boolean subscript;
    public boolean isAvatar;
    public boolean isTopLine;

    public MineUserInfoBean(String title, String itemName, boolean isDialog, boolean subscript, boolean isAvatar, String avatar, boolean isTopLine) {
        this.title = title;
        this.itemName = itemName;
        this.isDialog = isDialog;
        this.subscript = subscript;
        this.isAvatar = isAvatar;
        this.avatar = avatar;
        this.isTopLine = isTopLine;
    }


    public boolean isSubscript() {
        return subscript;
    }

    public void setSubscript(boolean subscript) {
        this.subscript = subscript;
    }

    /**
     * Overloads setAvatar(String): this one sets the isAvatar flag, the String one sets the avatar
     * value.
     */
    public void setAvatar(boolean avatar) {
        isAvatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    public boolean isAvatar() {
        return isAvatar;
    }
}
