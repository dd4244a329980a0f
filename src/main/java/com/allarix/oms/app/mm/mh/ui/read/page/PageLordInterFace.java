package com.allarix.oms.app.mm.mh.ui.read.page;

/**
 * Handed to a page loader by the code that opens it; the loader keeps it for its chapter loads.
 */
public interface PageLordInterFace {
}
