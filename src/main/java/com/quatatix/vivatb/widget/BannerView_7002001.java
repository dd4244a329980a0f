/*
 * Builds a small-image banner that is 320:50 by default, sized from the caller's width and height
 * in dp or from the screen width, and fills it from a native ad object. The constructor computes
 * container and creative sizes, shrinks fonts and margins through scaleViews when the creative
 * would be taller than the banner, applies the sizes to the click layout and the creative group,
 * then picks the ad-source logo and mute setting. renderView fills the text, blurred background
 * and image or video views. It then hands the click targets to nativeAdData. The view fields and
 * nativeAdData come from BannerBaseView.
 */
package com.quatatix.vivatb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivacn.common.utils.ResourceUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMViewBinder;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.BitmapBlurUtil;
import com.quatatix.vivatb.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小图横幅广告视图，默认宽高比 320:50
 */
public class BannerView_7002001 extends BannerBaseView {

    /**
     * Pixel sizes shared by the constructor and scaleViews; scaleViews overwrites adWidth and
     * adHeight before the constructor applies them to the layout.
     */
    private int containerWidth;
    private int bannerHeight;
    private int adWidth;
    private int adHeight;

    public BannerView_7002001(Context context, int parentWidth, int parentHeight, AdControl adControl) {
        super(context, adControl);

        WMLogUtil.i("--------------BannerView_7002001-------------" + parentWidth + ":" + parentHeight);

        // A non-positive width or height means the caller gave none, so the screen width and a
        // 50/320 share of it are used; 1080 px wide gives a height of 1080*50/320 = 168 after
        // integer division.
        containerWidth = parentWidth > 0 ? dp2px(context, parentWidth) : screenWidth;
        bannerHeight = parentHeight > 0 ? dp2px(context, parentHeight) : (screenWidth * 50)/320;

        // The creative takes a quarter of the width left after 20dp, at 16:9; with 1080 px at
        // density 3 this is (1080-60)/4 = 255 wide and 255*9/16 = 143 high.
        adWidth = (containerWidth - dp2px(context, 20.0F)) / 4;
        adHeight = adWidth * 9 / 16;

        // Scaling only happens for an explicit height, because the default 50/320 height is not
        // checked against the creative; factor is below 1 here, e.g. 120/143 ≈ 0.84 for a 40dp
        // banner at density 3.
        if (parentHeight > 0 && adHeight > bannerHeight) {
            float factor = (float) bannerHeight / adHeight;
            scaleViews(factor);
        }

        // The clickable root takes the full banner size; if it has no layout params yet, the size
        // is not applied.
        ViewGroup.LayoutParams lp = clickLayout.getLayoutParams();
        if (lp != null) {
            lp.width = containerWidth;
            lp.height = bannerHeight;
            clickLayout.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams postGroupLp = adPostGroup.getLayoutParams();
        if (lp != null) {
            postGroupLp.width = adWidth;
            postGroupLp.height = adHeight;
            adPostGroup.setLayoutParams(postGroupLp);
        }

        // The creative group's parent gets the same size so that it does not stretch beyond the
        // creative; a parent without layout params would throw here.
        View parent = (View) adPostGroup.getParent();
        if (parent != null) {
            lp = parent.getLayoutParams();
            lp.width = adWidth;
            lp.height = adHeight;
            parent.setLayoutParams(lp);
        }
        // Runs last, after all sizing, so the logo is chosen only once the layout is settled; any
        // exception inside is caught there.
        setAdLogo();
    }

    /**
     * Sets the video sound state for network ids 1 and 21 and shows a logo chosen by network id;
     * exceptions, such as nativeAdData being null, are printed and swallowed.
     */
    private void setAdLogo() {
        try {
            if (nativeAdData.getNetworkId() == 1 ||
                    nativeAdData.getNetworkId() == 21) {
                // Only a value of exactly 1 mutes; 0 or any other value plays with sound.
                if (baseControl.getAutoPlayMuted() != 1) {//不静音播放视频
                    nativeAdData.setVideoMute(false);
                } else {//静音
                    nativeAdData.setVideoMute(true);
                }
            }

            // Each id, or pair of ids sharing a case, maps to a drawable looked up by name; ids
            // not listed fall to the default logo.
            switch (nativeAdData.getNetworkId()) {
                case 1:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_mtg"));//设置轻品牌logo
                    break;
                case 13:
                case 22:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_tt"));//设置轻品牌logo
                    break;
                case 16:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_ylh"));//设置轻品牌logo
                    break;
                case 19:
                case 45:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_ks"));//设置轻品牌logo
                    break;
                case 21:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_bd"));//设置轻品牌logo
                    break;
                case 28:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_qm_fff"));
                    break;
                case 29:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_tap"));
                    break;
                case 41:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_octopus_fff"));
                    break;
                case 42:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_bayes_fff"));
                    break;
                // For id 998 the logo comes from the ad data itself; a null bitmap hides the logo,
                // and the ad label text is shown in both cases.
                case 998:
                    Bitmap bitmap = nativeAdData.getAdLogo();
                    if (bitmap != null) {
                        adLogoImage.setImageBitmap(bitmap);
                    } else {
                        adLogoImage.setVisibility(View.GONE);
                    }
                    if (adTextView != null) {
                        adTextView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 999:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_adx"));
                    break;
                default:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(context, "tobid_image_ad_logo_sg"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 按比例缩放控件
     */
    private void scaleViews(float factor) {

        // The creative height is the banner height minus a scaled 10dp gap; for 120 px and factor
        // 0.84 that is roughly 120 - 25 = 95 px, giving a width of 95*16/9 = 168.
        int adH = bannerHeight - UIUtils.dp2px(context, 10 * factor);
        // If the gap would use up the whole banner, the creative falls back to the full banner
        // height with no gap.
        if (adH <= 0) {
            adH = bannerHeight;
        }

        adHeight = adH;
        adWidth = adH * 16 / 9;

        ViewGroup.LayoutParams lp = llAdGroup.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = UIUtils.dp2px(context, 5 * factor);
            llAdGroup.setLayoutParams(lp);
        }

        // Font sizes are base sp values times the factor, so 0.84 turns the 12 sp button text into
        // about 10 sp.
        adCtaText.setTextSize(12 * factor);
        lp = adCtaText.getLayoutParams();
        if (lp != null) {
            lp.width = UIUtils.dp2px(context, 60 * factor);
            lp.height = UIUtils.dp2px(context, 25 * factor);
            adCtaText.setLayoutParams(lp);
        }

        // Deferred with post because the close button's width is zero until it has been laid out;
        // reading it in the constructor would give no room for the button.
        adCloseImage.post(() -> {
            ViewParent parent = adCtaText.getParent();
            if (parent instanceof View) {
                View helpView = (View) parent;
                ViewGroup.LayoutParams layoutParams = helpView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    int adCloseWidth = adCloseImage.getWidth();

                    ViewGroup.MarginLayoutParams adCloseLayoutParams = (ViewGroup.MarginLayoutParams) adCloseImage.getLayoutParams();
                    int marginRight = adCloseLayoutParams != null ? adCloseLayoutParams.rightMargin : 0;
                    int marginLeft = adCloseLayoutParams != null ? adCloseLayoutParams.leftMargin : 0;

                    // The button's container keeps clear of the close icon by its width plus both
                    // of its horizontal margins, and its other margins are reset to zero.
                    marginLayoutParams.rightMargin = adCloseWidth + marginLeft + marginRight;
                    marginLayoutParams.leftMargin = UIUtils.dp2px(context, 0.0F);
                    marginLayoutParams.topMargin = UIUtils.dp2px(context, 0.0F);
                    marginLayoutParams.bottomMargin = UIUtils.dp2px(context, 0.0F);
                    helpView.setLayoutParams(marginLayoutParams);
                }
            }
        });

        // The logo's laid-out size is read later, converted to dp, scaled and converted back to
        // pixels, so it shrinks by the same factor as the text.
        adLogoImage.post(() -> {
            ViewGroup.LayoutParams layoutParams = adLogoImage.getLayoutParams();
            if (layoutParams != null) {
                int adLogoWidth = UIUtils.px2dip(context, adLogoImage.getWidth());
                int adLogoHeight = UIUtils.px2dip(context, adLogoImage.getHeight());

                layoutParams.width = UIUtils.dp2px(context, adLogoWidth * factor);
                layoutParams.height = UIUtils.dp2px(context, adLogoHeight * factor);
                adLogoImage.setLayoutParams(layoutParams);
            }
        });

        adTittleText.setTextSize(14 * factor);
        adTextView.setTextSize(14 * factor);
        // The description keeps its smaller base size of 8 and gets a scaled 5dp top margin below
        // the title.
        adDescText.setTextSize(8 * factor);

        lp = adDescText.getLayoutParams();
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = UIUtils.dp2px(context, 5 * factor);
            adDescText.setLayoutParams(lp);
        }
    }

    @Override
    public int getLayoutId(Context context) {
        // The layout resource is looked up by name at run time, so renaming the XML breaks
        // inflation without a compile error.
        return ResourceUtil.getLayoutId(context, "tobid_layout_banner_model_7002001");
    }

    /**
     * Does nothing when nativeAdData is null; otherwise fills the views and must run before the ad
     * can report clicks, because that is where the click targets are bound.
     */
    @Override
    public void renderView() {
        if (nativeAdData != null) {
            // Empty title, description or button text falls back to fixed Chinese placeholder
            // strings, so these views are never left blank.
            if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
                adTittleText.setText(nativeAdData.getTitle());
            } else {
                adTittleText.setText("点开有惊喜");
            }
            if (!TextUtils.isEmpty(nativeAdData.getDesc())) {
                adDescText.setText(nativeAdData.getDesc());
            } else {
                adDescText.setText("听说点开它的人都交了好运!");
            }
            if (!TextUtils.isEmpty(nativeAdData.getCTAText())) {
                adCtaText.setText(nativeAdData.getCTAText());
            } else {
                adCtaText.setText("查看详情");
            }
            //广告logo的布局参数设为 0x0
            if (AdapterClassUtils.isGdtPlatform(nativeAdData.getNetworkId())) {
                // When isGdtPlatform reports true, a 0x0 frame layout param is handed to the ad
                // data for its own logo.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                nativeAdData.setAdLogoParams(params);
            }
            // The icon is loaded asynchronously; on success it is blurred into the background only
            // for pattern type 4, and a failure is just logged.
            if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
                ImageManager.with(context).getBitmap(nativeAdData.getIconUrl(), new ImageManager.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoadFailed() {
                        WMLogUtil.d("BannerBaseView", "--------blurImage------onBitmapLoadFailed------getIconUrl------");
                    }

                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap) {
                        WMLogUtil.d("BannerBaseView", "--------blurImage------onBitmapLoaded------getIconUrl------");
                        if (nativeAdData != null && nativeAdData.getAdPatternType() == 4) {//视频
                            Bitmap bmp = BitmapBlurUtil.blur(context, bitmap, 25f);//高斯模糊的图
                            blurImage.setImageBitmap(bmp);
                        }
                    }
                });
            }

            // Views that trigger the creative click; the button is always included, then either
            // the whole banner or only the creative group and, for image ads, the image.
            List<View> clikcListener = new ArrayList<>();//列表
            clikcListener.add(adCtaText);

            ViewGroup bindMainView;
            // A value of 1 makes the whole banner clickable and hides the shade; any other value
            // shows the shade and narrows the bound root to the creative group.
            if (baseControl.getNativeEnableFullScreenClick() == 1) {//开启了全局点击
                adBgShade.setVisibility(View.GONE);
                clikcListener.add(clickLayout);
                bindMainView = clickLayout;
            } else {//没有开启全局点击，背景点击拦截
                adBgShade.setVisibility(View.VISIBLE);
                clikcListener.add(adPostGroup);
                bindMainView = adPostGroup;
                // The shade takes clicks that miss the creative so they only log and are not
                // passed on to the ad.
                adBgShade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WMLogUtil.d("BannerBaseView", "--------adBgShade------click is not pass------------");
                    }
                });
            }

            // Separate list holding only the button, passed as the second click list in the
            // binding call.
            List<View> adClickView = new ArrayList<>();
            adClickView.add(adCtaText);
            int adPattern = nativeAdData.getAdPatternType();
            List<ImageView> imageViews = new ArrayList<>();
            // Pattern types 1 to 3 are shown as a still image in adPostImage; every other type
            // shows the media layout instead.
            if (adPattern == 1 || adPattern == 2 || adPattern == 3) {
                adPostImage.setVisibility(View.VISIBLE);
                adMediaLayout.setVisibility(View.GONE);
                clikcListener.add(adPostImage);//图片也能点击
                imageViews.add(adPostImage);
            } else {
                adPostImage.setVisibility(View.GONE);
                adMediaLayout.setVisibility(View.VISIBLE);
            }

            // For network id 22 the view ids are registered before binding; all three group image
            // slots point at the single post image.
            if (nativeAdData.getNetworkId() == 22) {
                WMViewBinder viewBinder = new WMViewBinder.Builder(adView.getId())
                        .titleId(adTittleText.getId())
                        .descriptionTextId(adDescText.getId())
                        .callToActionId(adCtaText.getId())
                        .mainImageId(adPostImage.getId())//图片点击
                        .mediaViewIdId(adMediaLayout.getId())//视频点击
                        .groupImage1Id(adPostImage.getId())//图片点击
                        .groupImage2Id(adPostImage.getId())
                        .groupImage3Id(adPostImage.getId())
                        .build();
                nativeAdData.registerViewBidder(viewBinder);
            }
            // Bound after the visibility and click lists are settled, with the root chosen above;
            // the final argument is null.
            nativeAdData.bindViewForInteraction(context, bindMainView, clikcListener, adClickView, null);

            // Images are bound when the list was filled for types 1 to 3; type 4 binds video into
            // the media layout; other types bind neither.
            if (!imageViews.isEmpty()) {
                nativeAdData.bindImageViews(context, imageViews, 0);
            } else if (adPattern == 4) {//自定义视频
                adPostImage.setVisibility(View.GONE);
                adMediaLayout.setVisibility(View.VISIBLE);
                if (nativeAdData.getNetworkId() == 42) {
                    // For network id 42 the media layout is forced to 300 by 200 raw pixels before
                    // the video is bound.
                    adMediaLayout.getLayoutParams().height = 200;//指定视频布局宽高
                    adMediaLayout.getLayoutParams().width = 300;
                }
                nativeAdData.bindMediaView(context, adMediaLayout);
            }

            // The first image of the list is also blurred into the background whatever the
            // pattern; since the icon load writes the same view, the callback that finishes last
            // sets the background.
            if (nativeAdData.getImageList() != null && nativeAdData.getImageList().size() > 0) {
                WMImage wmImag = nativeAdData.getImageList().get(0);
                if (wmImag != null && !TextUtils.isEmpty(wmImag.getImageUrl())) {
                    ImageManager.with(context).getBitmap(wmImag.getImageUrl(), new ImageManager.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoadFailed() {
                            WMLogUtil.d("BannerBaseView", "--------blurImage------onBitmapLoadFailed------------");
                        }

                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap) {
                            WMLogUtil.d("BannerBaseView", "--------blurImage------onBitmapLoaded------------: " + bitmap);
                            if (bitmap != null) {
                                Bitmap bmp = BitmapBlurUtil.blur(context, bitmap, 25f);//高斯模糊的图
                                if (blurImage != null) {
                                    blurImage.setImageBitmap(bmp);
                                }

                            }
                        }
                    });
                }
            }
        }

    }
}
