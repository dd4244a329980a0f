package com.allarix.oms.app.mm.mh.ui.read.util;

/**
 * The text picked by a long press on the page, for copy, share and search.
 */
public class SelectMoveTextUtils {

    private String selectText = "";

    public void select(String text) {
        // Never null: a null text is stored as empty, so getSelectText callers need no null check.
        selectText = text == null ? "" : text;
    }

    public void clear() {
        selectText = "";
    }

    public String getSelectText() {
        return selectText;
    }
}
