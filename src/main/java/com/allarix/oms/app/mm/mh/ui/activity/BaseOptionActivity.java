package com.allarix.oms.app.mm.mh.ui.activity;

import androidx.fragment.app.Fragment;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.fragment.BaseListFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.BlackListFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.NewRankingFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.ReadHistoryFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.SignCenterFragment;

/**
 * 通用页面：标题来自 "title"，内容由 "OPTION" 选择（签到中心、屏蔽列表、消息通知、阅读历史、排行榜、分类书库）；其余 OPTION 只有标题栏
 */
public class BaseOptionActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showTopBar = true;
        return R.layout.activity_base_option;
    }

    @Override
    public void initView() {
        topBarTitle.setText(intent.getStringExtra("title"));
        Fragment fragment = null;
        switch (intent.getIntExtra("OPTION", 0)) {
            case Constant.SIGNCENTER:
                fragment = new SignCenterFragment();
                break;
            case Constant.BLACK_LIST:
                fragment = new BlackListFragment();
                break;
            case Constant.MESSAGE:
                fragment = new BaseListFragment();
                break;
            case Constant.READHISTORY:
                fragment = new ReadHistoryFragment(intent.getIntExtra("productType", 0));
                break;
            case Constant.NEWPAIHANG:
            case Constant.SHUKU:
                fragment = new NewRankingFragment(intent.getIntExtra("OPTION", 0), intent.getIntExtra("productType", 0));
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_container, fragment).commit();
        }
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
