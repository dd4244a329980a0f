package com.allarix.oms.app.mm.mh.eventbus;

/**
 * The catalog/bookmark screen closes (true) once the reader has opened the chosen chapter.
 */
public class BookCatalogMarkRefresh {

    /**
     * The event carries nothing else, so receivers act on this flag alone.
     */
    public boolean isFinish;

    public BookCatalogMarkRefresh(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
