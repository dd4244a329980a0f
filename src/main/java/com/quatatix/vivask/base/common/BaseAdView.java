/*
 * Serves as the base for full-screen ad views that subclasses drive through the abstract lifecycle
 * callbacks. Views are built on the application context inside a RelativeLayout root, while the
 * hosting activity is held only weakly and looked up again on each use. An optional
 * half-interstitial container centred in the root becomes the target returned by getContentView.
 * Events go out through BaseBroadcastReceiver tagged with the broadcast id, and a click action is
 * also forwarded to the registered listener. A blurred snapshot of the current screen can be laid
 * under everything else, and destroy detaches the config, the insets listener and the root's
 * children.
 */
package com.quatatix.vivask.base.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivask.AppActivityHolder;
import com.quatatix.vivask.base.blurkit.BlurKit;
import com.quatatix.vivask.base.utils.ObjectUtils;
import com.quatatix.vivask.base.utils.StringUtils;
import com.quatatix.vivask.base.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseAdView {

    /**
     * Held weakly so this view never keeps a finished activity reachable; getActivity falls back
     * to it only when the root layout cannot resolve one.
     */
    private final WeakReference<Activity> activityRef;
    protected Context context;
    protected RelativeLayout rootLayout;
    protected AdConfig adConfig;
    protected String broadcastId;
    /**
     * Stays null until layoutHalfInterstitial builds it, which is what switches getContentView
     * away from the root layout.
     */
    private RelativeLayout contentLayout;
    protected AdSize adSize;
    private ImageView blurImageView;
    private AdClickListener adClickListener;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Does nothing unless the bundle carries isHalfInterstitial set to true; any error while
     * sizing or attaching is swallowed, leaving the full-screen root in place.
     */
    protected void layoutHalfInterstitial(Context context, int viewId, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            boolean isHalfInterstitial = bundle.getBoolean("isHalfInterstitial", false);
            if (isHalfInterstitial) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                int height = context.getResources().getDisplayMetrics().heightPixels;
                AdSize adSize;
                // 6 selects the landscape layout: the long side runs horizontally
                if (viewId == 6) {
                    // Both branches take 85% of the shorter screen side and stretch the other side
                    // to 16:9, multiplying before dividing to keep integer precision; on a
                    // 1080x1920 screen the short side is 918 and the long side 918*16/9 = 1632, so
                    // landscape gets 1632x918 and portrait 918x1632.
                    int size = Math.min(width, height) * 85 / 100;
                    int finalWidth = size * 16 / 9;
                    adSize = new AdSize(finalWidth, size);
                } else {
                    int size = Math.min(width, height) * 85 / 100;
                    int finalHeight = size * 16 / 9;
                    adSize = new AdSize(size, finalHeight);
                }
                this.adSize = adSize;
                contentLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(adSize.getWidth(), adSize.getHeight());
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(relativeLayoutParams);

                // Clearing the root first leaves the centred container as its only child.
                rootLayout.removeAllViews();
                rootLayout.addView(contentLayout);
            }
        } catch (Throwable ignored) {

        }

    }

    protected BaseAdView(Activity activity, String broadcastId, AdConfig adConfig) {
        this.context = activity.getApplicationContext();
        this.activityRef = new WeakReference<Activity>(activity);
        this.broadcastId = broadcastId;
        this.adConfig = adConfig;
        this.rootLayout = new RelativeLayout(context);
    }

    // Lifecycle

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onAdShow();

    public abstract void onAdPause();

    public abstract void onAdResume();

    /**
     * Clears the insets listener installed through setWindowInsetsListener so the activity's decor
     * view stops calling back into this object, then empties the root layout.
     */
    public void destroy() {
        this.adConfig = null;
        if (Build.VERSION.SDK_INT >= 23) {
            Activity mActivity = getActivity();
            if (ObjectUtils.isNotNull(mActivity)) {
                mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
            }
        }
        if (ObjectUtils.isNotNull(rootLayout)) {
            rootLayout.removeAllViews();
        }

    }

    public void setWindowInsetsListener(View.OnApplyWindowInsetsListener listener) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 20) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setOnApplyWindowInsetsListener(listener);
        }
    }

    public void setAdClickListener(AdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }


    /**
     * Returns early with a warning when no broadcast id is set; otherwise broadcasts first and,
     * only for the exact action action.interstitial.click, also notifies the click listener.
     */
    protected void broadcastEvent(String intentAction) {
        if (broadcastId == null) {
            SigmobLog.w("Tried to broadcast a video event without a broadcast identifier to send to.");
            return;
        }
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, intentAction);

        if (ObjectUtils.isNotNull(adClickListener) && StringUtils.isNotEmpty(intentAction)) {
            if (intentAction.equals("action.interstitial.click")) {
                adClickListener.onAdClicked();
            }
        }
    }

    protected void broadcastIntEvent(String intentAction, int intExtra) {
        if (broadcastId == null) {
            SigmobLog.w("Tried to broadcast a video event without a broadcast identifier to send to.");
            return;
        }
        BaseBroadcastReceiver.broadcastAction(context, broadcastId
                , intentAction
                , intExtra
        );
    }

    protected void broadcastMapEvent(String intentAction, Map<String, Object> data) {
        if (broadcastId == null) {
            SigmobLog.w("Tried to broadcast a video event without a broadcast identifier to send to.");
            return;
        }
        // The map travels with the action and an int extra fixed at 0.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId
                , data
                , intentAction
                , 0
        );
    }


    // Helpers
    protected boolean isDialogShowing(Dialog dialog) {
        if (dialog == null) return false;
        return dialog.isShowing();
    }


    public void removeDimming() {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        getActivity().getWindow().setAttributes(params);
    }

    protected AdConfig getAdConfig() {
        return adConfig;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Returns the half-interstitial container if one was created, otherwise the root layout.
     */
    protected ViewGroup getContentView() {
        return contentLayout == null ? rootLayout : contentLayout;
    }

    /**
     * Prefers whatever activity ViewUtils.findActivity resolves from the root layout, then the
     * weakly held constructor activity, and returns null once that has been collected.
     */
    protected Activity getActivity() {
        Activity activity = ViewUtils.findActivity(rootLayout);
        if (activity != null) {
            return activity;
        } else {
            return activityRef == null ? null : activityRef.get();
        }
    }

    public void addBlurLayer() {
        try {
            blurBackground();
            if (blurImageView == null) {
                return;
            }
            // Index 0 puts the full-size blur behind every other child of the root; it is added
            // only when blurBackground produced an image view, and any failure just leaves no
            // blur.
            rootLayout.addView(blurImageView, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable ignored) {

        }
    }

    /**
     * Snapshots the first child of the content frame of the activity AppActivityHolder reports as
     * current, which need not be this view's activity, and blurs it with radius 25. Returns
     * silently when any of those views is missing.
     */
    private void blurBackground() {
        Activity activity = AppActivityHolder.getCurrentActivity();
        ViewGroup contentView = getContentView();
        if (activity == null || contentView == null) {
        } else {
            final ViewGroup decorView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            if (decorView == null) {
                return;
            }
            final View screenShotView = decorView.getChildAt(0);
            if (screenShotView == null) {
                return;
            }
            BlurKit.init(context);
            Bitmap mNormalBlurBitmap = BlurKit.getInstance().blur(screenShotView, 25);
            // The image view is reused across calls, so repeated blurs only swap its bitmap.
            if (blurImageView == null) {
                blurImageView = new ImageView(context);
            }
            blurImageView.setImageBitmap(mNormalBlurBitmap);
        }

    }

    public void releaseBlurView() {
        if (blurImageView == null) {
            return;
        }
        try {
            ViewUtils.removeFromParent(blurImageView);
            // Dropping the reference makes the next addBlurLayer build a fresh image view.
            blurImageView = null;
        } catch (Throwable igone) {

        }

    }

    public abstract void onAdReady();

    public abstract void onAdClose();

    /**
     * Subclasses override this to refuse closing; the base always allows it.
     */
    public boolean isCloseable() {
        return true;
    }

    public interface AdClickListener {
        void onAdClicked();
    }
}
