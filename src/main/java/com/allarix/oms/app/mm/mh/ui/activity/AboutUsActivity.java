package com.allarix.oms.app.mm.mh.ui.activity;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;

/**
 * 关于我们（只有标题栏）
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        titleResId = R.string.AboutActivity_title;
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }

    @Override
    public void onThemeChanged() {
        refreshThemeViews(activity);
    }
}
