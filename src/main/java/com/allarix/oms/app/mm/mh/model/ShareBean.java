/*
 * Holds share content: title, link, image, description and code strings. It is Serializable so it
 * can be passed in serialized form.
 */
package com.allarix.oms.app.mm.mh.model;

import java.io.Serializable;

/**
 * 分享数据
 */
public class ShareBean implements Serializable {
    public String title;
    public String link;
    public String imgUrl;
    public String my_code;
    public String qr_code;
    public String desc;
}
