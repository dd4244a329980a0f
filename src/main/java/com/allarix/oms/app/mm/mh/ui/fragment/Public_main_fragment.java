package com.allarix.oms.app.mm.mh.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.eventbus.UserGenderChangedEvent;
import com.allarix.oms.app.mm.mh.model.ComicWeekly;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.SearchActivity;
import com.allarix.oms.app.mm.mh.ui.adapter.MyFragmentPagerAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.ComicWeeklyPagerAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.utils.GenderChannelUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面的书架、书城、发现页：顶部栏（标题或搜索框、男女频切换）和下方的分类页
 */
@SuppressLint("NonConstantResourceId")
public class Public_main_fragment extends BaseFragment {

    public static final int OPTION_SHELF = 1;
    public static final int OPTION_STORE = 2;
    public static final int OPTION_DISCOVERY = 3;

    @BindView(R.id.fragment_pubic_main_layout)
    FrameLayout frameLayout;
    @BindView(R.id.fragment_store_XTabLayout)
    SmartTabLayout publicSelectionXTabLayout;
    @BindView(R.id.fragment_pubic_main_ViewPager)
    ViewPager fragmentPubicMainViewPager;
    @BindView(R.id.fragment_top_search_bar_layout)
    LinearLayout mHeadFragmentBookStoreLayout;
    @BindView(R.id.fragment_store_search_Bookname)
    TextView mFragmentStoreSearchBookname;
    @BindView(R.id.fragment_store_search_img)
    ImageView mFragmentStoreSearchImg;
    @BindView(R.id.fragment_store_search)
    RelativeLayout mFragmentStoreSearch;
    @BindView(R.id.fragment_store_sex)
    ImageView mFragmentStoreSex;
    @BindView(R.id.fragment_store_top)
    View fragment_store_top;
    @BindView(R.id.fragment_store_manorwoman)
    View fragment_store_manorwoman;

    private int OPTION = OPTION_STORE;

    public Public_main_fragment() {
    }

    /**
     * The option goes into the arguments, so a fragment recreated by the system keeps it.
     */
    public Public_main_fragment(int OPTION) {
        Bundle bundle = new Bundle();
        bundle.putInt("OPTION", OPTION);
        setArguments(bundle);
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_public_main;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // A fragment made with the no-argument constructor has no arguments and stays on the
            // store default.
            OPTION = getArguments().getInt("OPTION", OPTION_STORE);
        }
        // Pads the top bar by the status bar height so its contents sit below the status bar.
        fragment_store_top.setPadding(0, statusBarHeight, 0, 0);
        // The bookshelf shows its title in place of the search box.
        int titleRes = OPTION == OPTION_SHELF ? R.string.MainActivity_Bookshelf
                : OPTION == OPTION_DISCOVERY ? R.string.MainActivity_discovery : R.string.MainActivity_search_hint;
        mFragmentStoreSearchBookname.setText(LanguageUtil.getString(activity, titleRes));
        mFragmentStoreSearchImg.setVisibility(OPTION == OPTION_SHELF ? View.GONE : View.VISIBLE);
        fragment_store_manorwoman.setVisibility(OPTION == OPTION_SHELF ? View.GONE : View.VISIBLE);
        setSexImg();
        onThemeChanged();
        // Discovery gets no pages here; its pager is filled in initInfo once /comic/week answers.
        if (OPTION == OPTION_SHELF) {
            setPages(new ShelfOnlineFragment(0), new ShelfOnlineFragment(1), new ReadHistoryFragment(0));
        } else if (OPTION == OPTION_STORE) {
            setPages(new StoreFragment(0), new StoreFragment(1));
        }
    }

    /**
     * The pages under the tab strip; their titles come from R.array.public_main_tabs_OPTION.
     */
    private void setPages(Fragment... fragments) {
        // The shelf passes three pages and the store two, so each title array is read against that
        // page count.
        String[] titles = getResources().getStringArray(OPTION == OPTION_SHELF ? R.array.public_main_tabs_shelf : R.array.public_main_tabs_store);
        // Arrays.asList gives a fixed-size list, so the pages are copied into a resizable
        // ArrayList for the adapter.
        fragmentPubicMainViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
                new ArrayList<>(Arrays.asList(fragments)), Arrays.asList(titles)));
        // The tab strip builds its tabs from the pager's adapter when attached, so the adapter is
        // set first.
        publicSelectionXTabLayout.setViewPager(fragmentPubicMainViewPager);
    }

    /**
     * Discovery: one comic timeline page per weekday the server lists.
     */
    @Override
    public void initData() {
        if (OPTION == OPTION_DISCOVERY) {
            HttpUtils.getInstance().sendRequestRequestParams(activity, "/comic/week", new ReaderParams(activity).generateParamsJson(), responseHandler);
        }
    }

    @Override
    public void initInfo(String json) {
        // The response must be a JSON array of days. A null or empty response gives no list, and
        // the pager keeps its previous state.
        List<ComicWeekly.Data> days = gson.fromJson(json, new TypeToken<List<ComicWeekly.Data>>() {
        }.getType());
        if (days != null) {
            fragmentPubicMainViewPager.setAdapter(new ComicWeeklyPagerAdapter(getChildFragmentManager(), days));
            publicSelectionXTabLayout.setViewPager(fragmentPubicMainViewPager);
        }
    }

    @OnClick({R.id.fragment_store_search, R.id.fragment_store_top, R.id.fragment_store_manorwoman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_store_search:
                // On the shelf the search bar is only a title, so a tap does nothing.
                if (OPTION != OPTION_SHELF) {
                    // productType is 0 from the store and 1 from discovery.
                    startActivity(new Intent(activity, SearchActivity.class).putExtra("productType", OPTION == OPTION_STORE ? 0 : 1));
                }
                break;
            case R.id.fragment_store_manorwoman:
                // Switches the male/female channel; MainActivity rebuilds itself on the event.
                int localSex = GenderChannelUtils.isFemaleLocalSex(GenderChannelUtils.getLocalSex(activity))
                        ? GenderChannelUtils.LOCAL_SEX_MALE : GenderChannelUtils.LOCAL_SEX_FEMALE;
                GenderChannelUtils.saveLocalSex(activity, localSex);
                // The choice is kept both through GenderChannelUtils and under
                // KEY_CHOOSE_LOCAL_SEX.
                ShareUitls.putInt(activity, GenderChannelUtils.KEY_CHOOSE_LOCAL_SEX, localSex);
                if (UserUtils.isLogin(activity)) {
                    // Only a logged-in user has the new channel passed on through LoginUtils.
                    new LoginUtils(activity).modifyNickname(localSex);
                }
                setSexImg();
                // Posted after the value is saved, so subscribers that read the local sex get the
                // new one.
                EventBus.getDefault().post(new UserGenderChangedEvent(localSex));
                break;
        }
    }

    private void setSexImg() {
        mFragmentStoreSex.setImageResource(GenderChannelUtils.isFemaleLocalSex(GenderChannelUtils.getLocalSex(activity))
                ? R.drawable.store_sex_girl : R.drawable.store_sex_boy);
    }

    /**
     * Also run from initView, so the first layout gets the current colours.
     */
    public void onThemeChanged() {
        frameLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        fragment_store_top.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        mFragmentStoreSearch.setBackgroundColor(ColorsUtil.getAppBackGroundColor(activity));
        mFragmentStoreSearchBookname.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
    }
}
