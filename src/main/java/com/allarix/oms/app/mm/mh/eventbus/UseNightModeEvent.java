/*
 * Carries a single boolean, set through the constructor and publicly writable.
 */
package com.allarix.oms.app.mm.mh.eventbus;

/**
 * 夜间模式状态
 */
public class UseNightModeEvent {
    public boolean isNight;

    public UseNightModeEvent(boolean isNight) {
        this.isNight = isNight;
    }
}
