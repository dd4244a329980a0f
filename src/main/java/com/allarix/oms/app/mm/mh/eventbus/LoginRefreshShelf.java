/*
 * Carries one public isFinish flag supplied to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class LoginRefreshShelf {

    public boolean isFinish;


    public LoginRefreshShelf(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
