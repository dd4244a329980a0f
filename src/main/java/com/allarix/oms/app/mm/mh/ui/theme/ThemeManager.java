package com.allarix.oms.app.mm.mh.ui.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens register here while they exist; notifyThemeChanged() has each of them restyle itself.
 */
public class ThemeManager {
    private static final List<OnThemeChangeListener> listeners = new ArrayList<>();

    public interface OnThemeChangeListener {
        void onThemeChanged();
    }

    public static void registerThemeChangeListener(OnThemeChangeListener listener) {
        // A listener is kept at most once, so one notify calls it once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterThemeChangeListener(OnThemeChangeListener listener) {
        listeners.remove(listener);
    }

    public static void notifyThemeChanged() {
        // Iterates a copy, so a listener may unregister itself or others while being notified.
        for (OnThemeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onThemeChanged();
        }
    }
}
