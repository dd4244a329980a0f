/*
 * Holds two image strings for one feedback picture, img and show_img, with plain accessors;
 * nothing links or checks the two values.
 */
package com.allarix.oms.app.mm.mh.model;

/**
 * 反馈图片
 */
public class FeedBackPhotoBean {
    public String img;
    public String show_img;

    public String getImg() {
        return img;
    }

    public String getShow_img() {
        return show_img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setShow_img(String show_img) {
        this.show_img = show_img;
    }
}
