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

    private ImageView backImg;

    private WebJsEvent webJsEvent;

    private WebView mWebView;

    public void OnBack() {
        o.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                    if (flag != null) {
                        if (flag.equals("flag")) {
                            startActivity(new Intent(a, MainActivity.class));
                        }
                    }
                }
                finish();
            }
        });
    }

    @Override
    public int initContentView() {
        u = true;
        t = true;
        j = true;
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        s.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(a));
        backImg = this.findViewById(R.id.public_sns_topbar_back_img);
        mWebView = findViewById(R.id.activity_webview);
        d = e.getStringExtra("url");
        flag = e.getStringExtra("flag");
        String title = e.getStringExtra("title");
        p.setText(title);


        webJsEvent = new WebJsEvent(a, mWebView);

        mWebView.loadUrl(d);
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
        if (a != null && !a.isFinishing()) {
            mWebView.loadUrl(d);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            webJsEvent.myWebChromeClient.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (!BWNApplication.applicationContext.isMainActivityStartUp()) {
                    if (flag != null) {
                        if (flag.equals("flag")) {
                            startActivity(new Intent(a, MainActivity.class));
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
        this.a.setTheme(SystemUtil.getTheme(this));
        StatusBarUtil.setFitsSystemWindows(this.a, !SystemUtil.isAppDarkMode(this.a));

        s.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(this.a));
        p.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(this.a));
        ColorsUtil.setTintColor(backImg, ColorsUtil.getFontWhiteOrBlackColor(a));

        mWebView.loadUrl(d);
    }
}
