/*
 * Shows one recharge page chosen by the RechargeType extra. initView sets the titles from extras,
 * and initFragment builds a list of at most one fragment (VIP, gold or VIP exchange) and sets the
 * bottom bar labels. A FragmentPagerAdapter then shows that list in the ViewPager. The pay button
 * passes a 700 ms click gate and a login check, then either asks the exchange fragment to exchange
 * or hands the recharge fragment's chosen channel and goods id to payGood. payGood opens
 * WebViewActivity at the channel gateway with the token, goods id and optional book parameters
 * added. Theme changes recolor the page and are passed on to the fragment.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sxu.shadowdrawable.ShadowDrawable;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.ui.fragment.BaseRechargeFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.ExchangeVipFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.RechargeGoldFragment;
import com.allarix.oms.app.mm.mh.ui.fragment.RechargeVipFragment;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;
import com.allarix.oms.app.mm.mh.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.activity_viewpager)
    ViewPager viewPager;

    /**
     * Handed to the constructor of whichever fragment initFragment creates.
     */
    @BindView(R.id.pay_recharge_tv)
    TextView pay_recharge_tv;

    @BindView(R.id.activity_recharge_title)
    TextView title;

    /**
     * Visible only for the "gold" type; a click opens BaseOptionActivity with OPTION 8.
     */
    @BindView(R.id.activity_recharge_right_layout)
    RelativeLayout rightLayout;
    @BindView(R.id.activity_recharge_right_tv)
    TextView rightTv;

    @BindView(R.id.pay_recharge_tv_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.pay_recharge_tv_layout_tv)
    TextView bottomTitle;

    /**
     * The pay button; its label is set in initFragment according to the recharge type.
     */
    @BindView(R.id.activity_pay_tv)
    TextView activity_pay_tv;
    /**
     * Holds zero or one fragment: the exchange fragment if one was made, otherwise the recharge
     * fragment.
     */
    private List<Fragment> fragmentList;
    /**
     * Set only for "vip" or "gold"; its palChannelBean and mGoodsId fields are what payGood
     * receives on a pay click.
     */
    private BaseRechargeFragment baseRechargeFragment;

    /**
     * Set only for "vip_exchange"; when present it takes priority on the pay click.
     */
    private ExchangeVipFragment exchangeVipFragment;

    /**
     * Expected to be "vip", "gold" or "vip_exchange"; any other value leaves both fragment fields
     * null and fragmentList empty.
     */
    private String rechargeType;

    @Override
    public int initContentView() {
        fullScreen = true;
        return R.layout.activity_new_recharge;
    }

    @Override
    public void initInfo(String response) {

    }

    @Override
    public void initView() {
        title.setText(intent.getStringExtra("RechargeTitle"));
        rightTv.setText(intent.getStringExtra("RechargeRightTitle"));
        // Must be read before initFragment, which branches on it.
        rechargeType = intent.getStringExtra("RechargeType");
        initFragment();
        // The bottom bar gets its shadow only when the app is not in dark mode.
        if (!SystemUtil.isAppDarkMode(activity)) {
            ShadowDrawable.setShadowDrawable(bottomLayout, ColorsUtil.getAppBgWhiteOrBlackColor(activity),
                    0, ContextCompat.getColor(activity, R.color.black_alpha_30), 2, 0, -3);
        }
        // The adapter reads fragmentList, which initFragment has just filled, so the pager has
        // zero or one page.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        if (rechargeType.equals("vip")) {
            rightLayout.setVisibility(View.GONE);
            baseRechargeFragment = new RechargeVipFragment(pay_recharge_tv);
            bottomTitle.setText(LanguageUtil.getString(activity, R.string.BaoyueActivity_zongji));
            activity_pay_tv.setText(LanguageUtil.getString(activity, R.string.BaoyueActivity_kaitong));
        } else if (rechargeType.equals("gold")) {
            rightLayout.setVisibility(View.VISIBLE);
            baseRechargeFragment = new RechargeGoldFragment(pay_recharge_tv);
            bottomTitle.setText(LanguageUtil.getString(activity, R.string.BaoyueActivity_zongji));
            activity_pay_tv.setText(LanguageUtil.getString(activity, R.string.BaoyueActivity_now_pay));
        } else if (rechargeType.equals("vip_exchange")) {
            rightLayout.setVisibility(View.GONE);
            exchangeVipFragment = new ExchangeVipFragment(pay_recharge_tv);
            bottomTitle.setText(LanguageUtil.getString(activity, R.string.ExchangeVipActivity_total));
            activity_pay_tv.setText(LanguageUtil.getString(activity, R.string.ExchangeVipActivity_exchange));
        }
        // Only one fragment is ever added; the exchange fragment is checked first.
        if (exchangeVipFragment != null) {
            fragmentList.add(exchangeVipFragment);
        } else if (baseRechargeFragment != null) {
            fragmentList.add(baseRechargeFragment);
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.activity_recharge_back_layout, R.id.activity_pay_tv, R.id.activity_recharge_right_layout,
            R.id.pay_recharge_tv_layout})
    public void onClick(View view) {
        // Clicks within 700 ms of the last accepted click are dropped without updating
        // lastClickTime. With the last accepted click at 1000, a click at 1600 (600 ms later) is
        // ignored and one at 1701 is handled.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= 700) {
            return;
        }
        lastClickTime = curClickTime;
        switch (view.getId()) {
            case R.id.activity_pay_tv:
                // Payment or exchange goes ahead only when LoginUtils.goToLogin returns true.
                if (LoginUtils.goToLogin(activity)) {
                    // The exchange path returns here, so payGood is never reached for
                    // "vip_exchange".
                    if ("vip_exchange".equals(rechargeType) && exchangeVipFragment != null) {
                        exchangeVipFragment.exchangeVip();
                        return;
                    }
                    if (baseRechargeFragment != null) {
                        payGood(baseRechargeFragment.palChannelBean, baseRechargeFragment.mGoodsId);
                    }
                }
                break;
            case R.id.activity_recharge_back_layout:
                finish();
                break;
            case R.id.activity_recharge_right_layout:
                startActivity(new Intent(activity, BaseOptionActivity.class)
                        .putExtra("title", LanguageUtil.getString(activity, R.string.BaoyueActivity_chongzhijilu))
                        .putExtra("OPTION", 8));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inherited activity field is cleared only after the superclass teardown has run.
        activity = null;
    }

    @Override
    public void onThemeChanged() {
        // The new theme is applied before the views are refreshed and recolored, so the color
        // lookups below see it.
        activity.setTheme(SystemUtil.getTheme(this));
        refreshThemeViews(activity);
        viewPager.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        bottomLayout.setBackgroundColor(ColorsUtil.getAppBgWhiteOrBlackColor(activity));
        bottomTitle.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // fragmentList is typed as Fragment, so each concrete type is cast before onThemeChanged
        // is called on it.
        if (!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof RechargeVipFragment) {
                    ((RechargeVipFragment) fragment).onThemeChanged();
                } else if (fragment instanceof RechargeGoldFragment) {
                    ((RechargeGoldFragment) fragment).onThemeChanged();
                } else if (fragment instanceof ExchangeVipFragment) {
                    ((ExchangeVipFragment) fragment).onThemeChanged();
                }
            }
        }
    }

    public void payGood(final PayBeen.ItemsBean.PalChannelBean palChannelBean, String mGoodsId) {
        // With no network, an error toast is shown and nothing else happens.
        if (!InternetUtils.internet(activity)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.splashactivity_nonet));
            return;
        }
        // Both extras default to 0, and content_type is shifted by one. A missing content_type
        // gives 1, and an extra of 1 gives 2.
        long bookId = intent.getLongExtra("book_id", 0);
        int content_type = intent.getIntExtra("content_type", 0) + 1;
        // A missing channel or goods id shows a payment error toast instead of opening anything.
        if (palChannelBean == null || mGoodsId == null) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.PayActivity_zhifucuowu));
            return;
        }
        int payType = palChannelBean.getPay_type();
        // Pay types 2 and 4 are paid through the channel's web gateway
        if (payType == 2 || payType == 4) {
            // A null or empty gateway makes the method end silently.
            if (palChannelBean.getGateway() != null && !TextUtils.isEmpty(palChannelBean.getGateway())) {
                // This local intent hides the field of the same name; the extras above were read
                // from the field before this point.
                Intent intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("title", palChannelBean.getTitle());
                // Book parameters are added only when a nonzero book_id extra was supplied.
                String params = "";
                if (bookId != 0) {
                    params = "&book_id=" + bookId + "&content_type=" + content_type;
                }
                // The joining character depends on whether the gateway already has a query. A
                // gateway "pay/x?a=1" with token T, goods G, book 5 and content_type extra 1
                // becomes "pay/x?a=1&token=T&goods_id=G&book_id=5&content_type=2". Without the
                // "?", token is joined with "?token=".
                if (palChannelBean.getGateway().contains("?")) {
                    intent.putExtra("url", palChannelBean.getGateway()
                            + "&token=" + UserUtils.getToken(activity) + "&goods_id=" + mGoodsId + params);
                } else {
                    intent.putExtra("url", palChannelBean.getGateway()
                            + "?token=" + UserUtils.getToken(activity) + "&goods_id=" + mGoodsId + params);
                }
                // Only pay type 2 adds the is_otherBrowser flag; type 4 opens the web view without
                // it.
                if (palChannelBean.getPay_type() == 2) {
                    intent.putExtra("is_otherBrowser", true);
                }
                startActivity(intent);
            }
        }
    }

}
