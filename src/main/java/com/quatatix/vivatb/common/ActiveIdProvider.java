package com.quatatix.vivatb.common;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this install, made once and kept in the app's preferences; sent with load reports.
 */
public class ActiveIdProvider {

    private static final String PREFS = "tobid_active";
    private static ActiveIdProvider instance;
    private String activeId = "";

    public static synchronized void init(Application application) {
        ActiveIdProvider provider = getInstance();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = application.getSharedPreferences(PREFS, 0);
        String id = sp.getString("active_id", null);
        // Only the first run makes an id; later runs read the stored one back, so the id lasts
        // until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply() writes in the background, while the id is used from memory at once.
            sp.edit().putString("active_id", id).apply();
        }
        provider.activeId = id;
    }

    public static synchronized ActiveIdProvider getInstance() {
        if (instance == null) {
            instance = new ActiveIdProvider();
        }
        return instance;
    }

    public String getActiveId() {
        return activeId;
    }
}
