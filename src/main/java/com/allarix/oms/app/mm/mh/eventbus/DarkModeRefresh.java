/*
 * Carries one public int, type, given to the constructor.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class DarkModeRefresh {
    public int type;

    public DarkModeRefresh(int type) {
        this.type = type;
    }
}
