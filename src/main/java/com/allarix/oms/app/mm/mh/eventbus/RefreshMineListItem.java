/*
 * Carries an mCutUri string; the no-argument constructor leaves it null.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class RefreshMineListItem {
    public String mCutUri;

    public RefreshMineListItem(String mCutUri) {
        this.mCutUri = mCutUri;
    }

    public RefreshMineListItem() {
    }
}
