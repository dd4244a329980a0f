/*
 * A RelativeLayout that hosts one banner ad and swaps in new banner views as the AdLoader delivers
 * them. loadAd fills in default size options, then hands the request to a single reused AdLoader.
 * The loader reports results through the callback methods, and showBannerView places each returned
 * view, with a push animation on refreshes. Attach, window visibility, focus and temporary-detach
 * events feed the visible flag and pause or resume the optional AutoScrollTimer. Edges of the
 * visible flag are reported to the loader, which can also read it through isCanRefresh.
 */
package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.animation.AnimationFactory;
import com.quatatix.vivatb.banner.animation.AnimationPair;
import com.quatatix.vivatb.banner.animation.AnimationType;
import com.quatatix.vivatb.banner.animation.SlideDirection;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.ActivityFilterModel;
import com.quatatix.vivatb.common.AdEventCallback;
import com.quatatix.vivatb.common.AdEventListener;
import com.quatatix.vivatb.common.AdFilterHolder;
import com.quatatix.vivatb.common.AdLoader;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.BannerViewCallback;
import com.quatatix.vivatb.common.CustomGroupHolder;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.AdSourceStatusAdapter;
import com.quatatix.vivatb.utils.UIUtils;
import com.quatatix.vivatb.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

class BannerAdView extends RelativeLayout implements AutoScrollTimer.AutoScrollCallback, AdLoader.AdLoaderCallback, AdLoader.AdLoaderListener, BannerViewCallback {
    private boolean attached = false;
    protected View bannerView;
    private boolean windowFocused = true;
    /**
     * Starts at -1, which is not View.VISIBLE, so isViewAttached stays false until the window has
     * reported its visibility at least once.
     */
    private int windowVisibility = -1;
    private int viewVisibility = -1;
    /**
     * Last visibility state reported to the loader; visible() and inVisible() notify only when
     * this flag actually flips.
     */
    private boolean visible = false;
    private WMBannerAdRequest request;
    private WMBannerAdListener bannerListener;
    private boolean autoAnimation = true;
    private AutoScrollTimer autoScrollTimer;
    private WeakReference<Activity> activityRef;
    private AdSourceModel statusListener;
    private AdFilterHolder filter;
    private AdLoader adLoader;
    private Animation showAnimation;
    private Animation hideAnimation;
    private CustomGroupHolder customGroup;
    private ActivityFilterModel channelFilter;

    public BannerAdView(Activity activity) {
        this(activity, null);
    }

    public BannerAdView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public BannerAdView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        activityRef = new WeakReference<Activity>(activity);
        customGroup = new CustomGroupHolder();
        filter = new AdFilterHolder();
        channelFilter = new ActivityFilterModel();
        statusListener = new AdSourceModel();
        setBackgroundColor(Color.TRANSPARENT);
        setPadding(0, 0, 0, 0);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        
        // One in/out pair is built here and reused for every animated swap, so its listener is
        // replaced on each swap rather than created with the animation.
        AnimationPair animationPair = AnimationFactory.create(AnimationType.PUSH, 500L, SlideDirection.RIGHT);
        showAnimation = animationPair.getInAnimation();
        hideAnimation = animationPair.getOutAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        windowFocused = true; // 默认获取Window焦点
        resumeAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        pauseAutoScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured against the parent's spec, but height is left unconstrained so that it
        // can be replaced by the child's own height below.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 高度取第一个子View的测量高度
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // During an animated swap the outgoing banner is still child 0, so the height follows
            // the old banner until it is removed.
            measureChild(child, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisibility = visibility;
        if (visibility == View.VISIBLE) {
            resumeAutoScroll();
        } else {
            pauseAutoScroll();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only recorded here, not acted on; it takes effect the next time isViewAttached is
        // evaluated, for example in pauseAutoScroll or showBannerView.
        viewVisibility = visibility;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        pauseAutoScroll();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        resumeAutoScroll();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        windowFocused = hasWindowFocus;
    }

    @Override
    public boolean isViewAttached() {
        // All four conditions must hold. For example, right after onAttachedToWindow but before
        // the first onWindowVisibilityChanged, windowVisibility is still -1 and this returns
        // false.
        return attached && windowVisibility == View.VISIBLE && viewVisibility == View.VISIBLE && windowFocused;
    }

    /**
     * Any existing timer is paused and dropped first, so two timers never post messages at once;
     * resumeAutoScroll then starts the new one only if it reports itself stopped.
     */
    public void setAutoScroll() {
        if (autoScrollTimer != null) {
            disableAutoScroll();
        }
        autoScrollTimer = new AutoScrollTimer(this, this, 1000L);
        resumeAutoScroll();
    }

    public void disableAutoScroll() {
        // Pausing before dropping the reference clears the timer's pending messages and its
        // callback, so the discarded timer cannot call back into this view.
        pauseAutoScroll();
        autoScrollTimer = null;
    }

    @Override
    public void onAdClicked(final AdInfo info) {
        if (bannerListener != null) {
            bannerListener.onAdClicked(info);
        }
    }

    @Override
    public void onAdClosed(final AdInfo info) {
        if (bannerListener != null) {
            bannerListener.onAdClosed(info);
        }
    }

    @Override
    public void setFilter(WMAdFilter filter) {
        if (this.filter != null) {
            this.filter.setFilter(filter);
        }
    }

    @Override
    public boolean isCanRefresh() {
        // Refresh is allowed only while the visible flag is set, which is last updated by
        // pauseAutoScroll, visible, inVisible or showBannerView.
        return visible;
    }

    /**
     * 调整banner宽高，加载广告
     */
    public void loadAd(WMBannerAdRequest request) {
        // Pre-set to empty so that the error report in the catch block still has a value if the
        // request itself is null.
        String placementId = "";
        try {
            this.request = request;
            placementId = request.getPlacementId();
            request.setRefreshRequest(false);
            this.request.isLoadToOut = false;
            if (request.getOptions() != null) {
                Object w = request.getOptions().get("ad_key_width");
                Object h = request.getOptions().get("ad_key_height");
                // Because && binds tighter than ||, defaults apply only when both keys are absent
                // or both are "0"; a request that sets just one dimension is left untouched.
                if (w == null && h == null || "0".equals(String.valueOf(w)) && "0".equals(String.valueOf(h))) {
    
                    Context context = WindMillAd.sharedAds().getContext();
    
                    int width = (int) UIUtils.getScreenWidthDp(context);
                    int height = (int) UIUtils.getScreenHeightDp(context);
                    // The shorter screen side in dp is used as the width, and height keeps a
                    // 320:50 ratio. For example, 360x640 gives width 360 and height 360*50/320 =
                    // 56 after integer division; 800x400 gives 400 and 62.
                    if (height < width) {
                        width = height;
                    }
                    request.getOptions().put("ad_key_width", width);
                    request.getOptions().put("ad_key_height", width * 50 / 320);
                }
            }
    
            // The loader is built once from the first request and reused, so later calls pass
            // their request only through adLoader.loadAd. The holders are re-applied on each call.
            if (adLoader == null) {
                adLoader = new AdLoader(getActivity(), request, this, this);
            }
            adLoader.setAdSourceModel(statusListener);
            adLoader.setActivityFilterModel(channelFilter);
            adLoader.setCustomGroupHolder(customGroup);
            adLoader.setAdFilterHolder(filter);
            adLoader.loadAd(request);
        } catch (Exception e) {
            WMLogUtil.e("WMAdViewImpl", "loadAd error:" + e.getMessage());
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError point = PointEntityWMError.WindError("error", "load", error.getErrorCode(), e.getMessage());
            point.setAdtype(String.valueOf(7));
            point.setPlacement_id(placementId);
            point.commit();
            if (bannerListener != null) {
                bannerListener.onAdLoadError(error, placementId);
            }
        }
    }

    private void resumeAutoScroll() {
        // The stopped check makes this idempotent, so the overlapping triggers (attach, window
        // visible, end of temporary detach) never restart a running timer. The callback is re-set
        // because pauseAutoScroll cleared it.
        if (autoScrollTimer != null && autoScrollTimer.isStopped()) {
            autoScrollTimer.setCallback(this);
            autoScrollTimer.removeCallbacksAndMessages(null);
            autoScrollTimer.start();
            autoScrollTimer.setStopped(false);
        }
    }

    private void pauseAutoScroll() {
        // Visibility is re-evaluated on every pause, so detaching or hiding the window reports the
        // banner as invisible to the loader before the timer stops.
        if (ViewUtil.isVisible(this) && isViewAttached()) {
            visible();
        } else {
            inVisible();
        }
        if (autoScrollTimer != null && !autoScrollTimer.isStopped()) {
            autoScrollTimer.removeCallbacksAndMessages(null);
            autoScrollTimer.setCallback(null);
            autoScrollTimer.setStopped(true);
        }
    }

    @Override
    public void visible() {
        // The flag is set even when no banner or loader exists yet, so a later showBannerView
        // starts from the correct state without a duplicate notification.
        if (!visible && adLoader != null && bannerView != null) {
            adLoader.notifyVisibilityChanged(true, bannerView);
        }
        visible = true;
    }

    @Override
    public void inVisible() {
        if (visible && adLoader != null && bannerView != null) {
            adLoader.notifyVisibilityChanged(false, bannerView);
        }
        visible = false;
    }

    @Override
    public void checkVisibleStart() {
        // Rebuilds the timer each time, since setAutoScroll discards any existing one.
        setAutoScroll();
    }

    @Override
    public void onAdLoadSuccess(final View bannerView, final String placementId) {
        // A success with no view is turned into a load error, so the listener gets exactly one of
        // the two outcomes.
        if (bannerView != null) {
            showBannerView(bannerView, false);
            if (bannerListener != null) {
                bannerListener.onAdLoadSuccess(placementId);
            }
        } else {
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            error.setMessage("onAdLoadSuccess but bannerView is null");
            onAdLoadError(error, placementId);
        }
    }

    @Override
    public void onAdShown(final AdInfo info) {
        if (bannerListener != null) {
            bannerListener.onAdShown(info);
        }
    }

    @Override
    public void onAdLoadError(final WindMillError error, final String placementId) {
        if (bannerListener != null) {
            bannerListener.onAdLoadError(error, placementId);
        }
    }

    @Override
    public void onAdAutoRefreshFail(final WindMillError error, final String placementId) {
        if (bannerListener != null) {
            bannerListener.onAdAutoRefreshFail(error, placementId);
        }
    }

    @Override
    public void onAdAutoRefreshed(AdInfo info, final View bannerView) {
        // isChange is true here, so a refresh can animate the swap. A null view with null info
        // reports nothing.
        if (bannerView != null) {
            WMLogUtil.d(bannerView.getClass().getName() + ":" + bannerView.hashCode() + "-------onAdAutoRefreshed------" + (this.bannerView == null ? null : this.bannerView.getClass().getName() + ":" + this.bannerView.hashCode()));
            showBannerView(bannerView, true);
            if (bannerListener != null) {
                bannerListener.onAdAutoRefreshed(info);
            }
        } else {
            if (info != null) {
                WindMillError error = WindMillError.ERROR_AD_REQUEST;
                error.setMessage("onAdAutoRefreshed but bannerView is null");
                onAdAutoRefreshFail(error, info.getPlacementId());
            }
        }
    }


    private void showBannerView(final View bannerView, boolean isChange) {
        // Delivering the view that is already shown is a no-op, which avoids adding it twice and
        // sending duplicate visibility notifications.
        if (this.bannerView == bannerView) {
            return;
        }
        // The visibility is recomputed from the current view state. It decides both whether the
        // old banner is reported hidden and whether the new one is reported shown at the end.
        visible = ViewUtil.isVisible(this) && isViewAttached();
        WMLogUtil.d(bannerView.getClass().getName() + "---------addView----------" + bannerView.hashCode() + ":" + visible);
        if (isChange && autoAnimation) {
            // With no previous banner there is nothing to animate out, so the container is simply
            // replaced.
            if (getChildCount() == 0 || this.bannerView == null) {
                removeAllViews();
                addView(bannerView);
            } else {
                WMLogUtil.d(this.bannerView.hashCode() + "---------removeView----------" + this.bannerView.getClass().getName());
                AdStrategy strategy = null;
                try {
                    // The cast sits in a try block, so a tag of another type leaves strategy null
                    // and falls through to the animated path.
                    strategy = (AdStrategy) bannerView.getTag();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // 部分渠道的广告不使用切换动画
                if (strategy != null && (strategy.getChannelId() == 4 || strategy.getChannelId() == 31 || strategy.getChannelId() == 5)) {
                    // Of the three channels that skip the animation, channel 4 clears the
                    // container at once, while 31 and 5 take the hide-then-post path below.
                    if (strategy.getChannelId() != 31 && strategy.getChannelId() != 5) {
                        removeAllViews();
                    } else {
                        // Hidden first, then removed once this swap is done, as after the animation.
                        final View hidden = this.bannerView;
                        hidden.setVisibility(View.GONE);
                        hidden.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtil.removeChildFromParent(hidden);
                            }
                        });
                    }
                    addView(bannerView);
                } else {
                    // The outgoing view stays a child during the out-animation;
                    // ViewRemovalListener removes it when the animation ends, so both banners are
                    // briefly in the container.
                    hideAnimation.setAnimationListener(new ViewRemovalListener(this.bannerView));
                    this.bannerView.startAnimation(hideAnimation);
                    addView(bannerView);
                    bannerView.startAnimation(showAnimation);
                }
                // this.bannerView still points to the old banner here, because the field is
                // reassigned only at the end of the method.
                if (visible && adLoader != null) {
                    adLoader.notifyVisibilityChanged(false, this.bannerView);
                }
            }
        } else {
            // This path covers the first load and refreshes with animation turned off: the old
            // view is removed at once, with no transition.
            removeAllViews();
            addView(bannerView);
            if (visible && this.bannerView != null && adLoader != null) {
                adLoader.notifyVisibilityChanged(false, this.bannerView);
            }
        }
        // The new banner is reported visible after the old one has been reported hidden, so the
        // loader sees the transitions in that order.
        if (visible && adLoader != null) {
            adLoader.notifyVisibilityChanged(true, bannerView);
        }
        this.bannerView = bannerView;
    }

    public void setAutoAnimation(boolean isAutoAnimation) {
        autoAnimation = isAutoAnimation;
    }

    public void setAdListener(WMBannerAdListener adListener) {
        // The caller's listener is always wrapped, so every forwarding method calls the wrapper,
        // not the caller's object directly.
        this.bannerListener = new BannerAdListenerWrapper(adListener);
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener statusListener) {
        if (this.statusListener != null) {
            // Status events reach the caller through an adapter held by the shared AdSourceModel,
            // which is also handed to the loader on every loadAd.
            this.statusListener.setStatusAdapter(new AdSourceStatusAdapter(statusListener));
        }
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * 释放监听并移除视图
     */
    public void destroy() {
        // Clearing the loader's listener and callback and marking it destroyed keeps late loader
        // results from reaching this view or the app listener.
        if (adLoader != null) {
            adLoader.setAdEventListener((AdEventListener) null);
            adLoader.setAdEventCallback((AdEventCallback) null);
            adLoader.setDestroyed(true);
        }
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (customGroup != null ) {
            // After this, setCustomGroup does nothing, and a later loadAd would pass a null holder
            // to the loader.
            customGroup = null;
        }
        removeAllViews();
        ViewUtil.removeChildFromParent(this);
    }

    public boolean isReady() {
        return adLoader != null && adLoader.isReady();
    }

    public String getLoadFailMessages() {
        // Returns an empty string when no load has been attempted yet.
        String error = "";
        if (adLoader != null) {
            error = adLoader.getLoadFailMessages();
        }
        return error;
    }

    @Override
    public void setCustomGroup(HashMap<String, String> customMap) {
        if (customGroup != null) {
            customGroup.setCustomGroup(customMap);
        }
    }

    @Override
    public void setActivityChannelFilterList(Set<Integer> activityChannelFilterList) {
        if (channelFilter != null) {
            channelFilter.setFilterSet(activityChannelFilterList);
        }
    }

    /**
     * Removes an outgoing banner once its hide animation ends, so that the animated swap leaves
     * only the new banner in the container.
     */
    class ViewRemovalListener implements Animation.AnimationListener {
        private final View targetView;

        ViewRemovalListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Unregisters itself, because the shared hideAnimation would otherwise call this
            // listener again for a later swap.
            animation.setAnimationListener(null);
            if (targetView != null) {
                WMLogUtil.d(targetView.hashCode() + "---------onAnimationEnd----------" + targetView.getClass().getName());
                // Removal is posted to a later message instead of running inside the animation
                // callback, which is delivered while the view tree is being drawn.
                targetView.post(new Runnable() {
                    @Override
                    public void run() {
                        targetView.clearAnimation();
                        ViewUtil.removeChildFromParent(targetView);
                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
