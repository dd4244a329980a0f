/*
 * Declares the calls a WebView page script can make into the app, each taking one JSON string.
 * Android exposes only @JavascriptInterface methods of an object added with
 * addJavascriptInterface.
 */
package com.allarix.oms.app.mm.mh.net;

import android.webkit.JavascriptInterface;

/**
 * @作用：php回调方法
 */
public interface Phpcallback {

    @JavascriptInterface
    void webview(String jsonString);

    @JavascriptInterface
    void gohome(String jsonString);

    @JavascriptInterface
    void gopubfeedback(String jsonString);

    @JavascriptInterface
    void login(String jsonString);

    @JavascriptInterface
    void material(String jsonString);

    @JavascriptInterface
    void mine(String jsonString);

    @JavascriptInterface
    void share(String jsonString);

    @JavascriptInterface
    void watch(String jsonString);

    @JavascriptInterface
    void copy(String jsonString);

}
