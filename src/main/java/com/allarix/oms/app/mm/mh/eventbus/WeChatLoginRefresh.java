/*
 * Wraps one code string given at construction; the field stays writable.
 */
package com.allarix.oms.app.mm.mh.eventbus;

public class WeChatLoginRefresh {
    public String code;

    public WeChatLoginRefresh(String code) {
        this.code = code;
    }
}
