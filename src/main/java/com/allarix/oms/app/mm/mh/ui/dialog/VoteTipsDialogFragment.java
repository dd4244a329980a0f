/*
 * Shows a centered dialog built from a PurchaseOption parsed out of a JSON string: a title, one
 * text row per description line, and one tappable row per item. Tapping a row either opens
 * RechargeActivity for gold or sends a ticket vote, then closes the dialog. The vote uses the book
 * and count held in the static book_id and num. Callers set these with setId, and every instance
 * shares them. A successful vote posts RefreshMine over EventBus, and also BookBottomTabRefresh
 * when the reply carries ticket_num.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseDialogFragment;
import com.allarix.oms.app.mm.mh.constant.Constant;
import com.allarix.oms.app.mm.mh.eventbus.BookBottomTabRefresh;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.model.MineModel;
import com.allarix.oms.app.mm.mh.model.PurchaseOption;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.activity.RechargeActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.ui.view.SizeAnmotionTextview;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteTipsDialogFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_vote_tips_layout)
    FrameLayout dialogLayout;
    @BindView(R.id.dialog_vote_tips_tips)
    TextView dialogTips;
    @BindView(R.id.dialog_vote_tips_des)
    LinearLayout dialogDes;
    @BindView(R.id.dialog_vote_tips_buy)
    LinearLayout dialogButton;

    /**
     * Set only by the two-argument constructor, and initView dereferences it, so the dialog must
     * be built through that constructor.
     */
    private PurchaseOption purchaseOption;
    /**
     * Static, so the value from the last setId call applies to whichever instance is shown; an
     * exchange row sends it as book_id.
     */
    public static long book_id;
    /**
     * Vote count sent with an exchange; while it is 0 an exchange row sends nothing and only
     * closes the dialog.
     */
    public static int num;

    public VoteTipsDialogFragment() {
    }

    /**
     * Call before the user taps an exchange row; the click handler reads both statics at tap time,
     * not when the dialog is built.
     */
    public static void setId(long mid, int snum){
        book_id = mid;
        num = snum;
    }

    public VoteTipsDialogFragment(FragmentActivity context, String info) {
        super(Gravity.CENTER, context);
        purchaseOption = HttpUtils.getGson().fromJson(info, PurchaseOption.class);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_reward_buydialog;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initInfo(String jsonString) {

    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        // The card is 80dp narrower than the screen; for example, a 1080px screen where dp2px
        // turns 80dp into 240px gives 840px.
        layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 80);
        dialogLayout.setLayoutParams(layoutParams);
        dialogLayout.setBackground(MyShape.setMyShape(activity, 5, ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
        dialogTips.setText(purchaseOption.title);
        // 描述
        if (purchaseOption.desc != null && purchaseOption.desc.length > 0) {
            // Each description line becomes a 25dp-tall row, indented 38dp and vertically
            // centered; a null or empty desc array adds no rows.
            for (String s : purchaseOption.desc) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 25));
                SizeAnmotionTextview sizeAnmotionTextview = new SizeAnmotionTextview(activity);
                sizeAnmotionTextview.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
                sizeAnmotionTextview.setMyText(activity, s, 1, ContextCompat.getColor(activity, R.color.main_color), 0);
                sizeAnmotionTextview.setTextSize(15);
                sizeAnmotionTextview.setPadding(ImageUtil.dp2px(activity, 38), 0, 0, 0);
                sizeAnmotionTextview.setGravity(Gravity.CENTER_VERTICAL);
                dialogDes.addView(sizeAnmotionTextview, layoutParams1);
            }
        }
        // 赠送和购买
        if (purchaseOption.items != null && !purchaseOption.items.isEmpty()) {
            // Each item becomes a centered 45dp row in main_color, added in list order, so list
            // order is on-screen order.
            for (MineModel item : purchaseOption.items) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageUtil.dp2px(activity, 45));
                SizeAnmotionTextview sizeAnmotionTextview = new SizeAnmotionTextview(activity);
                sizeAnmotionTextview.setMyText(activity, item.title, 1, ContextCompat.getColor(activity, R.color.main_color), 0);
                sizeAnmotionTextview.setTextSize(15);
                sizeAnmotionTextview.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
                sizeAnmotionTextview.setGravity(Gravity.CENTER);
                dialogButton.addView(sizeAnmotionTextview, layoutParams1);
                sizeAnmotionTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A "recharge" row opens RechargeActivity only while
                        // Constant.USE_Recharge() is true; otherwise the tap just closes the
                        // dialog.
                        if (item.action.equals("recharge") && Constant.USE_Recharge()) {
                            // 充值
                            Intent intent = new Intent(activity, RechargeActivity.class);
                            // The title extra is the currency unit followed by the localized
                            // recharge label; RechargeType is passed as the string "gold".
                            intent.putExtra("RechargeTitle", Constant.getCurrencyUnit(activity) + LanguageUtil.getString(activity, R.string.MineNewFragment_chongzhi));
                            intent.putExtra("RechargeRightTitle", LanguageUtil.getString(activity, R.string.BaoyueActivity_chongzhijilu));
                            intent.putExtra("RechargeType", "gold");
                            activity.startActivity(intent);
                        } else if(item.action.equals("exchange") && num != 0) {
                            // 赠送
                            ReaderParams paramsExchage = new ReaderParams(activity);
                            paramsExchage.putExtraParams("book_id", book_id);
                            paramsExchage.putExtraParams("num", num);
                            paramsExchage.putExtraParams("use_gold", 1);
                            // The request is asynchronous and dismissAllowingStateLoss below runs
                            // right after it is sent, so these callbacks fire after the dialog has
                            // closed and use activity for their toasts.
                            HttpUtils.getInstance().sendRequestRequestParams(activity,"/reward/ticket-vote",paramsExchage.generateParamsJson(),
                                    new HttpUtils.ResponseListener() {
                                        @Override
                                        public void onErrorResponse(String error) {
                                            // Only error strings beginning with "902" show the
                                            // not-enough-tickets toast; any other error, or a null
                                            // or empty one, shows nothing.
                                            if (!TextUtils.isEmpty(error) && error.startsWith("902")) {
                                                MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.monthly_ticket_enough));
                                            }

                                        }

                                        @Override
                                        public void onResponse(String result) {
                                            // The success toast and RefreshMine(3) go out for any
                                            // success reply, even an empty one, before the body is
                                            // parsed.
                                            MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.dialog_vote_success));
                                            EventBus.getDefault().post(new RefreshMine(3));
                                            if (TextUtils.isEmpty(result)) {
                                                return;
                                            }
                                            try {
                                                // When the JSON object holds ticket_num, that value
                                                // is sent as a string in BookBottomTabRefresh(2,
                                                // ...); a body that is not valid JSON lands in the
                                                // catch and skips only this event.
                                                JSONObject object = new JSONObject(result);
                                                if (object.has("ticket_num")) {
                                                    EventBus.getDefault().post(new BookBottomTabRefresh(2,object.getString("ticket_num")));
                                                }
                                            } catch (JSONException e) {
                                            }
                                        }
                                    });
                        }
                        // Runs after every tap, whatever the action, including one that matches
                        // neither branch; dismissAllowingStateLoss does not throw if the activity
                        // state was already saved.
                        dismissAllowingStateLoss();
                    }
                });
            }
        }
    }

    /**
     * The generated binding routes the close view here; the id check admits only that view.
     */
    @OnClick(R.id.dialog_vote_tips_close)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.dialog_vote_tips_close) {
            dismissAllowingStateLoss();

        }
    }
}
