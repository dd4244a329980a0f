package com.allarix.oms.app.mm.mh.ui.read.page;

import com.allarix.oms.app.mm.mh.R;

/**
 * Reading page background styles: page, text and menu colours. BG_7 is the dark one; NIGHT is
 * used while night mode is on, whatever style is chosen.
 */
public enum PageStyle {
    /**
     * BG_0, BG_1 and BG_2 share the read_font_0 text colour and differ only in page and menu
     * colours.
     */
    BG_0(R.color.read_font_0, R.color.read_bg_0, R.color.read_dialog_0),
    BG_1(R.color.read_font_0, R.color.read_bg_1, R.color.read_dialog_1),
    BG_2(R.color.read_font_0, R.color.read_bg_2, R.color.read_dialog_2),
    BG_7(R.color.read_font_7, R.color.read_bg_7, R.color.read_dialog_7),
    NIGHT(R.color.read_font_night, R.color.read_bg_night, R.color.read_dialog_night);

    private final int fontColor;
    private final int bgColor;
    private final int dialogColor;

    /**
     * All three arguments are colour resource ids from R.color, not ARGB values, so they must be
     * resolved through the resources before drawing.
     */
    PageStyle(int fontColor, int bgColor, int dialogColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
        this.dialogColor = dialogColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getDialogColor() {
        return dialogColor;
    }
}
