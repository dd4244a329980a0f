package com.allarix.oms.app.mm.mh.ui.read.manager;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

/**
 * Reader settings kept in ShareUitls.
 */
public class ReadSettingManager {

    private static final String KEY_PAGE_STYLE = "read_page_style";
    private static ReadSettingManager instance;

    public static ReadSettingManager getInstance() {
        if (instance == null) {
            instance = new ReadSettingManager();
        }
        return instance;
    }

    /**
     * The chosen page style, BG_0 until one is chosen.
     */
    public PageStyle getPageStyle() {
        int ordinal = ShareUitls.getInt(BWNApplication.applicationContext, KEY_PAGE_STYLE, PageStyle.BG_0.ordinal());
        PageStyle[] styles = PageStyle.values();
        return ordinal >= 0 && ordinal < styles.length ? styles[ordinal] : PageStyle.BG_0;
    }
}
