/*
 * Builds the shared frame for banner-style self-rendered native ads: the constructor inflates a
 * subclass-supplied layout, nests it in the ad's own container when one is given, looks up the
 * standard views by resource name, and wires close, shade and ad events back to the owning
 * AdControl's listener. Subclasses supply the layout through getLayoutId and fill the looked-up
 * views in renderView, which BannerViewManager calls later. Because getLayoutId and bindListener
 * run inside this constructor, subclass overrides run before the subclass's own field
 * initializers.
 */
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
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;

/**
 * 自渲染广告，banner样式基类
 */
public abstract class BannerBaseView extends FrameLayout {
    public View adView;
    public Context context;
    public ViewGroup adPostGroup;
    public TextView adTittleText;
    public TextView adDescText;
    public TextView adCtaText;
    public ImageView adPostImage;
    public FrameLayout adMediaLayout;
    public ImageView adCloseImage;

    /**
     * Taken from baseControl once, in the constructor; tapping close destroys it.
     */
    public WMNativeAdData nativeAdData;
    /**
     * Display size in pixels, captured once at construction.
     */
    public int screenWidth;
    public int screenHeight;
    protected final TextView adTextView;

    public AdControl baseControl;
    public ViewGroup clickLayout;
    public ImageView adLogoImage;
    public View adBgShade;
    public ViewGroup llAdGroup;
    public ImageView blurImage;

    /**
     * adControl must be non-null and return non-null native data, since both are dereferenced
     * before any check.
     */
    public BannerBaseView(Context context, AdControl adControl) {
        super(context);

        this.context = context;
        baseControl = adControl;
        nativeAdData = baseControl.getNativeAdData();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // Inflated without a parent; the branch below decides where it is attached.
        adView = FrameLayout.inflate(context, getLayoutId(context), null);
        ViewGroup adContainer = nativeAdData.getNativeAdContainer(context);

        // With a container from the native data, that container becomes this frame's child, is
        // emptied, and then holds adView, so the ad's container wraps the rendered layout; without
        // one, adView is added directly.
        if (adContainer != null) {
            //广告内容填充到广告容器
            addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adContainer.removeAllViews();
            adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // IDs are resolved by name at runtime; the layout must include the close image and
        // background shade, because listeners are set on them below without null checks, while
        // other views may come back null.
        clickLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_click_group"));
        adPostGroup = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_post_group"));
        adBgShade = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_bg_shade"));
        llAdGroup = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_ll_ad_group"));
        blurImage = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_blur_image"));

        adMediaLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_post_media"));
        adPostImage = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_post_image"));
        adLogoImage = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_logo_image"));
        adTextView = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_ad_text"));
        adTittleText = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_tittle_tv"));
        adDescText = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_desc_tv"));
        adCtaText = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_cta_bt"));
        adCloseImage = adView.findViewById(ResourceUtil.getId(context, "tobid_banner_close_image"));

        // The listener is told of the close before the native data is destroyed.
        adCloseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adControl.getListener() != null) {
                    adControl.getListener().onAdClose();
                }
                if (nativeAdData != null) {
                    nativeAdData.destroy();
                }
            }
        });

        // Giving the shade a click listener makes it clickable, so taps landing on it are consumed
        // here and only logged.
        adBgShade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WMLogUtil.d("BannerBaseView", "--------adBgShade------click is not pass------------");
            }
        });

        bindListener();
    }

    /**
     * Forwards the native ad's events to baseControl's listener: exposure as onAdShow, click as
     * onAdClick, error as onAdShowError. Nothing is bound when nativeAdData is null.
     */
    public void bindListener() {
        if (nativeAdData != null) {
            nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                @Override
                public void onADExposed(AdInfo adInfo) {
                    WMLogUtil.d("BannerBaseView", "----------onADExposed----------");
                    if (baseControl.getListener() != null) {
                        baseControl.getListener().onAdShow();
                    }
                }

                @Override
                public void onADClicked(AdInfo adInfo) {
                    WMLogUtil.d("BannerBaseView", "----------onADClicked----------");
                    if (baseControl.getListener() != null) {
                        baseControl.getListener().onAdClick();
                    }
                }

                @Override
                public void onADError(AdInfo info, WindMillError error) {
                    WMLogUtil.d("BannerBaseView", "----------onADError----------" + error.toString());
                    if (baseControl.getListener() != null) {
                        // The WindMillError is rewrapped as a WMAdapterError with the same code
                        // and message; the control is destroyed only after the listener has been
                        // told.
                        baseControl.getListener().onAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
                    }
                    if (baseControl != null) {
                        baseControl.destroy();
                    }
                }

                @Override
                public void onADRenderSuccess(AdInfo info, View view, float width, float hight) {
                    // Render success is only logged here; BannerViewManager sends its own success
                    // callback after renderView.
                    WMLogUtil.d("BannerBaseView", "----------onRenderSuccess----------");
                }
            });
        }
    }

    /**
     * 渲染相关数据，View
     */
    public abstract void renderView();

    public abstract int getLayoutId(Context context);

    public int dp2px(Context context, float dpVal) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
