/*
 * Shows a bottom sheet that lets a reader unlock a comic chapter by watching a rewarded video,
 * buying VIP, or opening the ad-free-day page. dialog builds the sheet and preloads a reward ad. A
 * tap on the watch button sets a shared one-element flag, disables the button and calls
 * loadRewardVideo, which plays the ad and reports it to the server. The server reply goes to
 * handleUnlockRewardSuccess, or to reconcileUnlockRewardResult if the report fails.
 * handleUnlockRewardSuccess shows a toast, closes the sheet, posts RefreshMine and makes a
 * ComicLookActivity host reload the chapter.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.eventbus.RefreshMine;
import com.allarix.oms.app.mm.mh.ui.activity.AdFreeDayActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicLookActivity;
import com.allarix.oms.app.mm.mh.ui.activity.RechargeActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.AdHttp;
import com.allarix.oms.app.mm.mh.ui.bwad.TTAdShow;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.ComicAdUnlockManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUnlockClickDialog {

    /**
     * 广告点击对话框
     */
    private static void dialog(final Activity activity, Bundle bundle) {
        // Bundle.getLong returns 0 when comic_id is missing. from defaults to book_detail, and
        // only the value book_shelf changes the layout.
        final long comic_id = bundle.getLong(ContentType.comic_id);
        String from = bundle.getString("from","book_detail");
        // A one-element array lets the anonymous listener and the ad callbacks read and write the
        // same in-flight flag, which blocks a second reward request while one is running.
        final boolean[] rewardSubmitting = {false};
        // 构建Dialog
        final Dialog dialog = new DialogBaseDisableKeyDown(activity, R.style.NormalDialogStyle); //填充对话框的布局
        @SuppressLint("InflateParams")
        View inflate = View.inflate(activity, R.layout.dialog_ad_reward_click, null);
        inflate.setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 5), Color.TRANSPARENT));
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度
        lp.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
        //设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        // 点击空白处不隐藏
        dialog.setCanceledOnTouchOutside(false);

        TextView goto_vip = inflate.findViewById(R.id.ad_click_goto_vip);
        TextView go_day_free = inflate.findViewById(R.id.ad_click_goto_day_free);
        TextView look_ad = inflate.findViewById(R.id.ad_reward_look);
        TextView bottom_tips = inflate.findViewById(R.id.ad_reward_bottom_tips);
        View finish = inflate.findViewById(R.id.dialog_ad_click_finish);

        int startColo_shizi = Color.parseColor("#EBD0D8"); // 开始颜色
        int endColor_shizi = Color.parseColor("#e4c9cf"); // 结束颜色
        // 设置支持渐变的圆角背景（颜色，渐变颜色，圆角半径，描边）
        int dp2px = ImageUtil.dp2px(activity, 30);
        int radius = dp2px; // 圆角半径
        int stroke = 0; // 不需要描边
        look_ad.setBackground(
                MyShape.setGradient(startColo_shizi, endColor_shizi, radius, stroke)
        );

        int startColor_zuanshi = Color.parseColor("#f4d2b2"); // 开始颜色
        int endColor_zuanshi = Color.parseColor("#cc986e"); // 结束颜色
        goto_vip.setBackground(
                MyShape.setGradient(startColor_zuanshi, endColor_zuanshi, radius, stroke)
        );
        go_day_free.setBackground(
                MyShape.setGradient(
                        ContextCompat.getColor(activity, R.color.ad_free_day_button_start),
                        ContextCompat.getColor(activity, R.color.ad_free_day_button_end),
                        radius, stroke)
        );
        go_day_free.setTextColor(ContextCompat.getColor(activity, R.color.ad_free_day_button_text));
        bottom_tips.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        // Preloading uses a copy that carries position 24, so the caller's bundle is not changed
        // at this point; loadRewardVideo later writes the same position into the original bundle.
        Bundle preloadBundle = new Bundle(bundle);
        preloadBundle.putInt("position", 24);
        TTAdShow.preloadRewardAd(activity, preloadBundle);

        goto_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens recharge in vip_exchange mode and finishes the host activity; the sheet
                // itself is not dismissed here.
                activity.startActivity(new Intent(activity, RechargeActivity.class)
                        .putExtra("RechargeTitle", LanguageUtil.getString(activity,R.string.ExchangeVipActivity_title))
                        .putExtra("RechargeType", "vip_exchange"));
                activity.finish();
            }
        });

        go_day_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts AdFreeDayActivity on top and leaves both the sheet and its host open.
                activity.startActivity(new Intent(activity, AdFreeDayActivity.class));
            }
        });

        look_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps are ignored while a request is running. The flag and the button's
                // enabled state are reset when the flow ends in success, in a declined ad, or in a
                // reconciled result.
                if (rewardSubmitting[0]) {
                    return;
                }
                rewardSubmitting[0] = true;
                look_ad.setEnabled(false);
                loadRewardVideo(activity, dialog, bundle, look_ad, rewardSubmitting);

            }
        });


        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from ComicLookActivity also finishes that activity; from any other host
                // only the sheet closes.
                dialog.dismiss();
                if (activity instanceof ComicLookActivity) {
                    activity.finish();
                }
            }
        });

        // Only when the sheet is opened from the book shelf does it show a link to the comic's
        // detail page. The link passes comic_id to ComicInfoActivity and finishes the host.
        if(from.equals("book_shelf")){
            TextView goto_detail = inflate.findViewById(R.id.ad_click_goto_detail);
            goto_detail.setVisibility(View.VISIBLE);
            goto_detail.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
            goto_detail.setBackground(MyShape.setMyshapeStroke(activity,30,1,ContextCompat.getColor(activity,R.color.gray_b0),ColorsUtil.getAppBgWhiteOrBlackColor(activity)));
            goto_detail.setOnClickListener((v)->{
                Intent intent = new Intent();
                intent.setClass(activity,ComicInfoActivity.class);
                intent.putExtra(ContentType.comic_id,comic_id);
                activity.startActivity(intent);
                activity.finish();
            });
        }

        dialog.show();

    }

    /**
     * Shows a wait dialog, then loads and plays a reward ad at position 24. The first callback
     * gets whether the video completed. On true, the server is told through advertVideoCallback
     * with the ad-unlock-chapter key. On false, the flag and the button are reset and the wait
     * dialog closes. The second callback handles a failed load and starts a new preload.
     */
    private static void loadRewardVideo(Activity activity, Dialog dialog, Bundle bundle,
                                        TextView look_ad, boolean[] rewardSubmitting) {
        WaitDialogUtils.showDialog(activity, 1);
        // Position is written into the caller's bundle before the copy is made, so the retry
        // preload in the failure branch uses the same position.
        bundle.putInt("position", 24);
        Bundle failedPreloadBundle = new Bundle(bundle);
        TTAdShow.loadRewardAd(activity, bundle,
                (ttVideoAdOk, advertId) -> {
                    if (ttVideoAdOk) {
                        // The wait dialog is shown again with a reward-in-progress message while
                        // the server records the view.
                        WaitDialogUtils.showDialog(activity, 1, "奖励发放中...", false);
                        AdHttp.advertVideoCallback(activity, "ad-unlock-chapter",
                                result -> {
                                    rewardSubmitting[0] = false;
                                    look_ad.setEnabled(true);
                                    handleUnlockRewardSuccess(activity, dialog, result);
                                },
                                error -> {
                                    // A failed report is not treated as a failed unlock; the
                                    // unlock status is checked before any error is shown.
                                    reconcileUnlockRewardResult(activity, dialog, look_ad, rewardSubmitting);
                                });
                    } else {
                        rewardSubmitting[0] = false;
                        look_ad.setEnabled(true);
                        WaitDialogUtils.dismissDialog();
                    }
                },
                (error) -> {
                    if (!rewardSubmitting[0]) {
                        look_ad.setEnabled(true);
                        WaitDialogUtils.dismissDialog();
                    }
                    TTAdShow.preloadRewardAd(activity, failedPreloadBundle);
                });
    }

    /**
     * Asks the server for the comic's unlock status after the reward report failed. Both outcomes
     * first reset the flag and re-enable the button. If shouldSkipUnlockPopup is true, the unlock
     * counts as granted and the status reply goes to handleUnlockRewardSuccess. Otherwise, and on
     * any request error, the wait dialog closes and a failure toast appears.
     */
    private static void reconcileUnlockRewardResult(Activity activity, Dialog dialog,
                                                    TextView look_ad, boolean[] rewardSubmitting) {
        AdHttp.getComicUnlockStatus(activity, result -> {
            rewardSubmitting[0] = false;
            look_ad.setEnabled(true);
            if (ComicAdUnlockManager.shouldSkipUnlockPopup(activity)) {
                handleUnlockRewardSuccess(activity, dialog, result);
                return;
            }
            WaitDialogUtils.dismissDialog();
            MyToash.ToashError(activity, "奖励发放失败，请稍后重试");
        }, error -> {
            rewardSubmitting[0] = false;
            look_ad.setEnabled(true);
            WaitDialogUtils.dismissDialog();
            MyToash.ToashError(activity, "奖励发放失败，请稍后重试");
        });
    }

    /**
     * Turns a server reply into a success toast and refreshes the screens. The title starts as a
     * fixed success text. It is replaced by the reply's title field when the reply is non-empty
     * JSON that contains one.
     */
    private static void handleUnlockRewardSuccess(Activity activity, Dialog dialog, String result) {
        WaitDialogUtils.dismissDialog();
        String title = "获取奖励成功";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
            } catch (JSONException e) {
                // Keeps the default title when the response is not valid JSON.
            }
        }
        // While the popup-free period is active, the stored expiry time (0 when never saved) is
        // formatted and appended, so the toast says how long the sheet will not be shown. An empty
        // formatted text leaves the title unchanged.
        if (ComicAdUnlockManager.isPopupFreeActive(activity)) {
            String expireText = ComicAdUnlockManager.formatExpireTime(activity,
                    ShareUitls.getLong(activity, "COMIC_AD_POPUP_FREE_EXPIRE_AT", 0));
            if (!TextUtils.isEmpty(expireText)) {
                title = title + "，" + expireText + "内不再提醒";
            }
        }
        dialog.dismiss();
        MyToash.ToashSuccess(activity, title);
        // RefreshMine(3) notifies subscribers. A ComicLookActivity host then clears its runtime
        // unlock cache before reloading the current chapter, in that order.
        EventBus.getDefault().post(new RefreshMine(3));
        if (activity instanceof ComicLookActivity) {
            ComicLookActivity comicLookActivity = (ComicLookActivity) activity;
            comicLookActivity.invalidateAdUnlockRuntimeCache();
            comicLookActivity.reloadCurrentChapterAfterUnlock();
        }
    }

    /**
     * 展示广告的逻辑
     * @param activity
     * @param dialog
     */
    private static void loadFullScreen(Activity activity, Dialog dialog) {
        WaitDialogUtils.showDialog(activity, 1);
        TTAdShow.loadScreenAd(activity, 24, new TTAdShow.OnRewardVerify() {
            @Override
            public void onReward(boolean isVerify, String msg) {
                WaitDialogUtils.dismissDialog();
                if (isVerify) {
                    WaitDialogUtils.showDialog(activity, 1, "奖励发放中...", false);
                    AdHttp.advertVideoCallback(activity, "ad-unlock-chapter",
                            data -> {
                                WaitDialogUtils.dismissDialog();
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    if (jsonObject.has("title")) {
                                        String title = jsonObject.getString("title");
                                        MyToash.ToashSuccess(activity, title);

                                    }
                                    EventBus.getDefault().post(new RefreshMine(3));
                                    if (activity instanceof ComicLookActivity) {
                                        dialog.dismiss();
                                        ((ComicLookActivity) activity).reloadCurrentChapterAfterUnlock();
                                    }
                                } catch (JSONException ignored) {
                                }
                            }, error -> {
                                WaitDialogUtils.dismissDialog();
                                MyToash.ToashError(activity, "奖励发放失败，请稍后重试");
                            });
                }
            }
        });
    }


    /**
     * Opens the sheet with an empty bundle, so comic_id reads as 0 and from as book_detail.
     */
    public static void showDialog(Activity activity) {
        dialog(activity, new Bundle());
    }

    public static void showDialog(Activity activity, Bundle bundle) {
        dialog(activity, bundle);
    }

    /**
     * These are the bundle keys that callers use to pass ids into showDialog.
     */
    public static class ContentType {
        public static final String book_id = "book_id";
        public static final String comic_id = "comic_id";
    }
}
