package com.quatatix.vivatb.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatix.vivacn.common.utils.ResourceUtil;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.util.Random;

/**
 * 自渲染广告，开屏样式基类: inflates the subclass's layout, binds the shared views by resource
 * name, counts down the skip label and closes at its end or on a tap of it.
 */
public abstract class SplashBaseView extends FrameLayout {
    public View adView;
    public WMNativeAdData nativeAdData;
    public AdControl baseControl;
    public int width;
    public int height;

    public TextView adTittleText;
    public TextView adDescText;
    public TextView adCtaText;
    public ImageView adIcon;
    public ImageView adPostImage;
    public FrameLayout adMediaLayout;
    public ImageView blurImage;
    public ImageView adLogoImage;
    public TextView adTextView;
    public View adSkipShade;
    public View adSoundSkipLayout;
    public View iconTextLayout;
    public ImageView soundImage;
    public TextView adSkipText;

    /**
     * 1..100, compared with the mistake-click rate.
     */
    public int ranDom;

    private CountDownHelper skipTimer;
    private boolean closed;

    public SplashBaseView(Context context, int w, int h, AdControl adControl) {
        super(context);
        width = w;
        height = h;
        baseControl = adControl;
        nativeAdData = adControl.getNativeAdData();
        // nextInt(100) gives 0..99, so the result always lies between 1 and 100.
        ranDom = new Random().nextInt(100) + 1;

        // Inflated without a parent, so the root's own layout params are dropped; its size comes
        // from the w by h params below.
        adView = FrameLayout.inflate(context, getLayoutId(context), null);
        // As in the banner template: a network that binds its ad in its own container gets the
        // page inside it.
        ViewGroup adContainer = nativeAdData.getNativeAdContainer(context);
        if (adContainer != null) {
            addView(adContainer, new ViewGroup.LayoutParams(w, h));
            // Emptied first, so the page becomes the container's only child.
            adContainer.removeAllViews();
            adContainer.addView(adView, new ViewGroup.LayoutParams(w, h));
        } else {
            addView(adView, new ViewGroup.LayoutParams(w, h));
        }

        // A layout missing one of these names leaves that field null. Only tobid_splash_skip_text
        // must exist, because it gets a click listener at once.
        adTittleText = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_tittle_tv"));
        adDescText = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_desc_tv"));
        adCtaText = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_cta_bt"));
        adIcon = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_icon_image"));
        adPostImage = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_post_image"));
        adMediaLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_post_media"));
        blurImage = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_blur_image"));
        adLogoImage = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_logo_image"));
        adTextView = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_ad_text"));
        adSkipShade = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_skip_shade"));
        adSoundSkipLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_sound_and_skip_layout"));
        iconTextLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_icon_text_layout"));
        soundImage = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_sound_image"));
        adSkipText = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_skip_text"));

        adSkipText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap and the countdown's end may both reach close(); its flag lets only the
                // first through.
                close();
            }
        });
        // Each callback reads baseControl's listener when the event fires, and a null listener
        // drops the event.
        bindListener();
    }

    /**
     * Passes the native ad's exposure, click and error events to baseControl's listener; render
     * success is ignored.
     */
    private void bindListener() {
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                if (baseControl.getListener() != null) {
                    baseControl.getListener().onAdShow();
                }
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                if (baseControl.getListener() != null) {
                    baseControl.getListener().onAdClick();
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError error) {
                if (baseControl.getListener() != null) {
                    // The adapter error keeps the mediation error's code and message.
                    baseControl.getListener().onAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is created once per view; attaching again does not build a new one.
        if (skipTimer == null) {
            // The total comes in seconds and the timer takes milliseconds, ticking every 1000: a
            // total of 5 gives 5000 ms. The 1000L keeps the product in long.
            skipTimer = new CountDownHelper(baseControl.getNativeTotalTime(5) * 1000L, 1000);
            skipTimer.setListener(new CountDownHelper.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds, truncated: 4999 ms left shows "跳过 4".
                    adSkipText.setText("跳过 " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // The countdown's end closes the template just like a tap on skip.
                    close();
                }
            });
            skipTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (skipTimer != null) {
            // Stops the ticks once the view is no longer in a window.
            skipTimer.release();
        }
    }

    /**
     * Takes the template away and tells the listener once.
     */
    private void close() {
        if (closed) {
            return;
        }
        // Set before any other step, so a second close() returns at once even while this one is
        // running.
        closed = true;
        if (skipTimer != null) {
            skipTimer.release();
        }
        // A view already taken off its parent skips this step and still reports the close.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (baseControl.getListener() != null) {
            baseControl.getListener().onAdClose();
        }
    }

    /**
     * 渲染相关数据，View
     */
    public abstract void renderView();

    public abstract int getLayoutId(Context context);

    public int dp2px(Context context, float dpVal) {
        // Adding 0.5f rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
