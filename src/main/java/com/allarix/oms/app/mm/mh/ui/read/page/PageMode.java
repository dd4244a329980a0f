/*
 * Page-turn styles the reader supports, including scrolling and no animation.
 */
package com.allarix.oms.app.mm.mh.ui.read.page;

public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}
