package com.allarix.oms.app.mm.mh.model;

import android.app.Activity;
import android.content.Intent;

import com.allarix.oms.app.mm.mh.ui.activity.AudioInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BookInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;

/**
 * A server-given jump target (start page, banner, push): what to show and where a tap leads.
 */
public class PublicIntent {

    public String image;
    public String title;
    public String desc;
    public String content;
    /**
     * Passed as skipType to intentTo; values other than 1 to 4 lead nowhere.
     */
    public int skip_type;
    public String ad_android_key;

    /**
     * The screen a tap leads to, or null when this app has none for the skip type. Type 1 opens
     * content as a web page; 2, 3 and 4 open the info screen of the book, comic or audio whose id
     * content holds.
     */
    public static Intent intentTo(Activity activity, int skipType, String content, String title) {
        if (skipType == 1) {
            return new Intent(activity, WebViewActivity.class)
                    .putExtra("url", content)
                    .putExtra("title", title);
        }
        if (skipType >= 2 && skipType <= 4) {
            // For example skipType 3 picks ComicInfoActivity and the extra key "comic_id".
            Class<?> screen = skipType == 2 ? BookInfoActivity.class : skipType == 3 ? ComicInfoActivity.class : AudioInfoActivity.class;
            String key = skipType == 2 ? "book_id" : skipType == 3 ? "comic_id" : "audio_id";
            // Long.parseLong throws NumberFormatException when content is null or not a whole
            // number, so types 2 to 4 need a numeric content.
            return new Intent(activity, screen).putExtra(key, Long.parseLong(content));
        }
        // Callers must check for null before starting the activity.
        return null;
    }
}
