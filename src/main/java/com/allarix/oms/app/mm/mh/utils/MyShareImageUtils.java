package com.allarix.oms.app.mm.mh.utils;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the invite poster view the main screen lays out off-screen, so it can be saved as an
 * image for sharing.
 */
public class MyShareImageUtils {

    private static MyShareImageUtils instance;
    private Activity activity;
    private View saveImgView;

    public static MyShareImageUtils getInstance() {
        // The instance is created lazily without locking, so it is used from the main thread only.
        if (instance == null) {
            instance = new MyShareImageUtils();
        }
        return instance;
    }

    public void initSaveImgView(Activity activity, View view) {
        // The activity and view are held until the next call replaces them.
        this.activity = activity;
        this.saveImgView = view;
    }
}
