/*
 * Sets up a WebView for in-app pages and exposes a JavaScript bridge through which the page asks
 * the app for native actions. The constructor applies settings and clients first, then registers a
 * Phpcallback implementation under the name "decoObject". Page scripts then call methods such as
 * copy, webview or watch with a JSON string argument. Bridge methods are invoked off the main
 * thread, so those that touch views or start activities post their work with runOnUiThread.
 * Results go back to the page by evaluating JavaScript in mWebView, and closing the page is
 * announced to other screens with an EventBus WebPageRefresh event.
 */
package com.allarix.oms.app.mm.mh.utils.webUtils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.eventbus.WebPageRefresh;
import com.allarix.oms.app.mm.mh.net.Phpcallback;
import com.allarix.oms.app.mm.mh.ui.activity.FeedBackActivity;
import com.allarix.oms.app.mm.mh.ui.activity.WebViewActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.dialog.WaitDialogUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.view.base64decoder.BASE64Decoder;
import com.allarix.oms.app.mm.mh.utils.FileManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebJsEvent {

    /**
     * Scene tag sent with the reward ad request that watch makes.
     */
    private static final String REWARD_SCENE_KEY = "web_watch";

    /**
     * Public, so the hosting screen can reach the WebView, activity and chrome client after
     * construction.
     */
    public WebView mWebView;
    public FragmentActivity activity;
    public MyWebChromeClient myWebChromeClient;

    /**
     * Both setup steps finish inside the constructor, so a page loaded after construction already
     * finds the bridge installed.
     */
    public WebJsEvent(FragmentActivity activity, WebView mWebView) {
        this.activity = activity;
        this.mWebView = mWebView;
        init();
        initJsEvent();
    }

    private void init() {
        // Scripts and script-opened windows are enabled because the page drives the bridge. HTTP
        // resources inside an HTTPS page are refused, and network images are not blocked.
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 支持文件下载
        mWebView.setDownloadListener(new MyWebViewDownLoadListener(activity));
        // 设置webviewClient和ChromeClient
        mWebView.setWebViewClient(new DemoWebViewClient(activity));
        // Kept in a field so the host can reach this chrome client later, unlike the download
        // listener and WebViewClient, which are not stored.
        myWebChromeClient = new MyWebChromeClient(activity);
        mWebView.setWebChromeClient(myWebChromeClient);
    }


    /**
     * Each bridge method receives one string from the page, expected to be JSON; malformed input
     * is caught and ignored or logged, so the page never gets an error back.
     */
    private void initJsEvent() {

        /**
         * 网页 js访问 原生方法
         */
        mWebView.addJavascriptInterface(new Phpcallback() {
            /**
             * 复制文本到剪贴板
             * @param data 文本
             */
            @Override
            @JavascriptInterface
            public void copy(String data) {
                MyToash.Log("JavascriptInterface copy", data);
                // Expects {"copy": text}; the clipboard write and success toast run on the main
                // thread, and a missing key or bad JSON does nothing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject ret = new JSONObject(data);
                            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(ret.getString("copy"));
                            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.AboutActivity_yetcopy));
                        } catch (Exception e) {

                        }

                    }
                });

            }

            /**
             * 打开内置网页
             * @param data
             */
            @Override
            @JavascriptInterface
            public void webview(String data) {
                // Expects {"url": ..., "title": ...} with both keys present. If either is missing,
                // getString throws, the message is logged and no screen opens.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToash.Log("JavascriptInterface webview", data);
                        try {
                            JSONObject ret = new JSONObject(data);
                            Intent intent = new Intent();
                            intent.putExtra("url", ret.getString("url"));
                            intent.putExtra("title", ret.getString("title"));
                            intent.setClass(activity, WebViewActivity.class);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            MyToash.Log("JavascriptInterface webview", e.getMessage());
                        }
                    }
                });
            }

            /**
             * 关闭页面并通知刷新
             * @param data
             */
            @Override
            @JavascriptInterface
            public void material(String data) {
                // Ignores its argument, closes the hosting screen, then posts WebPageRefresh so
                // subscribers elsewhere can reload.
                activity.finish();
                EventBus.getDefault().post(new WebPageRefresh());
            }

            @Override
            @JavascriptInterface
            public void gopubfeedback(String data) {
                // Ignores its argument and opens the feedback screen on the main thread.
                activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, FeedBackActivity.class)));
            }

            @Override
            @JavascriptInterface
            public void watch(String data) {
                MyToash.Log("JavascriptInterface watch", "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A wait dialog covers the ad load, and both listeners passed to
                        // loadRewardAd dismiss it.
                        WaitDialogUtils.showDialog(activity, 1);
                        Bundle bundle = new Bundle();
                        // Fixed position and scene values passed to TTAdShow with this request.
                        bundle.putInt("position", 16);
                        bundle.putString("reward_scene_key", REWARD_SCENE_KEY);
                        TTAdShow.loadRewardAd(activity, bundle, new TTAdShow.OnRewardVerify() {
                            @Override
                            public void onReward(boolean rewardVerify, String advertId) {
                                WaitDialogUtils.dismissDialog();
                                // Only a verified reward reaches the page: the "type" value from
                                // the original JSON goes to the page's watchCallback function.
                                // JSONObject.quote wraps and escapes it, so a type like a"b
                                // becomes "a\"b" and the script stays well-formed.
                                if (rewardVerify) {
                                    try {
                                        JSONObject ret = new JSONObject(data);
                                        mWebView.evaluateJavascript("javascript:watchCallback(" + JSONObject.quote(ret.getString("type")) + ")", null);
                                    } catch (JSONException je) {

                                    }
                                }
                            }
                        }, advertId -> WaitDialogUtils.dismissDialog());
                    }
                });


            }

            // login, gohome and mine only write a log line; the page gets no response.
            @Override
            @JavascriptInterface
            public void login(String data) {
                MyToash.Log("JavascriptInterface ", "login");

            }

            @Override
            @JavascriptInterface
            public void gohome(String data) {
                MyToash.Log("JavascriptInterface ", "gohome");

            }

            @Override
            @JavascriptInterface
            public void mine(String data) {
                MyToash.Log("JavascriptInterface ", "mine");

            }

            /**
             * 网页图片保存到本地
             * @param data 含图片 base64编码的 JSON
             */
            @Override
            @JavascriptInterface
            public void share(String data) {
                // Expects {"image": data}. Everything up to the first comma, the
                // "data:...;base64," header of a data URL, is dropped; with no comma, indexOf
                // gives -1 and the whole string is decoded. The file is saved under
                // FileManager.getImgs() with a .jpg name taken from the current time in
                // milliseconds.
                try {
                    MyToash.Log("JavascriptInterface share", data);
                    JSONObject ret = new JSONObject(data);
                    String url = ret.getString("image");
                    if (!TextUtils.isEmpty(url)) {
                        int index = url.indexOf(",");
                        String img = url.substring(index + 1);
                        BASE64Decoder.Base64ToImage(img, FileManager.getImgs() + System.currentTimeMillis() + ".jpg");
                    }
                } catch (Exception e) {

                }

            }


        }, "decoObject");

    }

    /**
     * 浏览器打开指定网址
     */
    public static void openOutWeb(Activity activity, String http_URL) {
        // Hands the parsed URL to whichever app handles ACTION_VIEW, such as a browser, then
        // finishes the calling activity.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(http_URL);
        intent.setData(content_url);
        activity.startActivity(intent);
        activity.finish();
    }

}
