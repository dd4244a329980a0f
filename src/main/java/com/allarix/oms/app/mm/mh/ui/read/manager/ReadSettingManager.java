package com.allarix.oms.app.mm.mh.ui.read.manager;

import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.ui.read.page.PageMode;
import com.allarix.oms.app.mm.mh.ui.read.page.PageStyle;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

/**
 * Reader settings kept in ShareUitls: page style, page mode, text size, brightness, night mode.
 */
public class ReadSettingManager {

    /**
     * Changing a key loses the value stored under the old one.
     */
    private static final String KEY_PAGE_STYLE = "read_page_style";
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_TEXT_SIZE = "read_text_size";
    private static final String KEY_BRIGHTNESS = "read_brightness";
    private static final String KEY_NIGHT = "read_night_mode";
    private static final String KEY_AUTO_SPEED = "read_auto_speed";
    public static final int DEFAULT_TEXT_SIZE = 18;
    public static final int MIN_TEXT_SIZE = 12;
    public static final int MAX_TEXT_SIZE = 30;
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
        // Styles and modes are stored as enum ordinals, so reordering PageStyle or PageMode
        // changes what stored values mean. An out-of-range value falls back to the default.
        int ordinal = ShareUitls.getInt(BWNApplication.applicationContext, KEY_PAGE_STYLE, PageStyle.BG_0.ordinal());
        PageStyle[] styles = PageStyle.values();
        return ordinal >= 0 && ordinal < styles.length ? styles[ordinal] : PageStyle.BG_0;
    }

    public void setPageStyle(PageStyle pageStyle) {
        ShareUitls.putInt(BWNApplication.applicationContext, KEY_PAGE_STYLE, pageStyle.ordinal());
    }

    /**
     * The day style to return to when night mode ends: the chosen style, never NIGHT.
     */
    public PageStyle getLastLightPageStyle() {
        PageStyle style = getPageStyle();
        return style == PageStyle.NIGHT ? PageStyle.BG_0 : style;
    }

    public PageMode getPageMode() {
        // COVER until a mode is chosen.
        int ordinal = ShareUitls.getInt(BWNApplication.applicationContext, KEY_PAGE_MODE, PageMode.COVER.ordinal());
        PageMode[] modes = PageMode.values();
        return ordinal >= 0 && ordinal < modes.length ? modes[ordinal] : PageMode.COVER;
    }

    public void setPageMode(PageMode mode) {
        ShareUitls.putInt(BWNApplication.applicationContext, KEY_PAGE_MODE, mode.ordinal());
    }

    /**
     * Text size in sp.
     */
    public int getTextSize() {
        // Read back without clamping, 18 until a size is set.
        return ShareUitls.getInt(BWNApplication.applicationContext, KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        // Clamped to 12..30 on write, e.g. 31 is stored as 30 and 5 as 12.
        ShareUitls.putInt(BWNApplication.applicationContext, KEY_TEXT_SIZE, Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, textSize)));
    }

    /**
     * Window brightness 0..255, -1 to follow the system.
     */
    public int getBrightness() {
        return ShareUitls.getInt(BWNApplication.applicationContext, KEY_BRIGHTNESS, -1);
    }

    public void setBrightness(int brightness) {
        // Stored as given, with no clamp; the settings dialog's seek bar keeps it within 0..255.
        ShareUitls.putInt(BWNApplication.applicationContext, KEY_BRIGHTNESS, brightness);
    }

    public boolean isNightMode() {
        return ShareUitls.getBoolean(BWNApplication.applicationContext, KEY_NIGHT, false);
    }

    public void setNightMode(boolean nightMode) {
        ShareUitls.putBoolean(BWNApplication.applicationContext, KEY_NIGHT, nightMode);
    }

    /**
     * Auto-read speed, 1 (slow) .. 10 (fast).
     */
    public int getAutoSpeed() {
        // 5 until a speed is set. setAutoSpeed clamps to 1..10, e.g. 0 is stored as 1.
        return ShareUitls.getInt(BWNApplication.applicationContext, KEY_AUTO_SPEED, 5);
    }

    public void setAutoSpeed(int speed) {
        ShareUitls.putInt(BWNApplication.applicationContext, KEY_AUTO_SPEED, Math.max(1, Math.min(10, speed)));
    }
}
