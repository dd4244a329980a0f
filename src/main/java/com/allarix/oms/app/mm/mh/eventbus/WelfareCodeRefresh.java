/*
 * Wraps one tips string given at construction; the field stays public and writable.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class WelfareCodeRefresh {
    public String tips;

    public WelfareCodeRefresh(String tips) {
        this.tips = tips;
    }
}
