/*
 * Carries one StartAutoBuy flag; the no-argument constructor leaves it false.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class AdStatusRefresh {
    public boolean StartAutoBuy;

    public AdStatusRefresh(boolean startAutoBuy) {
        StartAutoBuy = startAutoBuy;
    }

    public AdStatusRefresh() {
    }
}
