/*
 * Groups one comic with an advert, a label list and a comment list.
 */
package com.allarix.oms.app.mm.mh.model;

import com.allarix.oms.app.mm.mh.ui.bwad.BaseAd;

import java.util.List;

public class ComicInfo {
    public BaseBookComic comic;
    public BaseAd advert;
    public List<BaseLabelBean> label;
    public List<Comment> comment;
}
