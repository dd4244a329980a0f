/*
 * Plain holder for four lists exposed through getters and setters: PublicIntent banners, hot_word
 * strings, BaseLabelBean labels and BannerBottomItem menu tabs.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class BookComicStoare {

    /**
     * Lists are stored and returned as given, so callers share them. A list that was never set
     * reads as null, not as an empty list.
     */
    private List<PublicIntent>     banner;
    private List<String>           hot_word;
    private List<BaseLabelBean>    label;
    private List<BannerBottomItem> menus_tabs;


    public List<PublicIntent> getBanner() {
        return banner;
    }

    public List<String> getHot_word() {
        return hot_word;
    }

    public List<BaseLabelBean> getLabel() {
        return label;
    }

    public List<BannerBottomItem> getMenus_tabs() {
        return menus_tabs;
    }

    public void setBanner(List<PublicIntent> banner) {
        this.banner = banner;
    }

    public void setHot_word(List<String> hot_word) {
        this.hot_word = hot_word;
    }

    public void setLabel(List<BaseLabelBean> label) {
        this.label = label;
    }

    public void setMenus_tabs(List<BannerBottomItem> menus_tabs) {
        this.menus_tabs = menus_tabs;
    }
}
