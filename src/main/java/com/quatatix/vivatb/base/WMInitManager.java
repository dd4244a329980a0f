package com.quatatix.vivatb.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多个适配器共用同一个渠道SDK时，保证初始化只做一次：初始化进行中时后来者登记监听，初始化结束后统一回调。
 */
public class WMInitManager {

    public interface InitListener {
        void onSuccess();

        void onError(int code, String message);
    }

    private static final WMInitManager instance = new WMInitManager();

    /**
     * Listeners are keyed: adding again with the same key replaces the earlier listener.
     * LinkedHashMap calls them back in the order the keys were first added.
     */
    private final Map<Object, InitListener> listeners = new LinkedHashMap<>();
    private boolean initiating;

    public static WMInitManager sharedInstance() {
        return instance;
    }

    public synchronized boolean isInitiating() {
        return initiating;
    }

    public synchronized void setInitiating(boolean initiating) {
        this.initiating = initiating;
    }

    public synchronized void addInitListener(Object key, InitListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Listeners are called outside the lock, so one of them may register again or start a new init
     * without deadlocking.
     */
    public void callInitSuccess() {
        for (InitListener listener : release()) {
            listener.onSuccess();
        }
    }

    public void callInitFail(int code, String message) {
        for (InitListener listener : release()) {
            listener.onError(code, message);
        }
    }

    /**
     * The flag is cleared and the map emptied in one locked step. A listener added after this
     * point waits for the next init result.
     */
    private synchronized List<InitListener> release() {
        initiating = false;
        List<InitListener> list = new ArrayList<>(listeners.values());
        listeners.clear();
        return list;
    }
}
