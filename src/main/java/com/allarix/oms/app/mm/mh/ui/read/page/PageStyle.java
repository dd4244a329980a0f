package com.allarix.oms.app.mm.mh.ui.read.page;

/**
 * Reading page background styles. BG_7 is the dark one.
 */
public enum PageStyle {
    BG_0,
    BG_7
}
