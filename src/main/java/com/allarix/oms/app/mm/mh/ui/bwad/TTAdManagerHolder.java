/*
 * Initialisation does no setup and only reports failure, theme setting does nothing, and get()
 * returns null.
 */
package com.allarix.oms.app.mm.mh.ui.bwad;

import android.content.Context;

/**
 * GroMore SDK 已移除。
 * 保留 {@link #init(Context)} 空实现；去掉所有穿山甲业务逻辑。
 */
public class TTAdManagerHolder {

    public static synchronized void init(Context context) {
        init(context, null);
    }

    /**
     * Calls onFail with code -1 on the calling thread before returning; onSuccess is never called,
     * and a null callback makes this a no-op.
     */
    public static synchronized void init(Context context, InitCallback initCallback) {
        // 穿山甲 SDK 已移除，直接调用初始化失败回调，不执行任何穿山甲初始化逻辑
        if (initCallback != null) {
            initCallback.onFail(-1, "GroMore sdk has been removed");
        }
    }

    public static void setThemeStatus() {
        // no-op: 穿山甲 SDK 已移除，无需设置主题状态
    }

    public interface InitCallback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /**
     * Always returns null; the empty synchronized block only waits for the class lock.
     */
    public static Object get() {
        synchronized (TTAdManagerHolder.class) {
        }
        return null;
    }

}
