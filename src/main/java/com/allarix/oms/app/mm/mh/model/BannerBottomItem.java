package com.allarix.oms.app.mm.mh.model;

/**
 * A menu entry under the store banner; action names the page it opens ("category" or "rank").
 */
public class BannerBottomItem {
    /**
     * Plain public fields with no defaults, so any of them may be null.
     */
    public String title;
    public String icon;
    public String action;
}
