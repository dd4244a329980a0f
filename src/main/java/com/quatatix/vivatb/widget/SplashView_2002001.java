/*
 * Builds a full-screen splash ad view that fills the inherited title, description, call-to-action,
 * icon and media views from nativeAdData and shows a shake prompt. The constructor runs four steps
 * in order: look up the shake views, position and style the skip and sound controls, render and
 * bind the ad, then start the shake sequence. The built-in shake sequence chains three stages
 * through animation-end listeners: swing the image, slide and shrink the group, then show the hint
 * text and swing forever. The detached flag, set when the view leaves the window, stops each later
 * stage from starting.
 */
package com.quatatix.vivatb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivacn.common.utils.ResourceUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.ViewWrapper;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.natives.WMViewBinder;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.BitmapBlurUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏开屏 通栏摇一摇
 */
public class SplashView_2002001 extends SplashBaseView {

    public RelativeLayout shakeGroup;
    public RelativeLayout shakeLayout;
    public ImageView shakeImage;
    public TextView shakeText;
    /**
     * Holds only the endlessly repeating swing started in showShakeHint, so onDetachedFromWindow
     * can cancel it.
     */
    private ObjectAnimator shakeAnimator;
    /**
     * Set once the view is detached; setupPrivacyLayout, setupPrivacyClick and showShakeHint each
     * return early when it is true.
     */
    private boolean detached;

    public SplashView_2002001(Context context, int w, int h, AdControl adControl) {
        super(context, w, h, adControl);

        shakeGroup = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_shake_group"));
        shakeLayout = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_shake_layout"));
        shakeImage = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_shake_image"));
        shakeText = adView.findViewById(ResourceUtil.getId(context, "tobid_splash_shake_text"));
        // Runs before renderView, so the skip layout and sound button are placed before the ad
        // data binds its click views.
        updateSkipShade();

        // Any exception thrown while rendering is swallowed, so the shake setup below still runs.
        try {
            renderView();
        }catch (Exception ignored){

        }
        setupPrivacyLayout();
    }

    @Override
    public int getLayoutId(Context context) {
        return ResourceUtil.getLayoutId(context, "tobid_layout_splash_model_2002001");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before cancelling, because cancelling an ObjectAnimator calls onAnimationEnd, and
        // the chained stages check this flag first.
        detached = true;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        if (shakeGroup != null) {
            // Drops any shake view that a network's SDK placed in the group.
            shakeGroup.removeAllViews();
        }
    }

    @Override
    public void renderView() {
        // With no ad data nothing is filled in or bound, and the views keep their layout defaults.
        if(nativeAdData == null){
            return;
        }

        // Each of the title, description and call-to-action texts falls back to a fixed Chinese
        // placeholder when the ad supplies an empty value.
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
            adCtaText.setText("获取详情");
        }
        if (AdapterClassUtils.isGdtPlatform(nativeAdData.getNetworkId())) {
            // For ads where isGdtPlatform is true, the ad logo gets zero-by-zero layout params.
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(0, 0);
            nativeAdData.setAdLogoParams(logoParams);
        }
        //logo地址
        if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            adIcon.setVisibility(View.VISIBLE);
            ImageManager.with(getContext()).getBitmap(nativeAdData.getIconUrl(), new ImageManager.BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (adIcon != null) {
                        adIcon.setImageBitmap(bitmap);
                    }
                    // Only pattern type 4 also blurs the loaded icon, with radius 25, into
                    // blurImage.
                    if (nativeAdData != null && nativeAdData.getAdPatternType() == 4) {
                        Bitmap blurBitmap = BitmapBlurUtil.blur(getContext(), bitmap, 25);
                        if (blurImage != null) {
                            blurImage.setImageBitmap(blurBitmap);
                        }
                    }
                }

                @Override
                public void onBitmapLoadFailed() {

                }
            });
        }



        // The call-to-action is always clickable; the poster image is added below only for pattern
        // types 1 to 3.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adCtaText);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adCtaText);
        // The skip shade is shown and counted as a creative view only when getMistake_click_rate
        // is at least ranDom; otherwise it is hidden.
        if (baseControl.getMistake_click_rate() >= ranDom) {
            adSkipShade.setVisibility(VISIBLE);
            creativeViewList.add(adSkipShade);
        } else {
            adSkipShade.setVisibility(GONE);
        }

        int patternType = nativeAdData.getAdPatternType();
        WMLogUtil.d(WMLogUtil.TAG, "-------------patternType:" + patternType);
        List<ImageView> imageViewList = new ArrayList<>();

        // Pattern types 1, 2 and 3 show the poster image and hide the media layout; every other
        // type does the reverse.
        if (patternType == 1 || patternType == 2 || patternType == 3) {
            adPostImage.setVisibility(VISIBLE);
            adMediaLayout.setVisibility(GONE);
            imageViewList.add(adPostImage);
            clickViewList.add(adPostImage);
        } else {
            adPostImage.setVisibility(GONE);
            adMediaLayout.setVisibility(VISIBLE);
        }

        try {
            // For network 42 an empty ad container is added to this view and connected with a
            // renderer that draws nothing; the context must be an Activity, and any exception,
            // such as a failed cast, is logged with its stack trace.
            if (nativeAdData.getNetworkId() == 42) {
                WMNativeAdContainer container = new WMNativeAdContainer(getContext());
                addView(container);

                WMNativeAdRender bayesNativeAdRender = new WMNativeAdRender() {
                    @Override
                    public void renderAdView(View view, WMNativeAdData nativeAdData) {

                    }

                    @Override
                    public View createView(Context context, int viewType) {
                        return null;
                    }

                };
                nativeAdData.connectAdToView((Activity) getContext(), container, bayesNativeAdRender);
            }
        } catch (Exception e) {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            WMLogUtil.d("------BayesNativeAdData Exception   " + writer.toString());
        }

        if (nativeAdData.getNetworkId() == 22) {
            // For network 22 the view ids are registered with the ad data; the three group image
            // slots all point at the single poster image.
            WMViewBinder binder = new WMViewBinder.Builder(adView.getId())
                    .titleId(adTittleText.getId())
                    .descriptionTextId(adDescText.getId())
                    .callToActionId(adCtaText.getId())
                    .iconImageId(adIcon.getId())
                    .mainImageId(adPostImage.getId())
                    .mediaViewIdId(adMediaLayout.getId())
                    .groupImage1Id(adPostImage.getId())
                    .groupImage2Id(adPostImage.getId())
                    .groupImage3Id(adPostImage.getId())
                    .build();
            nativeAdData.registerViewBidder(binder);
        }

        // Binds clicks after the click and creative lists are final, so the skip shade decision
        // above is included.
        nativeAdData.bindViewForInteraction(getContext(), this, clickViewList, creativeViewList, null);
        // Poster images are bound when present; otherwise only pattern type 4 binds the media
        // layout, and other types leave it visible but unbound.
        if (!imageViewList.isEmpty()) {
            nativeAdData.bindImageViews(getContext(), imageViewList, 0);
        } else if (patternType == 4) {
            adPostImage.setVisibility(GONE);
            adMediaLayout.setVisibility(VISIBLE);
            nativeAdData.bindMediaView(getContext(), adMediaLayout);
        }

        // The first image in the list, when it has a URL, is blurred with radius 25 into blurImage
        // as the background.
        if (nativeAdData.getImageList() != null && nativeAdData.getImageList().size() > 0) {
            WMImage adImage = nativeAdData.getImageList().get(0);
            if (adImage != null && !TextUtils.isEmpty(adImage.getImageUrl())) {
                ImageManager.with(getContext()).getBitmap(adImage.getImageUrl(), new ImageManager.BitmapLoadedListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        WMLogUtil.d("SplashBaseView", "--------blurImage------onBitmapLoaded------------: " + bitmap);
                        if (bitmap != null) {
                            Bitmap blurBitmap = BitmapBlurUtil.blur(getContext(), bitmap, 25);
                            if (blurImage != null) {
                                blurImage.setImageBitmap(blurBitmap);
                            }
                        }
                    }

                    @Override
                    public void onBitmapLoadFailed() {
                        WMLogUtil.d("SplashBaseView", "--------blurImage------onBitmapLoadFailed------------");
                    }
                });
            }
        }
    }

    private void updateSkipShade() {
        // Everything here sits in one try block; if any step throws, including a call on a null
        // nativeAdData, the remaining sound and logo setup is skipped and the stack trace is
        // printed.
        try {
            int close_position = baseControl.getClose_position();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adSoundSkipLayout.getLayoutParams();
            // close_position picks the skip layout's place: 1 is top-left with 30dp margins, 2 and
            // 3 sit above iconTextLayout aligned to its left or right edge with 20dp below, and
            // anything else is top-right with 30dp margins.
            switch (close_position) {
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(dp2px(getContext(), 30), dp2px(getContext(), 30), 0, 0);
                    adSoundSkipLayout.setLayoutParams(layoutParams);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, iconTextLayout.getId());
                    layoutParams.addRule(RelativeLayout.ABOVE, iconTextLayout.getId());
                    layoutParams.setMargins(0, 0, 0, dp2px(getContext(), 20));
                    adSoundSkipLayout.setLayoutParams(layoutParams);
                    break;
                case 3:
                    String layoutInfo = "SplashView_2012001: " + layoutParams.getClass().getName();
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, iconTextLayout.getId());
                    layoutParams.addRule(RelativeLayout.ABOVE, iconTextLayout.getId());
                    layoutParams.setMargins(0, 0, 0, dp2px(getContext(), 20));
                    adSoundSkipLayout.setLayoutParams(layoutParams);
                    break;
                default:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, dp2px(getContext(), 30), dp2px(getContext(), 30), 0);
                    adSoundSkipLayout.setLayoutParams(layoutParams);
                    break;
            }

            int close_style = baseControl.getClose_style();
            ViewGroup.LayoutParams imageLayoutParams;
            imageLayoutParams = soundImage.getLayoutParams();
            // close_style sets the sound icon size and skip text size: 1 gives 35dp and 16sp, 2
            // gives 25dp and 10sp, and any other value gives 30dp and 13sp.
            switch (close_style) {
                case 1:
                    imageLayoutParams.width = dp2px(getContext(), 35);
                    imageLayoutParams.height = dp2px(getContext(), 35);
                    soundImage.setLayoutParams(imageLayoutParams);
                    adSkipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;
                case 2:
                    imageLayoutParams.width = dp2px(getContext(), 25);
                    imageLayoutParams.height = dp2px(getContext(), 25);
                    soundImage.setLayoutParams(imageLayoutParams);
                    adSkipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    break;
                default:
                    imageLayoutParams.width = dp2px(getContext(), 30);
                    imageLayoutParams.height = dp2px(getContext(), 30);
                    soundImage.setLayoutParams(imageLayoutParams);
                    adSkipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    break;
            }

            // Only networks 1 and 21 get a working sound toggle; for every other network the sound
            // icon is hidden.
            if (nativeAdData.getNetworkId() == 1 || nativeAdData.getNetworkId() == 21) {
                int muted = baseControl.getAutoPlayMuted();
                // The tag tracks the current state: a click on "sound_on" mutes the video and
                // shows the off icon, and any other non-null tag unmutes it. The initial state
                // below always sets a tag, so clicks are not ignored.
                soundImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null) {
                            if (v.getTag().equals("sound_on")) {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_off"));
                                soundImage.setTag("sound_off");
                                nativeAdData.setVideoMute(true);
                            } else {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_on"));
                                soundImage.setTag("sound_on");
                                nativeAdData.setVideoMute(false);
                            }
                        }
                    }
                });
                // getAutoPlayMuted equal to 1 starts the video muted; any other value starts it
                // with sound.
                if (muted != 1) {
                    nativeAdData.setVideoMute(false);
                    soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_on"));
                    soundImage.setTag("sound_on");
                } else {
                    nativeAdData.setVideoMute(true);
                    soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_off"));
                    soundImage.setTag("sound_off");
                }
            } else {
                soundImage.setVisibility(View.GONE);
            }
            // The logo drawable is chosen by network id, and some ids share one drawable; any id
            // not listed gets the generic default logo.
            switch (nativeAdData.getNetworkId()) {
                case 1:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_mtg"));
                    break;
                case 13:
                case 22:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_tt"));
                    break;
                case 16:
                case 46:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_ylh"));
                    break;
                case 19:
                case 45:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_ks"));
                    break;
                case 21:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_bd"));
                    break;
                case 28:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_qm_fff"));
                    break;
                case 29:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_tap"));
                    break;
                case 41:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_octopus_fff"));
                    break;
                case 42:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_bayes_fff"));
                    break;
                case 998:
                    // For network 998 the ad supplies its own logo bitmap; a null bitmap hides the
                    // logo image, and adTextView is shown either way.
                    Bitmap bitmap = nativeAdData.getAdLogo();
                    if (bitmap != null) {
                        adLogoImage.setImageBitmap(bitmap);
                    } else {
                        adLogoImage.setVisibility(GONE);
                    }
                    if (adTextView != null) {
                        adTextView.setVisibility(VISIBLE);
                    }
                    break;
                case 999:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_adx"));
                    break;
                default:
                    adLogoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_sg"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPrivacyLayout() {
        if (detached) return;
        // A getNativeShakeAd value of 0 turns the shake prompt off entirely.
        if (baseControl.getNativeShakeAd() == 0) {
            shakeGroup.setVisibility(View.GONE);
            return;
        }
        if (nativeAdData.getNetworkId() == 21) {
            // Network 21 may supply its own 80 by 80 shake view, which hides the group when
            // dismissed; if it returns null, the built-in animation below runs instead.
            View view = nativeAdData.renderShakeView(80, 80, new WMNativeAdData.AdShakeViewListener() {
                @Override
                public void onDismiss() {
                    shakeGroup.setVisibility(View.GONE);
                }
            });
            if (view != null) {
                shakeGroup.removeAllViews();
                shakeGroup.addView(view);
                return;
            }
        } else if (nativeAdData.getNetworkId() == 41) {
            // Network 41 draws its own 200 by 200 widget into the group, and the built-in
            // animation is skipped.
            shakeGroup.setVisibility(View.VISIBLE);
            shakeGroup.removeAllViews();
            nativeAdData.getInteractionWidgetView(shakeGroup, 200, 200, 0, null);
            return;
        }
        int hight = shakeImage.getLayoutParams().height;
        int width = shakeImage.getLayoutParams().width;
        // The pivot is set from the image's layout width and height, so for fixed sizes the image
        // swings about its bottom-right corner.
        shakeImage.setPivotX(width);
        shakeImage.setPivotY(hight);
        // Eleven keyframes over 1000 ms with a linear interpolator give ten 100 ms segments
        // swinging between +18 and -18 degrees. A repeat count of 2 plays the swing three times,
        // about 3000 ms, before the end listener starts the slide.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0f, 18f, 0f, -18f, 0f, 18f, 0f, -18f, 0f, 18f, 0f);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.setRepeatCount(2);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.setDuration(1000);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                setupPrivacyClick();
            }
        });
        shakeAnimator.start();


    }

    private void setupPrivacyClick() {

        if (detached) return;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF005C"));
        drawable.setShape(GradientDrawable.OVAL);
        shakeLayout.setBackground(drawable);

        int targetX;
        int targetY;
        // With close_position 2 the group slides to the skip layout; in every other case it slides
        // to iconTextLayout.
        if (baseControl.getClose_position() == 2) {
            targetX = adSoundSkipLayout.getLeft();
            targetY = adSoundSkipLayout.getTop();
        } else {
            targetX = iconTextLayout.getLeft();
            targetY = iconTextLayout.getTop();
        }

        // startX is where the shake image sits horizontally inside the centered group. For
        // example, a group left of 100 and width of 200 with an image 80 wide gives 100 + 100 - 40
        // = 160, and a target left of 40 then gives a translationX of -120.
        int startX = shakeGroup.getLeft() + shakeGroup.getWidth() / 2 - shakeImage.getWidth() / 2;
        // The Y shift subtracts the group height so the group's bottom lands on the target's top.
        // For example, a target top of 1500, a group top of 800 and a height of 200 give 1500 -
        // 800 - 200 = 500.
        int startY = shakeGroup.getTop();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(shakeGroup, "translationX", 0, targetX - startX),
                ObjectAnimator.ofFloat(shakeGroup, "translationY", 0, targetY - startY - shakeGroup.getHeight()),
                ObjectAnimator.ofFloat(shakeLayout, "scaleX", 1, 0.6f),
                ObjectAnimator.ofFloat(shakeLayout, "scaleY", 1, 0.6f));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showShakeHint();
            }
        });
        animatorSet.playSequentially();
        // The 500 ms duration set on the set applies to all four child animators, so the slide and
        // the shrink to 0.6 scale finish together before showShakeHint runs.
        animatorSet.setDuration(500).setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    private void showShakeHint() {

        if (detached) return;

        if (shakeGroup != null) {
            ViewGroup.LayoutParams layoutParams = shakeGroup.getLayoutParams();
            if (layoutParams != null) {
                // The group is widened to twice its current width to make room for the hint text
                // beside the circle.
                layoutParams.width = shakeGroup.getWidth() * 2;
                shakeGroup.setLayoutParams(layoutParams);
            }
        }

        if (shakeText != null) {
            ViewGroup.LayoutParams layoutParams = shakeText.getLayoutParams();
            if (layoutParams != null) {
                // The text starts at 60 percent of the circle layout's width, matching the 0.6
                // scale applied to the circle in the previous stage.
                layoutParams.width = (int) (shakeLayout.getWidth() * 0.6);
                shakeText.setLayoutParams(layoutParams);
            }

            shakeText.setVisibility(View.VISIBLE);
            shakeText.setText("摇一摇");

            // After 500 ms, the text width grows to the circle's height over 200 ms while the text
            // shifts right by half that height minus 10. For example, a height of 100 gives a
            // width of 100 and a shift of 40.
            shakeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(
                            ObjectAnimator.ofInt(new ViewWrapper(shakeText), "width", shakeLayout.getHeight()),
                            ObjectAnimator.ofFloat(shakeText, "translationX", 0, shakeLayout.getHeight() / 2 - 10));
                    animatorSet.setDuration(200);
                    animatorSet.setInterpolator(new AccelerateInterpolator());
                    animatorSet.start();
                }
            }, 500);
        }

        int hight = shakeImage.getLayoutParams().height;
        int width = shakeImage.getLayoutParams().width;
        shakeImage.setPivotX(width);
        shakeImage.setPivotY(hight);
        // Uses the same ten-segment swing as the first stage, but a repeat count of -1 makes it
        // repeat forever, so it is kept in the field for onDetachedFromWindow to cancel.
        shakeAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0f, 18f, 0f, -18f, 0f, 18f, 0f, -18f, 0f, 18f, 0f);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.setRepeatCount(-1);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.setDuration(1000);
        shakeAnimator.start();
    }
}
