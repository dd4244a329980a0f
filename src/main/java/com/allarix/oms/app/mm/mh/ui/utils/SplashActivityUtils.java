/*
 * Runs a splash screen: a countdown handler, an image or third-party splash ad chosen from a
 * PublicIntent configuration, routing of a tap on the ad, and the first-run authorization dialog.
 * setStartPage must run before lordAd, because lordAd reads startPage and skipText without a null
 * check. Handler message 0 ticks a countdown once a second and updates the skip label, and message
 * 3 is a 5-second timeout while the ad SDK loads. Both end in activity.gotoMainActivity(1). finish
 * destroys the ad and drops the handler, and every send checks the handler for null, so no message
 * is queued afterwards.
 */
package com.allarix.oms.app.mm.mh.ui.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BWNApplication;
import com.allarix.oms.app.mm.mh.model.PublicIntent;
import com.allarix.oms.app.mm.mh.ui.activity.MainActivity;
import com.allarix.oms.app.mm.mh.ui.activity.SplashActivity;
import com.allarix.oms.app.mm.mh.ui.bwad.hj.HjSplashAd;
import com.allarix.oms.app.mm.mh.ui.dialog.AuthorityDialogFragment;
import com.allarix.oms.app.mm.mh.ui.push.PushBeanManager;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;
import com.allarix.oms.app.mm.mh.utils.UpdateApp;

public class SplashActivityUtils {
    public FrameLayout adSplashLayout;
    public PublicIntent startPage;
    private HjSplashAd hjSplashAd;
    /**
     * Seconds left on the countdown. The first tick arrives at once and lowers it to 5, then one
     * tick a second shows 4 down to 1, and the tick that reaches 0 opens the main screen, about
     * five seconds in all.
     */
    private int time = 6;
    public String skipText;
    public SplashActivity activity;
    /**
     * Handler() binds to the Looper of the thread that builds this object, so the object must be
     * created on the UI thread for the label updates to be valid.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) return;
            switch (msg.what) {
                case 0:
                    time--;
                    // At time 3 the label reads "3 " plus skipText. At 0 it shows skipText alone.
                    activity.activity_home_viewpager_sex_next.setText((time == 0 ? "" : time + " ") + skipText);
                    if (time == 0) {
                        activity.gotoMainActivity(1);
                    } else {
                        // finish sets handler to null, so this check ends the tick chain after the
                        // splash is closed.
                        if (handler != null)
                            handler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 3:
                    activity.gotoMainActivity(1);
                    break;
            }
        }
    };

    public SplashActivityUtils(SplashActivity activity) {
        this.activity = activity;
        // The layout is copied at construction, so the activity must set adSplashLayout before
        // creating this object.
        this.adSplashLayout = activity.adSplashLayout;
    }

    final void initInfo(UpdateApp.UpdateAppInterface updateAppInterface) {
        // Writing false makes showAccessDialog skip the dialog on later launches.
        ShareUitls.putBoolean(activity, "IsShowAccessPermission", false);
        BWNApplication.applicationContext.initApp();
        requestReadPhoneState(updateAppInterface);
    }

    /**
     * 展示图片广告
     */
    private void loadImgAd() {
        // Placeholder count shown until the immediate first tick writes the real label.
        activity.activity_home_viewpager_sex_next.setText("5" + skipText);
        Glide.with(activity).load(startPage.image).centerCrop()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(activity.activity_splash_im);
        activity.activity_home_viewpager_sex_next.setVisibility(View.VISIBLE);
        if (handler != null)
            handler.sendEmptyMessageDelayed(0, 0);
    }

    public void finish() {
        if (hjSplashAd != null) {
            hjSplashAd.destroy();
            hjSplashAd = null;
        }
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(3);
            handler = null;
        }
    }

    /**
     * 请求广告
     */
    public boolean lordAd() {
        MyToash.Log("HTTP2--2", startPage.skip_type + "");
        // Skip types up to 4, and type 8, prefer the configured image and fall back to the ad SDK
        // only when the image is empty. Every other type ignores the image. The method returns
        // true when an image or an SDK ad was started, and false when there was nothing to show.
        if (startPage.skip_type <= 4 || startPage.skip_type == 8) {
            if (TextUtils.isEmpty(startPage.image)) {
                if (!TextUtils.isEmpty(startPage.ad_android_key)) {
                    activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
                    if (handler != null) {
                        // Pending countdown ticks are removed so they cannot open the main screen
                        // while the SDK ad shows. Message 3 opens it after 5 seconds if the SDK
                        // never calls back.
                        handler.removeMessages(0);
                        handler.removeMessages(3);
                        handler.sendEmptyMessageDelayed(3, 5 * 1000);
                    }
                    hjSplashAd = new HjSplashAd(activity, startPage.ad_android_key, startPage.ad_android_key, adSplashLayout, new HjSplashAd.Callback() {
                        @Override
                        public void onAdFailed(int erroCode, String erroMsg) {
                            activity.gotoMainActivity(1);
                        }

                        @Override
                        public void onAdClosed() {
                            activity.gotoMainActivity(1);
                        }
                    });
                    hjSplashAd.load();
                    return true;
                } else
                    return false;
            } else {
                loadImgAd();
                return true;
            }
        }
        if (!TextUtils.isEmpty(startPage.ad_android_key)) {
            activity.activity_home_viewpager_sex_next.setVisibility(View.GONE);
            if (handler != null) {
                handler.removeMessages(0);
                handler.removeMessages(3);
                handler.sendEmptyMessageDelayed(3, 5 * 1000);
            }
            hjSplashAd = new HjSplashAd(activity, startPage.ad_android_key, startPage.ad_android_key, adSplashLayout, new HjSplashAd.Callback() {
                @Override
                public void onAdFailed(int erroCode, String erroMsg) {
                    activity.gotoMainActivity(1);
                }

                @Override
                public void onAdClosed() {
                    activity.gotoMainActivity(1);
                }
            });
            hjSplashAd.load();
            return true;
        } else
            return false;
    }

    /**
     * ad口按钮需要外部处理去哪个页面
     */
    public void onClick() {
        // The tap is ignored unless startPage is set, its skip type is positive and not 5, and it
        // has content to open.
        if (startPage != null && startPage.skip_type != 5 && startPage.skip_type > 0 && !TextUtils.isEmpty(startPage.content)) {
            // With HOME_AD the target opens directly and the splash always finishes, even when
            // intentTo returns no intent.
            if (activity.HOME_AD) {
                Intent intent = PublicIntent.intentTo(activity, startPage.skip_type, startPage.content, startPage.title);
                if (intent != null) {
                    // Disabling the image blocks repeated taps while the next screen starts.
                    activity.activity_splash_im.setEnabled(false);
                    activity.startActivity(intent);
                }
                activity.finish();
            } else {
                // If PushBeanManager already holds a pending target, the tap does nothing, so a
                // second tap cannot queue another one.
                if (PushBeanManager.getInstance().getPushManager() != null)
                    return;
                activity.activity_splash_im.setEnabled(false);
                // The target's title, content and skip type are stored in PushBeanManager, then
                // MainActivity is started with isDefaultOpen. The splash is only flagged with
                // isJump and is not finished here.
                PushBeanManager.getInstance().setPushManager(startPage.title, startPage.content, String.valueOf(startPage.skip_type));
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                intent.putExtra("isDefaultOpen", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_alpha_open, R.anim.activity_stay);
                activity.isJump = true;
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void requestReadPhoneState(UpdateApp.UpdateAppInterface updateAppInterface) {
        // Moves on at once by calling Next with an empty string and null.
        updateAppInterface.Next("", null);
    }

    public void onNewIntent(Intent intent) {
    }

    public void setStartPage(PublicIntent startPage) {
        // Each call writes USE_AD_HOME as true and reloads the localized skip label.
        ShareUitls.putBoolean(activity, "USE_AD_HOME", true);
        this.startPage = startPage;
        skipText = LanguageUtil.getString(activity, R.string.splashactivity_skip);
    }

    public void showAccessDialog(UpdateApp.UpdateAppInterface updateAppInterface) {
        // The default true shows the dialog until initInfo stores false. Declining once shows a
        // second dialog with flag 2, and declining that finishes the activity. Accepting either
        // one runs initInfo.
        if (ShareUitls.getBoolean(activity, "IsShowAccessPermission", true))
            adSplashLayout.post(() -> {
                AuthorityDialogFragment authorityDialogFragment = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {

                    @Override
                    public void fail() {
                        AuthorityDialogFragment authorityDialogFragment = new AuthorityDialogFragment(activity, new AuthorityDialogFragment.OkCommit() {

                            @Override
                            public void fail() {
                                activity.finish();
                            }

                            @Override
                            public void success() {
                                initInfo(updateAppInterface);
                            }
                        });
                        authorityDialogFragment.setflag(2);
                        authorityDialogFragment.show(activity.getSupportFragmentManager(), "AuthorityDialogFragmentAgain");
                    }

                    @Override
                    public void success() {
                        initInfo(updateAppInterface);
                    }
                });
                authorityDialogFragment.show(activity.getSupportFragmentManager(), "AuthorityDialogFragment");
            });
        else requestReadPhoneState(updateAppInterface);

    }
}
