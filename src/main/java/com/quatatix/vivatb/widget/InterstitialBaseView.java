/*
 * Hosts a full-screen interstitial built from native ad data inside an Activity whose concrete
 * layout comes from a subclass. onCreate reads the "tips" extra and calls initViews, which builds
 * the subclass view, takes the shared AdControl from InterstitialViewManager, finds every widget
 * by resource name and sets up privacy links and ad callbacks before the root view becomes the
 * activity content. onResume starts the skip countdown once, and the skip button, auto-close or a
 * finished countdown end the activity. The public helpers (adjustCloseButton, loadBlurImage,
 * initShakeViews, startShake) rely on the fields initViews fills, and the shake effect runs as a
 * chain: startShake, then slideShakeLayout, then expandShakeLayout. onDestroy stops the timer,
 * reports the close, destroys the control and cancels the animators.
 */
package com.quatatix.vivatb.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.vivacn.common.utils.ImageManager;
import com.quatatix.vivacn.common.utils.ResourceUtil;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.R;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.ViewWrapper;
import com.quatatix.vivatb.natives.WMImage;
import com.quatatix.vivatb.natives.WMNativeAdContainer;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRender;
import com.quatatix.vivatb.utils.BitmapBlurUtil;
import com.quatatix.vivatb.utils.UIUtils;
import com.quatatix.vivatb.utils.ViewUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Random;

public abstract class InterstitialBaseView extends Activity {

    /**
     * Shared control taken from InterstitialViewManager in initViews; it supplies ad data,
     * listener and template settings, and onDestroy sets it to null, which is why most later
     * callbacks check it first.
     */
    public AdControl baseControl;
    public WMNativeAdData adData;

    /**
     * Drawn once per activity in the range 1 to 100 and compared in adjustSkipShade against the
     * control's mistake-click rate, so the skip shade is kept for roughly that percentage of
     * showings.
     */
    public int randomNumber;

    /**
     * Root view returned by the subclass's createContentView; all widget lookups below search
     * inside it.
     */
    public View contentView;

    public RelativeLayout privacyGroup;

    public ImageView shakeImage;
    public TextView shakeText;
    public RelativeLayout shakeGroup;
    /**
     * Container supplied by the ad data; when present it wraps contentView and becomes the
     * activity's content root in onCreate.
     */
    private ViewGroup adContainer;

    /**
     * Endless wobble of the shake icon started by expandShakeLayout; cancelled in onDestroy.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Slide-and-shrink animation from slideShakeLayout; cancelled in onDestroy.
     */
    private AnimatorSet animatorSet;
    public RelativeLayout shakeLayout;
    /**
     * First, finite wobble from startShake whose end starts the slide; cancelled in onDestroy.
     */
    private ObjectAnimator animator;
    /**
     * Makes onResume start the countdown only on the first resume of this instance, so returning
     * from the background does not restart it.
     */
    private  boolean started=false;


    /**
     * Reads a string extra, falling back to the default when the intent is null, has no extras, or
     * reading the bundle throws.
     */
    private static String getIntentExtra(Intent intent, String key, String defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return defaultValue;
        }

        try {
            return bundle.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Simple class name of the running subclass; when it equals "InterstitialView_4102001" that
     * layout gets its own privacy, tips, close-button and slide-target rules.
     */
    private String whereFrom;

    /**
     * Builds the screen: the subclass creates the view, it is placed in the ad container, the
     * shared widgets are looked up by resource name, and privacy links, ad callbacks and the CTA
     * background are set up. When createContentView returns null nothing else happens, adContainer
     * stays null and onCreate finishes the activity.
     */
    void initViews(String tipsStr) {
        tips = tipsStr;
        whereFrom = getClass().getSimpleName();
        screenWidth = (int) UIUtils.getScreenWidthPx(this);
        // Privacy area height is two fifths of the screen height, for example 800 pixels on a
        // 2000-pixel-high screen.
        privacyHeight = (int) (UIUtils.getScreenHeightInPx(this) / 5 * 2);


        // nextInt(100) yields 0 to 99, so adding one gives 1 to 100 inclusive.
        randomNumber = new Random().nextInt(100) + 1;
        WMLogUtil.d("InterstitialBaseView", "InterstitialBaseView: ranDom " + randomNumber);

        contentView = createContentView(getContext());

        if (contentView != null) {
            baseControl = InterstitialViewManager.getBaseControl();
            // The control's ad data is used from here on without a null check, so the manager must
            // hold a control with data before this activity starts.
            adData = baseControl.getNativeAdData();
            adContainer = adData.getNativeAdContainer(getContext());
            // The content is attached only if it has no parent yet; the container's old children
            // are removed first so it holds just this layout, filling it in both directions.
            if (adContainer != null && contentView.getParent() == null) {
                adContainer.removeAllViews();
                adContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Every subclass layout must use these resource names for the fields to be set; a
            // missing one leaves its field null, and skipLayout is used unguarded below, so its
            // absence throws and onCreate's catch finishes the activity.
            clickGroup = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_click_group"));
            postGroup = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_post_group"));
            blurImage = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_blur_image"));

            postImage = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_post_image"));
            postMedia = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_post_media"));
            bgShade = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_bg_shade"));
            soundAndSkipLayout = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_sound_and_skip_layout"));
            skipLayout = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_skip_ll"));
            skipShade = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_skip_shade"));
            skipText = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_skip_text"));
            soundImage = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_sound_image"));
            iconImage = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_icon_image"));
            titleText = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_tittle_tv"));
            descText = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_desc_tv"));
            ctaButton = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_cta_bt"));
            ctaButtonBg = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_cta_bt_gd"));
            privacyLayout = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_privacy_ll"));
            privacyGroup = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_privacy_group"));


            if (privacyGroup != null) {
                ViewGroup.LayoutParams layoutParams = privacyGroup.getLayoutParams();
                if (layoutParams != null) {
                    // The "InterstitialView_4102001" layout keeps its own privacy height; every
                    // other layout gets the computed two-fifths height.
                    if (!"InterstitialView_4102001".equals(whereFrom)) {
                        layoutParams.height = privacyHeight;
                    }
                    privacyGroup.setLayoutParams(layoutParams);
                }
            }


            logoImage = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_logo_image"));
            adTextView = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_ad_text"));
            adDetail = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_ad_detail"));


            // The skip area is the user's close control; startCountDown later switches whether it
            // is clickable.
            skipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }
            });

            try {
                WMLogUtil.d("------BayesNativeAdData   InterstitialBaseView ");
                // For ad data with network id 42, an extra native container holding an empty
                // FrameLayout is added to the content, and connectAdToView renders into that
                // frame; renderAdView is left empty because the frame needs no filling.
                if (adData.getNetworkId() == 42) {
                    WMNativeAdContainer wmNativeAdContainer = new WMNativeAdContainer(contentView.getContext());
                    ((ViewGroup) contentView).addView(wmNativeAdContainer);

                    FrameLayout frameLayout = new FrameLayout(contentView.getContext());
                    wmNativeAdContainer.addView(frameLayout);

                    adData.connectAdToView(this, wmNativeAdContainer, new WMNativeAdRender() {
                        @Override
                        public View createView(Context context, int i) {
                            return frameLayout;
                        }

                        @Override
                        public void renderAdView(View view, WMNativeAdData wmNativeAdData) {}
                    });
                }
            } catch (Exception e) {
                // The stack trace is turned into text so the whole failure reaches the debug log
                // instead of stopping the setup.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                String exceptionAsString = sw.toString();
                WMLogUtil.d("------BayesNativeAdData Exception   " + exceptionAsString);
            }


            // Privacy setup needs adData and whereFrom, both set above, and the listener must be
            // installed before the ad can report exposure or clicks.
            configurePrivacyLayout();
            setAdInteractionListener();
            int nativeBtnStyle = baseControl.getNativeBtnStyle();
            // A native button style of 1 reveals the CTA's separate background view when the
            // layout has one.
            if (nativeBtnStyle == 1 && ctaButtonBg != null) {
                ctaButtonBg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The activity itself serves as the context for every view and resource lookup here.
     */
    Context getContext() {
        return this;
    }

    /**
     * Subclasses return the inflated template view; it may be null, in which case the activity
     * finishes in onCreate.
     */
    public abstract View createContentView(Context context);

    /**
     * Hands the clickable and creative views to the ad data; for network id 42 a new, unattached
     * View is passed as the CTA view, while every other network gets null there.
     */
    protected void bindInteractionView(View animatorHandView, List<View> clickViews, List<View> creativeViews) {
        if (adData.getNetworkId() == 42) {
            View realCTAButton = new View(getContext());
            adData.bindViewForInteraction(getContext(), animatorHandView, clickViews, creativeViews, realCTAButton);
        } else {
            adData.bindViewForInteraction(getContext(), animatorHandView, clickViews, creativeViews, null);
        }
    }

    /**
     * Styles each privacy link and decides whether the privacy row is shown. The row's first child
     * must be a ViewGroup whose children are all TextViews, otherwise the cast throws and the
     * exception is only printed. Template id "4012002" shrinks the text to 9sp, and setFlags
     * replaces the paint flags with exactly underline and anti-alias. Network ids 9 and 999 show
     * the row only when app info exists; other networks only when the interaction type is 1. When
     * hidden, the "InterstitialView_4102001" layout uses INVISIBLE so the row keeps its space, and
     * others use GONE.
     */
    private void configurePrivacyLayout() {
        try {
            ViewGroup ll = (ViewGroup) privacyLayout.getChildAt(0);

            for (int i = 0; i < ll.getChildCount(); i++) {
                TextView textView = (TextView) ll.getChildAt(i);
                if (baseControl != null) {
                    String nativeTemplateId = baseControl.getNativeTemplateId();
                    if (!TextUtils.isEmpty(nativeTemplateId) && nativeTemplateId.equals("4012002")) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    }
                }
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            if (adData.getNetworkId() == 9 || adData.getNetworkId() == 999) {
                if (adData.getAppInfo() != null) {
                    setupPrivacyClick();
                } else {
                    if ("InterstitialView_4102001".equals(whereFrom)) {
                        privacyLayout.setVisibility(View.INVISIBLE);
                    } else {
                        privacyLayout.setVisibility(View.GONE);
                    }
                }
            } else if (adData.getInteractionType() == 1) {
                setupPrivacyClick();
            } else {
                if ("InterstitialView_4102001".equals(whereFrom)) {
                    privacyLayout.setVisibility(View.INVISIBLE);
                } else {
                    privacyLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CircleWebView privacyView;
    private PrivacyDialog privacyDialog;
    /**
     * Each click asks the control for a fresh privacy web view. The dialog is created once, with
     * the view from the first click that returned one, and is reused on later clicks. Opening the
     * dialog prepares and starts the skip timer, and closing it pauses the timer.
     */
    private void setupPrivacyClick() {
        try {
            privacyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    privacyView = baseControl.getAdView(getContext(), new AdControl.AdViewCallback() {
                        @Override
                        public void onShown() {
                        }

                        @Override
                        public void onDismiss() {
                            // When the privacy page reports dismissal, the dialog built below is
                            // closed too.
                            if (privacyDialog != null) {
                                privacyDialog.dismiss();
                            }
                        }
                    });
                    WMLogUtil.d("--------showPrivacy--adPrivacyLayout----" + (privacyView != null));
                    if (privacyView != null) {
                        if (privacyDialog == null) {
                            privacyDialog = new PrivacyDialog(getContext(), privacyView);

                            privacyDialog.setListener(new PrivacyDialog.DialogActionListener() {
                                @Override
                                public void onPrivacyOpen() {
                                    if (skipTimer != null) {
                                        skipTimer.prepare();
                                        skipTimer.start();
                                    }
                                }

                                @Override
                                public void onPrivacyClose() {
                                    if (skipTimer != null) {
                                        skipTimer.pause();
                                    }
                                }
                            });
                        }
                        privacyDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewGroup clickGroup;
    public ViewGroup postGroup;
    public ImageView blurImage;
    public ImageView postImage;
    public FrameLayout postMedia;
    public View bgShade;
    public LinearLayout soundAndSkipLayout;
    public LinearLayout skipLayout;
    public View skipShade;
    public TextView skipText;
    public ImageView soundImage;
    public TbCircleImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public TextView ctaButton;
    public View ctaButtonBg;
    public ImageView logoImage;

    private RelativeLayout adDetail;
    private TextView adTextView;
    private String tips;

    public LinearLayout privacyLayout;


    /**
     * Adds the tips label next to the close controls according to close_position. 1 places it just
     * after the sound-and-skip block and stretches it to the right edge. 2 and 3 make it span the
     * top of the detail area. Any other value places it before that block. Under the default, the
     * "InterstitialView_4102001" layout instead fills its own predefined tips view. The background
     * alpha 26 of 255 is about 10 percent black. Failures are logged and leave the tips out.
     */
    private void addTipsView(int close_position) {
        try {
            TextView tipsView = new TextView(getContext());

            tipsView.setText(tips);
            tipsView.setAllCaps(false);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tipsView.setEllipsize(TextUtils.TruncateAt.END);
            tipsView.setTextColor(Color.WHITE);
            tipsView.setGravity(Gravity.CENTER);
            tipsView.setBackgroundColor(Color.argb(26, 0, 0, 0));

            int marginLR = UIUtils.dp2px(getContext(), 5);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = marginLR;
            params.leftMargin = marginLR;

            switch (close_position) {
                case 1:
                    params.addRule(RelativeLayout.END_OF, soundAndSkipLayout.getId());
                    params.addRule(RelativeLayout.ALIGN_TOP, soundAndSkipLayout.getId());
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    adDetail.addView(tipsView, params);
                    break;
                case 2:
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.topMargin = marginLR;
                    adDetail.addView(tipsView, params);
                    break;
                default:
                    if ("InterstitialView_4102001".equals(whereFrom)) {
                        if (contentView != null) {
                            TextView viewById = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_show_tips"));
                            viewById.setText(tips);
                            viewById.setBackgroundColor(Color.argb(26, 0, 0, 0));
                            viewById.setTextColor(Color.WHITE);
                            viewById.setVisibility(View.VISIBLE);
                        }
                    } else {
                        params.addRule(RelativeLayout.START_OF, soundAndSkipLayout.getId());
                        params.addRule(RelativeLayout.ALIGN_TOP, soundAndSkipLayout.getId());
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        adDetail.addView(tipsView, params);
                    }
                    break;
            }

        } catch (Exception e) {
            SigmobLog.e("InterstitialBaseView", e);
        }
    }

    public int privacyHeight;
    public int screenWidth;

    /**
     * Chooses the ad-source badge by network id; ids 13 and 22 share one drawable. Id 998 uses the
     * bitmap from the ad data, hides the badge when there is none and shows the plain ad text
     * label. Unknown ids get the default badge.
     */
    private void setAdLogo() {
        switch (adData.getNetworkId()) {
            case 1: //mtg
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_mtg_fff"));
                break;
            case 42: //bayes
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_bayes_fff"));
                break;
            case 16: //gdt
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_ylh_fff"));
                break;
            case 41: //octopus
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_octopus_fff"));
                break;
            case 13:
            case 22:
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_tt_fff"));
                break;
            case 21: //baidu
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_bd_fff"));
                break;
            case 29: //tap
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_tap_fff"));

                break;
            case 19: //ks
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_ks_fff"));
                break;
            case 28: //qm
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_qm_fff"));
                break;
            case 999://adx
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_adx"));
                break;
            case 998:
                Bitmap adLogo = adData.getAdLogo();
                if (adLogo != null) {
                    logoImage.setImageBitmap(adLogo);
                } else {
                    logoImage.setVisibility(View.GONE);
                }
                if (adTextView != null) {
                    adTextView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                logoImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_logo_sg_fff"));
                break;
        }
    }

    private CountDownHelper skipTimer;

    /**
     * Must run before startShake, slideShakeLayout and expandShakeLayout; until then the shake
     * fields are null and those methods log and return or skip the animation.
     */
    public void initShakeViews() {
         shakeGroup = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_shake_group"));
         shakeLayout = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_shake_layout"));
         shakeImage = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_shake_image"));
          shakeText = contentView.findViewById(ResourceUtil.getId(getContext(), "tobid_interstitial_shake_text"));
    }

    /**
     * Loads the first creative image asynchronously and shows a blurred copy with radius 5.0 as
     * the backdrop. An empty list or empty URL does nothing, load failures are only logged, and
     * any exception while blurring is swallowed so the backdrop simply stays unset.
     */
    public void loadBlurImage() {
        if (!(adData.getImageList() == null || adData.getImageList().isEmpty())) {
            WMImage wmImage = adData.getImageList().get(0);
            WMLogUtil.i(getClass().getSimpleName() + "----imageUrl " + wmImage.getWidth() + " " + wmImage.getImageUrl());
            if (!TextUtils.isEmpty(wmImage.getImageUrl())) {
                ImageManager.with(getContext())
                        .getBitmap(wmImage.getImageUrl(), new ImageManager.BitmapLoadedListener() {
                            @Override
                            public void onBitmapLoadFailed() {
                                WMLogUtil.d(getClass().getSimpleName() + "---blurImage--onBitmapLoadFailed-");
                            }

                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                try {
                                    WMLogUtil.d(getClass().getSimpleName() + "---blurImage--onBitmapLoaded---: "+bitmap);
                                    if (bitmap!=null){
                                        Bitmap blur = BitmapBlurUtil.blur(getContext(), bitmap, 5.0f);
                                        if (blurImage!=null&&blur!=null)
                                        blurImage.setImageBitmap(blur);
                                    }
                                } catch (Exception ignored) {}
                            }
                        });
            }
        }
    }
    /**
     * Starts the skip and close countdown from the control's total time in seconds, ticking every
     * 500 ms; any previous timer is paused and released first so only one timer drives the label.
     * A total of zero or less shows the close label at once with the button clickable.
     */
    public void startCountDown() {
        if (skipTimer != null) {
            skipTimer.pause();
            skipTimer.release();
        }
        int nativeTotalTime = baseControl.getNativeTotalTime(1);
        int totalTime = nativeTotalTime * 1000;
        if (totalTime > 0) {
            skipTimer = new CountDownHelper(totalTime, 500);
            skipTimer.setListener(new CountDownHelper.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so one is added to show the rounded-up second:
                    // 4300 ms gives 5 and 999 ms gives 1.
                    int seconds = (int) (millisUntilFinished / 1000 + 1);
                    if (null != skipText) {
                        // Once the remaining seconds reach the skip threshold, the label shows the
                        // skip text, a divider and the seconds, and the button becomes clickable.
                        // For example, with a 5-second total and skip time 3, the label shows 5
                        // and 4 while not clickable, then the skip label with 3.
                        if (baseControl != null && seconds <= baseControl.getNativeSkipTime()) {
                            String temp = "跳过｜" + seconds;
                            try {
                                int index = temp.indexOf("｜");
                                SpannableString spannableStr2 = new SpannableString(temp);
                                // Only the divider character is tinted white at alpha 0x80, so it
                                // looks dimmer; if building the span fails, the plain text is used
                                // instead.
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#80FFFFFF"));
                                spannableStr2.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                skipText.setText(spannableStr2);
                            } catch (Exception e) {
                                skipText.setText(temp);
                            }
                            skipLayout.setClickable(true);

                        } else {
                            if (skipText != null) {
                                // Before the skip threshold only the number is shown and clicks on
                                // the skip area are ignored.
                                skipText.setText(String.valueOf(seconds));
                                skipLayout.setClickable(false);
                            }
                        }
                    }
                    adjustSkipShade();
                }
                @Override
                public void onFinish() {
                    WMLogUtil.d("InterstitialBaseView", "---倒计时--onFinish ");
                    if (null != skipText) {
                        // At the end the label changes to the close text and the button is always
                        // clickable; an auto-close flag of 1 finishes the activity without a tap.
                        skipText.setText("关闭");
                        skipLayout.setClickable(true);
                    }
                    adjustSkipShade();
                    if (baseControl.getNativeIsAutoClose() == 1) {
                        closeAd();
                    }
                }
            });
            skipTimer.prepare();
            skipTimer.start();
        } else {
            if (skipText != null) {
                skipText.setText("关闭");
                skipLayout.setClickable(true);
            }
            adjustSkipShade();
        }
    }

    /**
     * When the mistake-click rate is at least randomNumber, the shade over the skip button is
     * sized to the button's measured width and height after the next layout pass, because the size
     * is only known once layout has run. The listener removes itself once the shade exists, so
     * each call adds a one-shot listener. Otherwise the shade is hidden. For example, with rate 30
     * a random value of 25 keeps the shade, and 31 hides it.
     */
    private void adjustSkipShade() {
        if (baseControl != null && baseControl.getMistake_click_rate() >= randomNumber) {
            if (skipLayout != null) {
                skipLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            if (skipShade != null) {
                                skipLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                ViewGroup.LayoutParams layoutParams = skipShade.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.width = skipLayout.getWidth();
                                    layoutParams.height = skipLayout.getHeight();
                                    skipShade.setLayoutParams(layoutParams);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        } else {
            if (skipShade != null) {
                skipShade.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finishes the activity with the custom enter and exit animation, then stops and releases the
     * countdown; onDestroy handles the close notification and cleanup.
     */
    private void closeAd() {
        try {
            finish();
            overridePendingTransition(R.anim.tobid_enter_anim, R.anim.tobid_exit_anim);
            if (skipTimer != null) {
                skipTimer.pause();
                skipTimer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back presses are consumed, so the user can leave only through the skip or close control or
     * an automatic close.
     */
    @Override
    public void onBackPressed() {
    }

    protected boolean canClose() {
        return false;
    }

    /**
     * Releases the bitmaps of every image widget through ViewRecycler once the screen is
     * destroyed.
     */
    public void recycleImages() {
        ViewRecycler.recycle(blurImage);
        ViewRecycler.recycle(postImage);
        ViewRecycler.recycle(iconImage);
        ViewRecycler.recycle(logoImage);
        ViewRecycler.recycle(shakeImage);
        ViewRecycler.recycle(soundImage);
    }

    /**
     * The ad container is preferred as the root so the ad SDK's wrapper stays outermost; it is
     * detached from any former parent before setContentView. A null root or any exception during
     * setup finishes the activity at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String tip = getIntentExtra(getIntent(), "tips", "");
            initViews(tip);
            View adRoot = adContainer != null ? adContainer : contentView;
            if (adRoot != null) {
                ViewUtil.removeChildFromParent(adRoot);
                setContentView(adRoot);
            } else {
                finish();
            }

        } catch (Exception e) {
            finish();
        }

    }

    public abstract void onLayoutReady();

    /**
     * Teardown order matters. The timer stops first so no tick touches the dying views. The close
     * callback runs before destroy while the control still exists. baseControl is set to null
     * before the animators are cancelled: cancel also fires onAnimationEnd, and the chained
     * slideShakeLayout and expandShakeLayout then see the null control and return instead of
     * starting new animations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            WMLogUtil.d("InterstitialBaseView", "---onDismiss------");

            if (skipTimer != null) {
                skipTimer.pause();
                skipTimer.release();
            }
            if (baseControl != null && baseControl.getListener() != null) {
                baseControl.getListener().onAdClose();
            }
            if (baseControl != null) {
                baseControl.destroy();
            }
            //destroy view
            recycleImages();

            baseControl = null;

            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Positions and sizes the sound and skip block, sets up the mute toggle, the badge and the
     * tips. The cast requires the block to sit in a RelativeLayout, and any exception is printed
     * and skips the remaining steps, including the badge and tips. The "InterstitialView_4102001"
     * layout always uses position 0, and that forced value is also what addTipsView receives.
     */
    public void adjustCloseButton() {
        try {
            int close_position = baseControl.getClose_position();
            ViewGroup.LayoutParams soundAndSkipParams = soundAndSkipLayout.getLayoutParams();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) soundAndSkipParams;
            if ("InterstitialView_4102001".equals(whereFrom)) {
                close_position = 0;
            }

            // Position 1 means top left, 2 bottom left of the blurred image, 3 bottom right of it,
            // and 0 or anything else top right, each with a 10dp or 5dp inset from its corner.
            switch (close_position) {
                case 1:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.setMargins(UIUtils.dp2px(getContext(), 10), UIUtils.dp2px(getContext(), 10), 0, 0);
                    soundAndSkipLayout.setLayoutParams(params);
                    break;
                case 2:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, blurImage.getId());
                    params.setMargins(UIUtils.dp2px(getContext(), 5), 0, 0, UIUtils.dp2px(getContext(), 5));
                    soundAndSkipLayout.setLayoutParams(params);
                    break;
                case 3:
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, blurImage.getId());
                    params.setMargins(0, 0, UIUtils.dp2px(getContext(), 5), UIUtils.dp2px(getContext(), 5));
                    soundAndSkipLayout.setLayoutParams(params);
                    break;
                case 0:
                default:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.setMargins(0, UIUtils.dp2px(getContext(), 10), UIUtils.dp2px(getContext(), 10), 0);
                    soundAndSkipLayout.setLayoutParams(params);
                    break;
            }

            int close_style = baseControl.getClose_style();
            ViewGroup.LayoutParams soundParams = soundImage.getLayoutParams();
            // Close style 1 gives a 28dp icon with 12sp text, 2 gives 22dp with 8sp, and any other
            // value 25dp with 10sp.
            switch (close_style) {
                case 1:
                    soundParams.width = UIUtils.dp2px(getContext(), 28);
                    soundParams.height = UIUtils.dp2px(getContext(), 28);
                    soundImage.setLayoutParams(soundParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    break;
                case 2:
                    soundParams.width = UIUtils.dp2px(getContext(), 22);
                    soundParams.height = UIUtils.dp2px(getContext(), 22);
                    soundImage.setLayoutParams(soundParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    break;
                case 0:
                default:
                    soundParams.width = UIUtils.dp2px(getContext(), 25);
                    soundParams.height = UIUtils.dp2px(getContext(), 25);
                    soundImage.setLayoutParams(soundParams);
                    skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    break;
            }
            int adPatternType = adData.getAdPatternType();
            // Pattern types 1 to 3 hide the sound icon; the network check below can still hide it
            // for other types, so only network ids 1, 21 and 16 ever show it.
            if (adPatternType == 1 || adPatternType == 2 || adPatternType == 3) {
                soundImage.setVisibility(View.GONE);
            } else {
                soundImage.setVisibility(View.VISIBLE);
            }

            if (adData.getNetworkId() == 1 || adData.getNetworkId() == 21 || adData.getNetworkId() == 16) {
                int autoPlayMuted = baseControl.getAutoPlayMuted();
                // The tag records the current sound state, so each tap flips the icon, the tag and
                // the video mute together; an icon with no tag ignores taps, but a tag is always
                // set right after this.
                soundImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null) {
                            if (view.getTag().equals("sound_on")) {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_off"));
                                soundImage.setTag("sound_off");
                                adData.setVideoMute(true);
                            } else {
                                soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_on"));
                                soundImage.setTag("sound_on");
                                adData.setVideoMute(false);
                            }
                        }
                    }
                });
                // The starting state follows the control's auto-play-muted setting: 1 starts
                // muted, anything else starts with sound.
                if (autoPlayMuted == 1) {
                    adData.setVideoMute(true);
                    soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_off"));
                    soundImage.setTag("sound_off");
                } else {
                    adData.setVideoMute(false);
                    soundImage.setImageResource(ResourceUtil.getDrawableId(getContext(), "tobid_image_ad_sound_on"));
                    soundImage.setTag("sound_on");
                }


            } else {
                soundImage.setVisibility(View.GONE);
            }


            //set logo
            setAdLogo();

            // Tips appear only when the launching intent carried a non-empty "tips" extra.
            if (!TextUtils.isEmpty(tips)) {
                addTipsView(close_position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns ad SDK events into calls on the control's listener. Exposure reports show, and a click
     * reports click and removes the skip shade so it cannot catch later taps. An error reports
     * show failure with the SDK's code and message and then destroys the control. Without ad data
     * no listener is installed.
     */
    public void setAdInteractionListener() {
        if (adData != null) {
            adData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                @Override
                public void onADExposed(AdInfo adInfo) {
                    WMLogUtil.d("InterstitialBaseView", "----------onADExposed----------");
                    if (baseControl.getListener() != null) {
                        baseControl.getListener().onAdShow();
                    }
                }

                @Override
                public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                    WMLogUtil.d("InterstitialBaseView", "----------onRenderSuccess----------");
                }

                @Override
                public void onADClicked(AdInfo adInfo) {
                    WMLogUtil.d("InterstitialBaseView", "----------onADClicked----------");
                    if (baseControl.getListener() != null) {
                        baseControl.getListener().onAdClick();
                    }
                    if (skipShade != null) {
                        skipShade.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADError(AdInfo adInfo, WindMillError windMillError) {
                    WMLogUtil.d("InterstitialBaseView", "----------onADError----------" + windMillError.toString());
                    if (baseControl.getListener() != null) {
                        baseControl.getListener().onAdShowError(new WMAdapterError(windMillError.getErrorCode(), windMillError.getMessage()));
                    }
                    if (baseControl != null) {
                        baseControl.destroy();
                    }
                }
            });
        }
    }


    /**
     * Starts the shake prompt when the control's shake setting is non-zero; a setting of 0 hides
     * the shake area. Network id 21 supplies its own 80 by 80 shake view; when that view is null
     * or already has a parent, the built-in animation runs instead. Network id 41 fills the area
     * with its own 200 by 200 widget and returns. The built-in path pivots the icon at the width
     * and height from its layout params and swings it between +18 and -18 degrees. With repeat
     * count 2 it plays three times, about 3 seconds in all, and then hands over to
     * slideShakeLayout.
     */
    public void startShake() {
        if (baseControl != null && shakeGroup != null) {
            if (baseControl.getNativeShakeAd() == 0) {
                shakeGroup.setVisibility(View.GONE);
            } else {
                if (shakeImage != null) {
                    if (adData.getNetworkId() == 21) {
                        View view = adData.renderShakeView(80, 80, new WMNativeAdData.AdShakeViewListener() {
                            @Override
                            public void onDismiss() {
                                shakeGroup.setVisibility(View.GONE);
                            }
                        });
                        if (view != null && view.getParent() == null) {
                            shakeGroup.removeAllViews();
                            shakeGroup.addView(view);
                            return;
                        }
                    } else if (adData.getNetworkId() == 41) {
                        shakeGroup.setVisibility(View.VISIBLE);
                        shakeGroup.removeAllViews();
                        adData.getInteractionWidgetView(shakeGroup, 200, 200, 0, null);
                        return;
                    }
                    int height = shakeImage.getLayoutParams().height;
                    int width = shakeImage.getLayoutParams().width;
                    shakeImage.setPivotX(width);
                    shakeImage.setPivotY(height);
                    animator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0, 18, 0, -18, 0, 18, 0, -18, 0, 18, 0);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setRepeatCount(2);
                    animator.setRepeatMode(ObjectAnimator.REVERSE);
                    animator.setDuration(1000);
                    // 设置动画执行完成后的回调
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            slideShakeLayout();
                        }
                    });
                    animator.start();


                }
            }

        } else {
            WMLogUtil.d("----shakeStart--return--baseControl ==null || shakeGroup == null");
        }

    }

    /**
     * Moves the shake area toward the close controls while shrinking its inner layout to 60
     * percent over 500 ms, then expands it. The target corner is the sound-and-skip block for
     * close position 2 and the bottom-left of the blurred image otherwise. The
     * "InterstitialView_4102001" layout uses a fixed point 20dp from the left and 90dp above the
     * screen bottom. The offset i is a fifth of the area's width (0.4 / 2), minus 5dp on the X
     * axis only for position 2.
     */
    public void slideShakeLayout() {
        if (baseControl != null && shakeGroup != null && shakeLayout != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#FF005C"));
            drawable.setShape(GradientDrawable.OVAL); // 默认为矩形
            shakeLayout.setBackground(drawable);

            int cancelWidth;
            int cancelHeight;
            int i;
            int i2;
            int close_position = baseControl.getClose_position();
            if (close_position == 2) {
                cancelWidth = soundAndSkipLayout.getLeft();
                cancelHeight = soundAndSkipLayout.getTop();
                i = (int) (shakeGroup.getWidth() * 0.4 / 2);
                i2 = i - UIUtils.dp2px(getContext(), 5);
            } else {
                cancelWidth = blurImage.getLeft();
                cancelHeight = blurImage.getTop() + blurImage.getHeight();
                i = (int) (shakeGroup.getWidth() * 0.4 / 2) - UIUtils.dp2px(getContext(), 5);
                i2 = i;
            }
            WMLogUtil.i("----whereFrom----" + whereFrom + " " + cancelWidth + " " + cancelHeight);
            if ("InterstitialView_4102001".equals(whereFrom)) {
                cancelWidth = UIUtils.dp2px(getBaseContext(), 20);
                int screenHeightPx = (int) UIUtils.getScreenHeightPx(getBaseContext());
                int dp2px = UIUtils.dp2px(getBaseContext(), 90);
                cancelHeight = screenHeightPx - dp2px;
            }
            WMLogUtil.i("----whereFrom----111 " + cancelWidth + " " + cancelHeight);
            int left = shakeGroup.getLeft();
            int top = shakeGroup.getTop();

            animatorSet = new AnimatorSet();
            // Worked example at 3 pixels per dp, position 1, area at left 100 and top 800, 300 by
            // 300, target (0, 1200): i and i2 are 60 minus 15, which is 45, so X moves by 0 - 100
            // - 45 = -145 and Y by 1200 - 800 - 300 + 45 = 145.
            ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(shakeGroup, "translationX", 0f, cancelWidth - left - i);
            ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(shakeGroup, "translationY", 0f, cancelHeight - top - shakeGroup.getHeight() + i2);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(shakeLayout, "scaleX", 1f, 0.6f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(shakeLayout, "scaleY", 1f, 0.6f);
            animatorSet.playTogether(translationXAnim, translationYAnim, scaleXAnim, scaleYAnim);
            // 设置动画执行完成后的回调

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    expandShakeLayout();
                }
            });
            // Called with no animators, so the playTogether grouping above is what runs; the 500
            // ms duration and linear interpolator then apply to all four animations.
            animatorSet.playSequentially();
            animatorSet.setDuration(500).setInterpolator(new LinearInterpolator());
            animatorSet.start();
        } else {
            WMLogUtil.d("----shakeStart2--return--baseControl ==null || shakeGroup == null || shakeLayout == null");
        }

    }

    // 展开摇一摇区域
    public void expandShakeLayout() {
        // Final shake stage. It doubles the shake area's width, shows the label at 60 percent of
        // the inner layout's width, and half a second later widens the label to the inner layout's
        // height while shifting it right by half that height over 200 ms. At the same time it
        // starts an endless wobble of the icon, kept in rotateAnimator so onDestroy can stop it.
        if (baseControl != null && shakeGroup != null && shakeLayout != null) {
            ViewGroup.LayoutParams layoutParams = shakeGroup.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = shakeGroup.getWidth() * 2;
                shakeGroup.setLayoutParams(layoutParams);
            }
            if (shakeText != null) {
                ViewGroup.LayoutParams shakeLayoutParams = shakeText.getLayoutParams();
                if (shakeLayoutParams != null) {
                    shakeLayoutParams.width = (int) (shakeLayout.getWidth() * 0.6);
                    shakeText.setLayoutParams(shakeLayoutParams);
                }
                shakeText.setVisibility(View.VISIBLE);
                shakeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet animatorSet = new AnimatorSet();
                        // ViewWrapper exposes a width property that ObjectAnimator can set, since
                        // a plain view has no width setter to animate.
                        ObjectAnimator widthAnim = ObjectAnimator.ofInt(new ViewWrapper(shakeText), "width", shakeLayout.getHeight());
                        ObjectAnimator translationXAnim = ObjectAnimator.ofFloat(shakeText, "translationX", 0, shakeLayout.getHeight() / 2);
                        animatorSet.playTogether(widthAnim, translationXAnim);
                        animatorSet.setDuration(200);
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.start();
                    }
                }, 500);
            }

            if (shakeImage != null) {
                int height = shakeImage.getLayoutParams().height;
                int width = shakeImage.getLayoutParams().width;
                shakeImage.setPivotX(width);
                shakeImage.setPivotY(height);
                rotateAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0, 18, 0, -18, 0, 18, 0, -18, 0, 18, 0);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                rotateAnimator.setDuration(1000);
                rotateAnimator.start();
            }
        } else {
            WMLogUtil.d("----shakeStart3--return--baseControl ==null || shakeGroup == null || shakeLayout == null");
        }

    }
    /**
     * Waits until the activity is resumed so the countdown begins when the ad is on screen; any
     * throwable while starting it is swallowed, leaving the screen open without a timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if(!started){
                started=true;
                startCountDown();
            }
        } catch (Throwable e) {
        }
    }
}
