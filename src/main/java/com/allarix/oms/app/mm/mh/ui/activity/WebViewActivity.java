/*
 * Shows a web page whose URL, title and a return marker come from the launching intent, with a
 * WebJsEvent helper attached to the WebView. The top-bar back button and the hardware back key
 * both leave the page, but the key first walks back through the WebView's history. On leaving,
 * MainActivity is started first when the application reports it has not started and the flag extra
 * equals "flag". A WebPageRefresh event or a theme change reloads the URL from the intent, not the
 * current history entry.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.eventbus.WebPageRefresh;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.StatusBarUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.webUtils.WebJsEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class WebViewActivity extends BaseActivity {

    private String flag;

    private String url;

    private ImageView backImg;

    private WebJsEvent webJsEvent;

    private WebView mWebView;

    /**
     * Installs the top-bar back handler; it repeats the no-history branch of onKeyDown, so a
     * change to the return rule must be made in both places.
     */
    public void OnBack() {
        topBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                    // The flag extra is null when the intent does not carry it, so equals is only
                    // called after this check.
                    if (flag != null) {
                        if (flag.equals("flag")) {
                            startActivity(new Intent(activity, MainActivity.class));
                        }
                    }
                }
                finish();
            }
        });
    }

    @Override
    public int initContentView() {
        useEventBus = true;
        showTopBar = true;
        showBack = true;
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        backImg = this.findViewById(R.id.public_sns_topbar_back_img);
        mWebView = findViewById(R.id.activity_webview);
        url = intent.getStringExtra("url");
        flag = intent.getStringExtra("flag");
        String title = intent.getStringExtra("title");
        topBarTitle.setText(title);


        webJsEvent = new WebJsEvent(activity, mWebView);

        // Whatever the url extra held is loaded here, and every later reload reuses this stored
        // value.
        mWebView.loadUrl(url);
        OnBack();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String info) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(WebPageRefresh webPageRefresh) {
        // Skips the reload once the activity is finishing, since the event can arrive while it is
        // being torn down.
        if (activity != null && !activity.isFinishing()) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Passes the result on to the WebChromeClient held by webJsEvent; any exception thrown
            // there is caught and dropped.
            webJsEvent.myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a key-down of Back is handled; returning true consumes it, so super does not also
        // act on the key after a history step.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                    if (flag != null) {
                        if (flag.equals("flag")) {
                            startActivity(new Intent(activity, MainActivity.class));
                        }
                    }
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onThemeChanged() {
        this.activity.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(this.activity, !SystemUtil.isAppDarkMode(this.activity));

        topBarLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(this.activity));
        topBarTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.activity));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(activity));

        // Reloading the stored URL redraws the page under the new theme but discards any
        // navigation made inside the WebView.
        mWebView.loadUrl(url);
    }
}
