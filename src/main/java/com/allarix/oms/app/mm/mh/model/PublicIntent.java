package com.allarix.oms.app.mm.mh.model;

import android.app.Activity;
import android.content.Intent;

import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;

/**
 * A server-given jump target (start page, banner, push): what to show and where a tap leads.
 */
public class PublicIntent {

    public String image;
    public String title;
    public String desc;
    public String content;
    public int skip_type;
    public String ad_android_key;

    /**
     * The screen a tap leads to, or null when this app has none for the skip type. Type 1 opens
     * content as a web page.
     */
    public static Intent intentTo(Activity activity, int skipType, String content, String title) {
        if (skipType == 1) {
            return new Intent(activity, WebViewActivity.class)
                    .putExtra("url", content)
                    .putExtra("title", title);
        }
        return null;
    }
}
