package com.allarix.oms.app.mm.mh.utils.webUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * Keeps http(s) pages in the WebView and hands any other scheme (payment or app links) to the app
 * that handles it.
 */
public class DemoWebViewClient extends WebViewClient {
    private final Activity activity;

    public DemoWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // Because true is returned below, the WebView never loads these schemes, even when no
            // app takes them and only a log line results.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            MyToash.Log("DemoWebViewClient", url);
        }
        return true;
    }
}
