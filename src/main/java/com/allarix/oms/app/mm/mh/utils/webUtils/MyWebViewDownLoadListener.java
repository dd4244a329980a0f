package com.allarix.oms.app.mm.mh.utils.webUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.allarix.oms.app.mm.mh.ui.utils.MyToash;

/**
 * A download started in the WebView opens its url in the browser, which downloads it.
 */
public class MyWebViewDownLoadListener implements DownloadListener {
    private final Activity activity;

    public MyWebViewDownLoadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // The url goes to whichever app opens it; with no such app it is only logged.
            // userAgent, mimetype and contentLength are not passed on.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            MyToash.Log("MyWebViewDownLoadListener", url);
        }
    }
}
