package com.allarix.oms.app.mm.mh.ui.utils;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;

/**
 * Small helpers shared by screens.
 */
public class PublicStaticMethod {

    /**
     * The reader's bottom banner for a page style: the placeholder image shown until an ad comes,
     * and the banner's background colour.
     */
    public static int[] getBannerImageBg(PageStyle pageStyle) {
        boolean dark = pageStyle == PageStyle.NIGHT || pageStyle == PageStyle.BG_7;
        return new int[]{dark ? R.mipmap.icon_def_black_image : R.mipmap.icon_def_ad_white_bg, pageStyle.getBgColor()};
    }
}
