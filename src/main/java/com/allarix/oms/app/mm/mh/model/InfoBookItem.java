/*
 * Bundles one book's data: an advert, the book, a list of Comment and a list of BaseLabelBean
 * labels, each with a getter and setter.
 */
package com.allarix.oms.app.mm.mh.model;

import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;

import java.util.List;

public class InfoBookItem {
    /**
     * 广告位
     */
    public BaseAd advert;
    /**
     * 书本信息
     */
    public InfoBook book;
    public List<Comment> comment;

    public BaseAd getAdvert() {
        return advert;
    }

    public InfoBook getBook() {
        return book;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }

    /**
     * Declared after its getter; field order has no effect on behaviour, so getLabel still returns
     * this field.
     */
    public List<BaseLabelBean> label;

    public void setAdvert(BaseAd advert) {
        this.advert = advert;
    }

    public void setBook(InfoBook book) {
        this.book = book;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public void setLabel(List<BaseLabelBean> label) {
        this.label = label;
    }
}
