package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.ui.fragment.BaseListFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.BlackListFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.CashOutFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.DownMangerBookFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.DownMangerComicFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.MyWalletFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.NewRankingFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.ReadHistoryFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.SignCenterFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;

/**
 * 通用页面：标题来自 "title"，内容由 "OPTION" 选择（下载管理、签到中心、屏蔽列表、提现、钱包，
 * 消息通知、各类记录列表、阅读历史、排行榜、分类书库）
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
        // An OPTION matching no case leaves fragment null, so only the title shows and the
        // container stays empty.
        switch (intent.getIntExtra("OPTION", 0)) {
            // Downloads commits its own fragments through the tabs, so fragment stays null here
            // and nothing is committed below.
            case Constant.DOWN:
                initDownTabs();
                break;
            case Constant.SIGNCENTER:
                fragment = new SignCenterFragment();
                break;
            case Constant.BLACK_LIST:
                fragment = new BlackListFragment();
                break;
            case Constant.CASH:
                fragment = new CashOutFragment();
                break;
            case Constant.MYWALLET:
                fragment = new MyWalletFragment();
                break;
            case Constant.MESSAGE:
            case Constant.RECHARGE_LOG:
            case Constant.MYCOMMENT:
            case Constant.MONTHTICKETHISTORY:
            case Constant.REWARDHISTORY:
            case Constant.GOLD_DETAIL:
            case Constant.MYCASH:
            case Constant.MYCOIN:
            case Constant.WITHDRAWHISTORY:
            case Constant.GOLDWITHDRAWHISTORY:
            case Constant.MY_FRIEND:
                // All of these options share one list fragment, built here with no arguments.
                fragment = new BaseListFragment();
                break;
            case Constant.READHISTORY:
                fragment = new ReadHistoryFragment(intent.getIntExtra("productType", 0));
                break;
            case Constant.NEWPAIHANG:
            case Constant.SHUKU:
                // Ranking and library share one fragment, and it is the only one here handed the
                // OPTION value itself.
                fragment = new NewRankingFragment(intent.getIntExtra("OPTION", 0), intent.getIntExtra("productType", 0));
                break;
        }
        if (fragment != null) {
            // replace keeps the container at one fragment, whichever option chose it.
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_container, fragment).commit();
        }
    }

    /**
     * Downloads: a novels tab and a comics tab above the list.
     */
    private void initDownTabs() {
        LinearLayout root = findViewById(R.id.activity_base_option_layout);
        View tabs = LayoutInflater.from(activity).inflate(R.layout.layout_down_manager_tabs, root, false);
        // Index 1 puts the tabs after the layout's first child, so the layout must already have at
        // least one child or addView throws.
        root.addView(tabs, 1);
        TextView book = tabs.findViewById(R.id.down_manager_tab_book);
        TextView comic = tabs.findViewById(R.id.down_manager_tab_comic);
        // Each tap builds a new fragment, so switching tabs, or tapping the shown one, starts that
        // list afresh.
        book.setOnClickListener(v -> showDownTab(book, comic, new DownMangerBookFragment()));
        comic.setOnClickListener(v -> showDownTab(comic, book, new DownMangerComicFragment()));
        // The novels tab is the one shown on entry.
        showDownTab(book, comic, new DownMangerBookFragment());
    }

    /**
     * The chosen tab takes the main colour; the other takes the theme's normal font colour.
     */
    private void showDownTab(TextView chosen, TextView other, Fragment fragment) {
        chosen.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
        other.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_base_option_container, fragment).commit();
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
