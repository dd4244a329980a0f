/*
 * Callbacks a reader view invokes for touches, page turns, the center menu and per-chapter
 * actions; every method is abstract, so implementers supply all behavior.
 */
package com.allarix.oms.app.mm.mh.ui.read.manager;

import com.allarix.oms.app.mm.mh.model.BookChapter;

public interface TouchListener {

    boolean onTouch();

    void center(boolean show);

    void nextPage(boolean vip, boolean free);

    void prePage();

    void cancel(boolean vip);

    void lookVideo();

    void purchase(int position , BookChapter bookChapter);

    void onComment(BookChapter bookChapter);

    void onTicket(BookChapter bookChapter);

    void onReward(BookChapter bookChapter);
}
