/*
 * Carries isShow and isCancel flags with getters and setters; the only constructor overwrites both
 * false initializers with its arguments.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class AudioServiceRefresh {

    private boolean isShow = false;
    private boolean isCancel = false;

    public AudioServiceRefresh(boolean isShow, boolean isCancel) {
        this.isShow = isShow;
        this.isCancel = isCancel;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
