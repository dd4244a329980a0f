/*
 * Base class for the recharge pages: it keeps a list of recharge items and a list of payment
 * channels, plus the selection in each. initView creates both lists and the adapters, choosing the
 * item adapter by the concrete subclass, and then attaches the click listeners. initData(url)
 * sends the request, and its result goes to the inherited responseHandler. choosePayBeenItem keeps
 * the selected item, its filtered channel list, the chosen channel, the price label and the goods
 * id consistent with the adapters' positions. setRechargeInfo renders instruction lines, colouring
 * some bracketed phrases and making them clickable.
 */
package com.allarix.oms.app.mm.mh.ui.fragment;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseFragment;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.model.PayBeen;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.adapter.RechargeChannelAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.RechargeGoldAdapter;
import com.allarix.oms.app.mm.mh.ui.adapter.RechargeVipAdapter;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.PublicCallBackSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：充值父fragment
 */
public class BaseRechargeFragment extends BaseFragment {

    /**
     * Created in initView and given to the item adapter. choosePayBeenItem reads items from it by
     * the adapter's current position.
     */
    public List<PayBeen.ItemsBean> payListBeanList;//充值页面获取的大数据
    public BaseRecAdapter payItemsBeanAdapter;//充值项目适配器
    public RechargeChannelAdapter rechargeChannelAdapter;//渠道适配器
    /**
     * Rebuilt in place by choosePayBeenItem, using clear and add, from the selected item's
     * channels.
     */
    public List<PayBeen.ItemsBean.PalChannelBean> channelList;
    public PayBeen.ItemsBean payItemsBean;//当前选择的充值项目

    public PayBeen.ItemsBean.PalChannelBean palChannelBean;//当前选择的渠道

    public TextView pay_recharge_tv;//支付的金额
    public String mGoodsId;



    @Override
    public int initContentView() {
        return 0;
    }

    @Override
    public void initInfo(String info) {

    }

    @Override
    public void initData() {

    }

    /**
     * The lists must exist before the adapters are built from them, and initListener must run
     * after both adapters exist, since it registers on them.
     */
    @Override
    public void initView() {
        payListBeanList = new ArrayList<>();
        channelList = new ArrayList<>();
        if (this instanceof RechargeGoldFragment){
            payItemsBeanAdapter = new RechargeGoldAdapter(payListBeanList, activity);
        }else {
            payItemsBeanAdapter = new RechargeVipAdapter(payListBeanList, activity);
        }

        rechargeChannelAdapter = new RechargeChannelAdapter(channelList, activity);
        initListener();
    }

    /**
     * 充值项目获取的大数据
     */
    public void initData(String url) {
        // Parameters are rebuilt for each call; the response is handled by the inherited
        // responseHandler.
        readerParams = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, url, readerParams.generateParamsJson(), responseHandler);
    }

    public BaseRechargeFragment() {
    }

    /**
     * choosePayBeenItem writes to pay_recharge_tv only when it is set. It is set only by this
     * constructor.
     */
    public BaseRechargeFragment(TextView pay_recharge_tv) {
        this.pay_recharge_tv = pay_recharge_tv;
    }

    private void initListener() {
        rechargeChannelAdapter.setOnRechargeClick(new RechargeChannelAdapter.onRechargeClick() {
            @Override
            public void onRecharge(int position) {
                // The tapped position indexes channelList directly, so it relies on the adapter
                // showing exactly that list.
                rechargeChannelAdapter.currentPosition = position;

                palChannelBean = channelList.get(position);
                rechargeChannelAdapter.notifyDataSetChanged();
            }
        });
        // Choosing an item only moves the position; choosePayBeenItem then derives the price,
        // goods id and channels from it.
        payItemsBeanAdapter.setOnRechargeClick(new BaseRecAdapter.onRechargeClick() {
            @Override
            public void onRecharge(int position) {
                payItemsBeanAdapter.currentPosition = position;
                choosePayBeenItem();
            }
        });
    }

    /**
     * Clamps the item position into range: with 3 items and position 5 it becomes 2, and with no
     * items it becomes -1 and then 0.
     */
    public void choosePayBeenItem() {
        if (payItemsBeanAdapter.currentPosition >= payListBeanList.size()) {
            payItemsBeanAdapter.currentPosition = payListBeanList.size() - 1;
            if (payItemsBeanAdapter.currentPosition < 0) {
                payItemsBeanAdapter.currentPosition = 0;
            }
        }
        if (!payListBeanList.isEmpty()) {
            payItemsBean = payListBeanList.get(payItemsBeanAdapter.currentPosition);
            if (pay_recharge_tv != null) {
                pay_recharge_tv.setText(payItemsBean.getFat_price());
            }
            mGoodsId = payItemsBean.goods_id + "";
            // Cleared before the channels are rebuilt, so it stays null when the item has no
            // eligible channel.
            palChannelBean = null;
            channelList.clear();
            if (payItemsBean.pal_channel != null && !payItemsBean.pal_channel.isEmpty()) {
                for (PayBeen.ItemsBean.PalChannelBean beanPal :
                        payItemsBean.pal_channel) {
                    // Null entries and channels whose pay type is 1 are left out. For example,
                    // channels of types 1, 2 and 3 leave a list of two, types 2 and 3.
                    if (beanPal != null && beanPal.getPay_type() != 1) {
                        this.channelList.add(beanPal);
                    }
                }
                if (!channelList.isEmpty()) {
                    // The earlier channel position is kept if it still fits. With two channels and
                    // an old position of 2, it falls back to 0.
                    if (rechargeChannelAdapter.currentPosition >= channelList.size()) {
                        rechargeChannelAdapter.currentPosition = 0;
                    }
                    palChannelBean = channelList.get(rechargeChannelAdapter.currentPosition);
                }

            }
        }

        // Also runs when the item list was empty, so an empty channel list leaves the position at
        // 0.
        if (rechargeChannelAdapter.currentPosition >= channelList.size()) {
            rechargeChannelAdapter.currentPosition = 0;
        }
        payItemsBeanAdapter.notifyDataSetChanged();
        rechargeChannelAdapter.notifyDataSetChanged();
    }

    //设置充值说明
    public void setRechargeInfo(Activity activity,List<String> StringsInfoArr, LinearLayout activityRechargeInstructions) {
        try {
            if (!StringsInfoArr.isEmpty()) {
                if (activityRechargeInstructions.getChildCount() > 0) {
                    activityRechargeInstructions.removeAllViews();
                }
                int spaceHeight = ImageUtil.dp2px(activity,5);
                for (String d : StringsInfoArr) {
                    TextView tvDes = new TextView(activity);
                    tvDes.setLineSpacing(spaceHeight, 1.0f);
                    tvDes.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
                    tvDes.setTextColor(ContextCompat.getColor(activity, R.color.gray_b0));
                    tvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(d);
                    // Each span starts at the opening bracket and covers a fixed length of 6 or 8
                    // characters, depending on the character after the bracket. If the string ends
                    // before that length, setSpan throws, the catch below is reached, and the
                    // remaining strings are not added.
                    for (int i = 0; i < d.length(); i++) {
                        char item = d.charAt(i);
                        // A placeholder for the last character, which has no successor, so a
                        // bracket in the final position never matches.
                        char nextItem = '1';
                        if (i + 1 < d.length()) {
                            nextItem = d.charAt(i + 1);
                        }
                        if (String.valueOf(item).equals("《") && String.valueOf(nextItem).equals("用")) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
                            // The numeric argument differs per bracket type (5, 2, 4, 7, 3) and is
                            // interpreted by PublicCallBackSpan.
                            PublicCallBackSpan myClickableSpan = new PublicCallBackSpan(activity, 5, false);
                            style.setSpan(myClickableSpan, i, i + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(foregroundColorSpan, i, i + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (String.valueOf(item).equals("《") && String.valueOf(nextItem).equals("隐")) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
                            PublicCallBackSpan myClickableSpan = new PublicCallBackSpan(activity, 2, false);
                            style.setSpan(myClickableSpan, i, i + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(foregroundColorSpan, i, i + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (String.valueOf(item).equals("《") && String.valueOf(nextItem).equals("会")) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
                            PublicCallBackSpan myClickableSpan = new PublicCallBackSpan(activity, 4, false);
                            style.setSpan(myClickableSpan, i, i + 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(foregroundColorSpan, i, i + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (String.valueOf(item).equals("《") && String.valueOf(nextItem).equals("书")) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
                            PublicCallBackSpan myClickableSpan = new PublicCallBackSpan(activity, 7, false);
                            style.setSpan(myClickableSpan, i, i + 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(foregroundColorSpan, i, i + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (String.valueOf(item).equals("【") && String.valueOf(nextItem).equals("意")) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color));
                            PublicCallBackSpan myClickableSpan = new PublicCallBackSpan(activity, 3, false);
                            style.setSpan(myClickableSpan, i, i + 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            style.setSpan(foregroundColorSpan, i, i + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // Without a LinkMovementMethod the clickable spans would not receive taps. The
                    // transparent highlight set above hides the press highlight on them.
                    tvDes.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDes.setText(style);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The top margin is twice the 5dp line spacing, giving 10dp between lines.
                    layoutParams.topMargin = spaceHeight * 2;
                    activityRechargeInstructions.addView(tvDes, layoutParams);
                }
            }
        } catch (Exception e) {
        }
    }
}
