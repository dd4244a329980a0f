package com.quatatix.vivatb.common;

import java.util.HashMap;

/**
 * The custom group an ad object sends with its strategy requests; shared with each controller it
 * creates.
 */
public class CustomGroupHolder {

    private HashMap<String, String> customGroup;

    public HashMap<String, String> getCustomGroup() {
        return customGroup;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later edits to that map are seen here.
     */
    public void setCustomGroup(HashMap<String, String> customGroup) {
        this.customGroup = customGroup;
    }
}
