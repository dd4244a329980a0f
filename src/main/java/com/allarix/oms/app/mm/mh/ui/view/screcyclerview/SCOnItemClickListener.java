package com.allarix.oms.app.mm.mh.ui.view.screcyclerview;

/**
 * Tap and long press on a list row: a type chosen by the list, the row position and the row's
 * item.
 */
public interface SCOnItemClickListener<T> {
    /**
     * The type value comes from the list that calls this.
     */
    void OnItemClickListener(int type, int position, T item);

    void OnItemLongClickListener(int type, int position, T item);
}
