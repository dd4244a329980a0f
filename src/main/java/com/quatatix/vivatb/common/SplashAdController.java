/*
 * Runs one splash ad placement from load through display to teardown. loadAndShow either reuses a
 * ready ad that is still fresh, or runs the pre-load filters and then resetState and startLoad.
 * startLoad hands the request to a StrategyLoader, whose LoadListener callbacks send each strategy
 * into a bid-token, bid-price or plain adapter load. Adapter results come back through the
 * WMAdConnector callbacks, which record ready strategies and errors, try backups, and end the load
 * through notifyLoadSuccess or reportLoadError. A Handler on the SDK looper holds the overall and
 * per-source timeouts. Once an ad is ready, presentAd builds or reuses an overlay and shows the
 * first usable adapter; a close or a terminal failure leads to destroyAd.
 */
package com.quatatix.vivatb.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivacn.common.utils.Dips;
import com.quatatix.vivacn.common.utils.ViewUtil;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.FreEntity;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;
import com.quatatix.vivatb.splash.WMSplashAdRequest;
import com.quatatix.vivatb.strategy.AbstractStrategy;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.FreqController;
import com.quatatix.vivatb.strategy.LoadModelInfo;
import com.quatatix.vivatb.strategy.PreloadController.PreloadListener;
import com.quatatix.vivatb.strategy.ReportDispatcher;
import com.quatatix.vivatb.strategy.StrategyDispatcher;
import com.quatatix.vivatb.strategy.StrategyLoader;
import com.quatatix.vivatb.strategy.StrategyLoader.BiddingPriceCallback;
import com.quatatix.vivatb.strategy.StrategyLoader.BiddingTokenCallback;
import com.quatatix.vivatb.strategy.WMSdkConfig;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.AdapterPool;
import com.quatatix.vivatb.utils.WindEventReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Splash广告Inner层实现
 */
public class SplashAdController extends AdController implements WMAdConnector {

    /**
     * Host view group set by loadAndShow, attachToContainer or bindContainer. When it is null,
     * attachContainer falls back to the activity's decor view. It is also handed to every
     * adapter's loadInnerAd, and getActivity resolves an activity from it when none was set.
     * destroyAd clears it.
     */
    private ViewGroup container;
    /**
     * Receives the public splash callbacks. notifyLoadFail, notifyShowError and notifyLoadSuccess
     * post to the main thread, while the click, present and close callbacks and the
     * attachContainer failures call it directly on whatever thread delivers them.
     */
    private SplashAdListener2 listener;

    /**
     * Created in the constructor on the SDK looper. Message 2000 is a per-strategy load timeout
     * carrying the strategy as obj. Codes 1000 and 1001 both run the overall-timeout handling, and
     * 1003 and 1004 forward arg1 to the inherited step and retry schedulers.
     */
    private Handler handler;
    /**
     * A fresh random UUID is generated in each startLoad. It is stamped on the request, on each
     * strategy's sig load id and on every reported event, so all events of one load attempt share
     * it. It stays empty until the first load.
     */
    private String loadId = "";

    //是否自动展示
    private boolean autoShow = true;
    /**
     * Default per-source timeout in milliseconds. startLoadInner uses it only when a strategy's
     * channel timeout is 0.
     */
    private long loadTimeout = 3000;
    /**
     * True when this controller itself placed the overlay, either by building the branded layout
     * or by adopting the decor view. presentAd resets it before showing. With disableAutoHide, it
     * decides whether close and destroy hide splashContainer.
     */
    private boolean containerAttached = false;
    /**
     * The flag passed to loadAndShow. It is copied into forceLoad on every strategy the loader
     * hands over, and it is passed back as the third argument of onSplashAdFailToLoad.
     */
    private boolean hideOnFail = false;

    /**
     * The price callback from the most recent onPriceStart. Price results from adapters, and
     * failures that arrive before the strategy list is known, are forwarded to it. onLoadError
     * drops it.
     */
    private BiddingPriceCallback biddingListener;
    /**
     * Set by onPreloadStart and cleared at the start of each load. It receives load successes that
     * arrive before strategiesReady, as well as preload failures and timer cancellations for
     * video-played strategies.
     */
    private PreloadListener preloadListener;

    /**
     * Created only by buildSplashLayout for the branded layout with an app title. When present, it
     * is preferred over splashContainer as the view the ad is shown in.
     */
    private RelativeLayout adContainer;
    /**
     * Full-size overlay added on top of the host view. It starts INVISIBLE, becomes VISIBLE when
     * an ad is shown, and is set to GONE on close or destroy unless auto-hide is disabled and the
     * host was supplied from outside.
     */
    private RelativeLayout splashContainer;

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    /**
     * Set to 1 by buildSplashLayout when the request has no app description. That selects the
     * smaller 60dp icon and leaves out the description line.
     */
    private int layoutMode;
    /**
     * Read once from the request. When true, and the overlay sits in a container the caller
     * supplied, the overlay is left visible after close and destroy.
     */
    private boolean disableAutoHide;
    /**
     * Wall-clock time at which the load became ready, set in notifyLoadSuccess. loadAndShow
     * compares its age against the SDK ready-expiry to decide whether to reuse the ad. A value of
     * 0 makes the age equal the current epoch time, so a shown, reset or destroyed ad counts as
     * expired.
     */
    private long lastReadyTime;

    /**
     * Static, so all splash controllers share one load executor. It is held weakly, and
     * dispatchLoad creates a new one once the reference is cleared or the executor has shut down.
     */
    private static WeakReference<ExecutorService> executorRef;

    /**
     * The handler has to exist before any load because startLoad passes it to the strategy loader
     * and every timeout is posted on it. The collections start empty so that showReadyAd and
     * isReady work before the first load.
     */
    public SplashAdController(Activity activity, WMSplashAdRequest request, SplashAdListener2 listener) {
        this.setActivity(activity);
        this.adRequest = request;
        this.listener = listener;
        disableAutoHide = request.isDisableAutoHideAd();

        // 初始化超时处理 Handler
        initHandler(WindMillAd.sharedAds().getTobidHandlerLooper());

        strategyList = new ArrayList<>();
        readyStrategies = new HashMap<>();
        loadErrors = new HashMap<>();
        lastReadyTime = 0;
    }

    /**
     * Loads the host app's own icon through the package manager; the branded splash footer uses it
     * beside the app title.
     */
    private Drawable loadAppIcon(Context activity) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        Drawable icon = applicationInfo.loadIcon(activity.getPackageManager());
        return icon;
    }

    /**
     * All cases run on the SDK looper thread passed in by the constructor, so timeout handling is
     * serialized with the other work posted to that looper.
     */
    private void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 总超时
                    case 1000:
                    // Overall timeout. The current stage is read before cancelling because it goes
                    // into the timeout report. Cancelling the timeouts and stopping the loader
                    // first keeps new strategies from starting while the last-chance checks below
                    // run.
                    case 1001: {
                        WMLogUtil.e("----loadAd---" + "动态总超时---"
                                + "超时阶段：" + loadStage + "  thread:：" + Thread.currentThread()
                                + " loadId：" + loadId);

                        String currentStage = loadStage;
                        cancelTimeouts(handler);
                        stopStrategyLoader(strategyLoader);

                        // Last chance to end the load as a success with the current strategy. Its
                        // weight is forced to 1 before the checks, and each success branch returns
                        // so that no timeout failure is reported.
                        AdStrategy currentStrategy = getCurrentStrategy();
                        if (currentStrategy != null) {
                            currentStrategy.setAdWeight(1);
                            if (currentStrategy.getHb() == 1) {
                                //竞价
                                if (currentStrategy.getBidType() == 1) {
                                    // Real-time bidding strategy. adapterInitAndLoad returns true
                                    // only when an already-loaded adapter was reused and success
                                    // was delivered, so a plain started load still falls through
                                    // to the timeout failure.
                                    if (adapterInitAndLoad(currentStrategy)) {
                                        return;
                                    }
                                } else if (currentStrategy.getBidType() == 0 && currentStrategy.isShowed()) {
                                    // Non-real-time bidding strategy that already loaded: the
                                    // success path is replayed for it.
                                    adapterDidLoadAdSuccessAd(getAdapter(currentStrategy), currentStrategy);
                                    // A success that verifyStrategy held back is delivered here.
                                    if (adStatus == AdStatus.AdStatusLoading) notifyLoadSuccess(getAdapter(currentStrategy), currentStrategy);
                                    return;
                                }
                            } else {
                                // A cached strategy that already played and was shown. The closed
                                // flag is cleared first because adapterDidLoadAdSuccessAd returns
                                // early while that flag is set.
                                if (currentStrategy.isVideoPlayed()) {
                                    if (currentStrategy.isShowed()) {
                                        currentStrategy.setIsAdClosed(false);
                                        adapterDidLoadAdSuccessAd(getAdapter(currentStrategy), currentStrategy);
                                        if (adStatus == AdStatus.AdStatusLoading) notifyLoadSuccess(getAdapter(currentStrategy), currentStrategy);
                                        return;
                                    }
                                } else {
                                    // Otherwise the load succeeds only if the strategy's adapter
                                    // itself reports a finished load.
                                    WMAdBaseAdapter adapterFor = getAdapter(currentStrategy);
                                    if (adapterFor != null && adapterFor.isLoadSuccess()) {
                                        notifyLoadSuccess(adapterFor, currentStrategy);
                                        return;
                                    }
                                }
                            }
                        }
                        // No usable strategy is left. Leaving the Loading state makes late success
                        // or failure callbacks stop at their status guards. The failure is then
                        // reported with the stage captured above, and notifyLoadFail tears the ad
                        // down.
                        adStatus = AdStatus.AdStatusClose;
                        StrategyLoader strategyLoader = SplashAdController.this.strategyLoader;
                        if (strategyLoader != null) {
                            strategyLoader.cancelDispatcher();
                        }

                        reportLoadFailure(adRequest, strategyList, loadId);
                        reportLoadError(WindMillError.ERROR_LOAD_AD_TIME_OUT, adRequest.getPlacementId(), null, currentStage);
                        break;
                    }
                    // 单层超时
                    case 2000: {
                        // Per-source timeout. The stalled strategy is pushed through the normal
                        // failure path with the channel-timeout code, so backups and the next
                        // layer still run. The source-status load-failed callback is skipped for
                        // this code. Any exception is swallowed so the handler keeps running.
                        try {
                            WMLogUtil.e("----loadAd--" + "单层超时---" + loadId + Thread.currentThread());
                            Object obj = msg.obj;
                            if (obj instanceof AdStrategy) {
                                AdStrategy strategyTimeOut = (AdStrategy) obj;
                                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode(), WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getMessage());
                                adapterDidFailToLoadAd(null, strategyTimeOut, adapterError);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 1003: {
                        // Codes 1003 and 1004 forward arg1 to the inherited schedulers, which run
                        // on this handler's thread.
                        scheduleStep(handler, msg.arg1);
                        break;
                    }
                    case 1004: {
                        scheduleRetry(handler, msg.arg1);
                        break;
                    }

                }

            }
        };
    }

    /**
     * Fixed title style: 25sp dark text, at most 10 ems, one line with an ellipsis at the end. It
     * gets a generated id.
     */
    private void addTitleView(LinearLayout logoLayout, String appTitle) {
        titleView = new TextView(WindMillAd.sharedAds().getContext());
        titleView.setText(appTitle);
        titleView.setId(ClientMetadata.generateViewId());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#535353"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f);
        titleView.setMaxEms(10);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setPadding(0, 0, 0, 0);
        titleView.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoLayout.addView(titleView, titleLayoutParams);
    }

    /**
     * Second text line under the title: 15sp lighter text, at most 20 ems, one line with an
     * ellipsis. The leftMargen value is used as its top margin.
     */
    private void addDescView(LinearLayout logoLayout, String appTitle, int leftMargen) {
        descView = new TextView(WindMillAd.sharedAds().getContext());
        descView.setText(appTitle);
        descView.setGravity(Gravity.CENTER);
        descView.setTextColor(Color.parseColor("#aaaaaa"));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        descView.setMaxEms(20);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setSingleLine();
        titleView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLayoutParams.topMargin = leftMargen;
        descLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoLayout.addView(descView, descLayoutParams);
    }


    /**
     * Square icon whose width and height are both the given dip size converted to pixels for the
     * current activity; it is centred vertically in the footer row.
     */
    private void addIconView(RelativeLayout logoLayout, float dip) {
        iconView = new ImageView(WindMillAd.sharedAds().getContext());
        iconView.setId(ClientMetadata.generateViewId());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = loadAppIcon(WindMillAd.sharedAds().getContext());
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        }
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(Dips.dipsToIntPixels(dip, getActivity()), Dips.dipsToIntPixels(dip, getActivity()));
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        logoLayout.addView(iconView, iconLayoutParams);
    }

    /**
     * One-shot delivery guarded by loadFailHandled: only the first failure of a load reaches the
     * listener, posted on the SDK main handler. The still-loading and load-interval errors re-open
     * the guard and skip teardown, because those calls are rejected while the earlier load state
     * stays in place. Every other error cancels the timeouts and destroys the ad.
     */
    private void notifyLoadFail(final WindMillError error, final String placementId) {
        WMLogUtil.e("onSplashError: " + error + " :placementId: " + placementId);
        if (!loadFailHandled) {
            loadFailHandled = true;
            if (WindMillAd.sharedAds().getHandler() != null)
                WindMillAd.sharedAds().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        SplashAdListener2 callback = listener;
                        if (callback != null) {
                            callback.onSplashAdFailToLoad(error, placementId, hideOnFail);
                        }
                    }
                });
            if (error != null && error.getErrorCode() == WindMillError.ERROR_AD_LOAD_FAIL_LOADING.getErrorCode()
                    || (error != null && error.getErrorCode() == WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL.getErrorCode())) {
                loadFailHandled = false;
            } else {
                //加载流程结束
                cancelTimeouts(handler);
                destroyAd(false, null);
            }
        }
    }

    private void reportLoadError(final WindMillError error, final String placementId, AdStrategy currentStrategy, final String loadTimeOutStage) {
        try {
            StrategyLoader strategyLoader = SplashAdController.this.strategyLoader;
            // The loader's waterfall goes into the result report when a loader exists; before the
            // first load, null is passed instead.
            reportLoadResult(currentStrategy, strategyLoader != null ? strategyLoader.getWaterfall() : null, loadId, adRequest, error, loadTimeOutStage);
            notifyLoadFail(error, placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a tracking event enriched with the load id, eCPM, play index, price scale, exchange
     * rate and the offer_id taken from the adapter's info map. Only "start" events also get the
     * active id. The request options are serialized to JSON, and a failure there is ignored so the
     * event is still sent.
     */
    private void reportPoint(final WMAdBaseAdapter adapter, final String event, final AdStrategy strategy, final Map<String, String> obj) {
        String offerId = null;
        if (obj != null) {
            offerId = obj.get("offer_id");
        }
        final String finalOfferId = offerId;
        WindEventReporter.reportAdEvent(event, adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (!(object instanceof PointEntityWind)) {
                    return;
                }
                PointEntityWind pointEntityWind = (PointEntityWind) object;

                pointEntityWind.setLoad_id(loadId);
                pointEntityWind.setEcpm(String.valueOf(strategy.getECpm()));
                pointEntityWind.setSub_category(String.valueOf(strategy.getPlayIndex()));
                pointEntityWind.setCurrency_coefficient(String.valueOf(strategy.getPriceScale()));
                Float bidRate = strategy.getBidRate();
                if (bidRate != null) {
                    pointEntityWind.setExchange_rate(String.valueOf(bidRate));
                }
                pointEntityWind.setOffer_id(finalOfferId);

                try {
                    JSONObject jsonObject = new JSONObject(adRequest.getOptions());
                    pointEntityWind.getOptions().put("request_options", jsonObject.toString());
                } catch (Throwable ignore) {
                }

                LoadModelInfo loadModelInfo = SplashAdController.this.loadModelInfo;
                if (loadModelInfo != null) {
                    pointEntityWind.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                    pointEntityWind.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                }
                if ("start".equals(event)) {
                    pointEntityWind.getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());
                }
                reportEvent(adapter, pointEntityWind);
            }
        });
    }


    /**
     * Replays a load result the strategy may already hold, so it is not loaded again. Already
     * loaded: the success path runs. Failed earlier: the failure path runs, with a generic
     * adapter-load error when none was stored. Otherwise the load is still in flight and nothing
     * is done.
     */
    private void checkLoadStatus(final AdStrategy currentStrategy) {

        if (currentStrategy.isShowed()) {
            adapterDidLoadAdSuccessAd(getAdapter(currentStrategy), currentStrategy);
        } else if (currentStrategy.hasLoadError()) {
            WMAdapterError preloadAdapterError = currentStrategy.getLastError();
            if (preloadAdapterError == null) {
                preloadAdapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "getPreloadAdapterError is null");
            }
            adapterDidFailToLoadAd(getAdapter(currentStrategy), currentStrategy, preloadAdapterError);
        } else {
            WMLogUtil.i(WMLogUtil.TAG, "------------checkLoadStatus------------isLoading------------" + currentStrategy.getName());
        }
    }


    /**
     * 上报错误事件
     */
    private void reportErrorPoint(final AdStrategy adapterStrategy, final String event, final int code, String errorMessage,
                                  String exceptionMessage) {
        // Error events carry execution_scene "0" once the strategy list is known and "1" during
        // the earlier preload or bidding phase.
        WindEventReporter.reportError("error", event, adRequest, adapterStrategy, strategyLoader, code,
                errorMessage, exceptionMessage, new WindEventReporter.ExtraCallback() {
                    @Override
                    public void onAddExtra(Object object) {
                        if (!(object instanceof PointEntityWind)) {
                            return;
                        }
                        PointEntityWind pointEntityWind = (PointEntityWind) object;
                        pointEntityWind.setLoad_id(loadId);

                        pointEntityWind.setExecution_scene(strategiesReady ? "0" : "1");
                    }
                });
    }

    private void notifyBidFail(boolean isC2S, AdStrategy strategy, WMAdapterError error) {
        // Client-to-server price failures go to the bidding callback. Other preload failures go to
        // the preload listener tagged with the "ready" stage.
        if (isC2S) {
            if (biddingListener != null) {
                biddingListener.onPriceFail(strategy, error);
            }
        } else {
            if (preloadListener != null) {
                preloadListener.onLoadFailed(strategy, error, "ready");
            }
        }
    }

    /**
     * @param type 1:预加载,2:竞价加载,3:普通加载
     * 分发加载
     */
    private void dispatchLoad(int type, AdStrategy adapterStrategy) {
        // The type codes are 1 for preload price, 2 for client-to-server price and 3 for a plain
        // load; handleLoadStep maps the same codes. The shared executor is rebuilt when it has
        // been collected or shut down. Exceptions here are ignored.
        try {
            if (executorRef == null || executorRef.get() == null || executorRef.get().isShutdown()) {
                executorRef = new WeakReference<>(createExecutor("tobid_splash"));
            }
            dispatchLoadStep(executorRef.get(), type, adapterStrategy, adRequest);
        } catch (Exception ignore) {
        }
    }

    private void notifyShowError(final WindMillError error, final String placementId) {
        WMLogUtil.e("onSplashShowError: " + error + " :placementId: " + placementId);
        // Shares the loadFailHandled guard with notifyLoadFail, so only one of a load failure or a
        // show failure reaches the listener until loadAndShow or an exempt load error re-opens the
        // guard.
        if (!loadFailHandled) {
            loadFailHandled = true;
            if (WindMillAd.sharedAds().getHandler() != null) {
                WindMillAd.sharedAds().getHandler().post(() -> {
                    SplashAdListener2 callback = listener;
                    if (callback != null) {
                        callback.onSplashAdFailToPresent(error, placementId);
                    }
                });
            }
        }
    }

    // 展示开屏广告
    private void showAdView(final AdStrategy currentStrategy, final WMAdBaseAdapter adapter) {
        // The branded adContainer is used when it exists, otherwise the plain overlay. The view is
        // made visible before the adapter renders into it. Any exception is reported as an
        // ERROR_AD_PLAY load failure, not as a show error.
        try {
            WMLogUtil.i("----------" + "showInnerAd " + (adContainer != null));
            ViewGroup containerView = null;
            if (adContainer != null) {
                containerView = adContainer;
            } else {
                containerView = splashContainer;
            }
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
                adapter.showInnerAd(getActivity(), containerView, currentStrategy);
            }
        } catch (Exception e) {
            if (listener != null) {
                notifyLoadFail(WindMillError.ERROR_AD_PLAY, adRequest.getPlacementId());
            }
        }
    }

    private void buildSplashLayout(ViewGroup containers) {
        // Marks the overlay as placed by this controller, which lets destroy and close hide it
        // even when auto-hide is disabled.
        containerAttached = true;
        Context context = containers.getContext();
        splashContainer = new RelativeLayout(context.getApplicationContext());
        splashContainer.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containers.addView(splashContainer, containerLayoutParams);

        // Layout: splashContainer fills the host. adContainer fills the space above a 100dp white
        // footer (logoLayout) at the bottom. The footer centres a row holding the app icon, the
        // title and an optional description.
        RelativeLayout logoLayout = new RelativeLayout(context);
        logoLayout.setId(ClientMetadata.generateViewId());
        adContainer = new RelativeLayout(context);
        adContainer.setId(ClientMetadata.generateViewId());
        RelativeLayout.LayoutParams adContainerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The ABOVE rule points at logoLayout's generated id, so that id must be assigned first.
        // RelativeLayout resolves the rule by id, so adding adContainer before the footer is fine.
        adContainerLayoutParams.addRule(RelativeLayout.ABOVE, logoLayout.getId());
        adContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoLayout.setBackgroundColor(Color.WHITE);

        WMSplashAdRequest splashAdRequest = (WMSplashAdRequest) adRequest;
        // A description gives an 80dp icon and footer row. Without one, for example with an empty
        // description, the row is 60dp and layoutMode becomes 1.
        float dip = 80;
        if (TextUtils.isEmpty(splashAdRequest.getAppDesc())) {
            dip = 60;
            layoutMode = 1;
        }

        RelativeLayout mainLayout = new RelativeLayout(context.getApplicationContext());
        addIconView(mainLayout, dip);

        LinearLayout titleLayout = new LinearLayout(context.getApplicationContext());
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        addTitleView(titleLayout, splashAdRequest.getAppTitle());
        // 10dp converted to pixels. The same value is the gap between icon and text and the top
        // margin of the description line.
        int leftMargin = Dips.asIntPixels(10, context);

        //2行文字
        if (layoutMode != 1) {
            addDescView(titleLayout, splashAdRequest.getAppDesc(), leftMargin);
        }

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = leftMargin;
        textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, iconView.getId());
        mainLayout.addView(titleLayout, textParams);

        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Dips.dipsToIntPixels(dip, context));
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        logoLayout.addView(mainLayout, mainParams);

        splashContainer.addView(adContainer, adContainerLayoutParams);

        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dips.dipsToIntPixels(100, context));
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        splashContainer.addView(logoLayout, logoLayoutParams);
    }


    // 开启单层超时定时任务
    private void startLoadInner(final AdStrategy currentStrategy, final WMAdBaseAdapter adapter) {
        // Any earlier timeout for this strategy is removed first, so a retried strategy does not
        // carry two pending timeouts. removeMessages matches the strategy object by identity.
        handler.removeMessages(2000, currentStrategy);

        Message msg = Message.obtain(handler, 2000, currentStrategy);

        // A non-zero channel timeout is used as is; for example 1500 gives 1500ms, while 0 falls
        // back to loadTimeout, 3000ms by default.
        if (currentStrategy.getChannelTimeout() != 0) {
            handler.sendMessageDelayed(msg, currentStrategy.getChannelTimeout());
        } else {
            handler.sendMessageDelayed(msg, loadTimeout);
        }

        // The adapter is pooled before loading; the failure callback and destroyAd remove it
        // again.
        AdapterPool.getInstance().add(adapter);

        WMAdSourceStatusListener sourceListener = getAdSourceStatusListener();
        // Marked as loaded before any callback can arrive, because the ready and failure handlers
        // fire the source-status events only for loaded strategies.
        currentStrategy.setIsLoaded(true);
        if (sourceListener != null) {
            AdInfo adInfo = new AdInfo(currentStrategy);
            adInfo.fillData(adRequest);
            // For bidding strategies the start events are skipped when loadBidPrice already
            // registered this report key and fired them.
            if (currentStrategy.isHbBidding()) {
                if (!loadingClassNames.contains(currentStrategy.getReportKey())) {
                    sourceListener.onAdSourceBiddingStart(adInfo);
                    sourceListener.onAdSourceLoadStart(adInfo);
                }
            } else {
                sourceListener.onAdSourceLoadStart(adInfo);
            }
        }
        WMLogUtil.i("-----Adapter--" + "loadInnerAd: " + Thread.currentThread().getName() + "  " + loadFailHandled);
        // After a terminal failure has been delivered, no new adapter load starts. Adapters that
        // need the UI thread load through postToMain; the others load on the calling thread. The
        // loading adapter is bound right after loadInnerAd in both cases.
        if (!loadFailHandled) {
            if (needsUiLoad(currentStrategy)) {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        adapter.loadInnerAd(SplashAdController.this.getLoadContext(currentStrategy.getChannelId()), container, adRequest, currentStrategy, false);
                        bindLoadingAdapter(currentStrategy, adapter);
                    }
                });
            } else {
                adapter.loadInnerAd(SplashAdController.this.getLoadContext(currentStrategy.getChannelId()), container, adRequest, currentStrategy, false);
                bindLoadingAdapter(currentStrategy, adapter);
            }
        }
    }

    private void resetState() {
        // The status must be Loading before startLoad, because notifyLoadSuccess and
        // adapterDidFailToLoadAd act only in that state. The user id is pushed to client metadata
        // and the results of the previous load are cleared.
        adStatus = AdStatus.AdStatusLoading;
        ClientMetadata.setUserId(adRequest.getUserId());
        //清空数据
        strategyList.clear();
        readyStrategies.clear();
        loadErrors.clear();
        lastReadyTime = 0;
        startLoad();
    }

    /*
     * 上报 load 事件
     * */
    private void reportLoadPoint(final AdStrategy strategy) {
        // load_type is "0" for auto-show and "1" for manual show, and is_out_sdk is fixed to "1".
        // setOptions replaces the options map with privacy flags: is_minor "1" when the user is
        // not an adult, and is_unpersonalized "1" when personalized ads are off.
        WindEventReporter.reportAdEvent("load", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (!(object instanceof PointEntityWind)) {
                    return;
                }
                PointEntityWind pointEntityWind = (PointEntityWind) object;
                pointEntityWind.setLoad_id(loadId);
                pointEntityWind.setLoad_type(autoShow ? "0" : "1");
                pointEntityWind.setExecution_scene(strategiesReady ? "0" : "1");
                pointEntityWind.setIs_out_sdk("1");

                LoadModelInfo loadModelInfo = SplashAdController.this.loadModelInfo;
                if (loadModelInfo != null) {
                    pointEntityWind.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                    pointEntityWind.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                }

                Map<String, String> map = new HashMap<>();
                map.put("is_minor", PrivacyChecker.getInstance().isAdult() ? "0" : "1");
                map.put("is_unpersonalized", PrivacyChecker.getInstance().isPersonalizedAdvertisingOn() ? "0" : "1");
                map.put("active_id", ActiveIdProvider.getInstance().getActiveId());
                pointEntityWind.setOptions(map);
            }
        });
    }


    //加载Adapter
    private boolean adapterInitAndLoad(final AdStrategy adapterStrategy) {
        // Returns true only when a bidding strategy's adapter had already loaded and its success
        // was re-delivered. Every other path returns false, including a normal started load. A
        // missing adapter class, a null adapter, a validation error or any thrown exception goes
        // through the strategy failure path.
        try {

            WMLogUtil.i("----adapterInitAndLoad--name--" + adapterStrategy.getName() + " isFailToOut: " + loadFailHandled
                    + " isC2C: " + adapterStrategy.isHbBidding() + " " + Thread.currentThread());

            String adapterName = AdapterClassUtils.getAdapterClassName(adapterStrategy);
            if (TextUtils.isEmpty(adapterName)) {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage());
                adapterDidFailToLoadAd(null, adapterStrategy, adapterError);
                return false;
            }

            final WMAdBaseAdapter adapter = createAdapter(adRequest, adapterStrategy, adapterName, this);
            if (adapter != null) {
                WMAdapterError bannerError = validateAdapter(adapter, adapterStrategy);
                if (bannerError != null) {
                    adapterDidFailToLoadAd(adapter, adapterStrategy, bannerError);
                    return false;
                }
                // The load id goes on the request and the strategy before the load event is
                // reported, so the event and the adapter share it.
                adRequest.setLoadId(loadId);
                adapterStrategy.setSigLoadId(loadId);
                reportLoadPoint(adapterStrategy);
                attachLoadId(adRequest, adapterStrategy, loadId);

                // Bidding strategies check for an already-loaded adapter first. They also stop
                // after a delivered terminal failure, or when tryHbRetry takes over the strategy.
                if (adapterStrategy.isHbBidding()) {
                    if (adapter.isLoadSuccess()) {
                        WMLogUtil.i("Load复用已经Load成功的的adapter:" + adapterStrategy.getName() + ":" + adapterStrategy.getPlacementId());
                        adapterDidLoadAdSuccessAd(adapter, adapterStrategy);
                        return true;
                    }
                    if (loadFailHandled) {
                        return false;
                    }
                    WMLogUtil.i("----Load复用已经Load成功的的adapter:" + adapterStrategy.getName() + ":" + adapterStrategy.getPlacementId()
                            + " " + tryHbRetry(adapterStrategy));
                    if (tryHbRetry(adapterStrategy)) {
                        return false;
                    }
                } else {
                    if (loadFailHandled) {
                        return false;
                    }
                }
                startLoadInner(adapterStrategy, adapter);
            } else {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage());
                adapterDidFailToLoadAd(null, adapterStrategy, adapterError);
            }
        } catch (Throwable e) {
            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage());
            adapterDidFailToLoadAd(null, adapterStrategy, adapterError);
        }
        return false;
    }

    private void presentAd() {
        try {
            // Reset so attachContainer decides again whether this controller owns the overlay for
            // this show.
            containerAttached = false;
            showReadyAd(new SplashShowCallback() {
                @Override
                public void onShowFail(WindMillError error) {
                    notifyShowError(error, adRequest.getPlacementId());
                }

                @Override
                public boolean tryShowAd(WMAdBaseAdapter adapter, AdStrategy adStrategy) {
                    try {
                        // Strategies with sub ad type 5 are declined here, which makes showReadyAd
                        // go on to the next ready strategy.
                        if (adStrategy != null && adStrategy.getSubAdType() == 5) {
                            return false;
                        }
                        String appTitle = null;
                        if (adRequest instanceof WMSplashAdRequest) {
                            appTitle = ((WMSplashAdRequest) adRequest).getAppTitle();
                        }

                        // System bars are hidden for the branded layout or when no host container
                        // was given, since the overlay then covers the whole decor view.
                        if (!TextUtils.isEmpty(appTitle) || container == null) {
                            hideSystemUi();
                        }
                        attachContainer();
                        if (splashContainer != null) {
                            splashContainer.setVisibility(View.VISIBLE);
                        }
                        // Ready times are cleared so loadAndShow cannot reuse an ad that is being
                        // shown.
                        adStrategy.resetReadyTime();
                        lastReadyTime = 0;
                        reportPoint(null, "vopen", adStrategy, null);
                        // On the main thread the show goes through showAdView and its error
                        // handling. From another thread the adapter is called directly inside a
                        // posted task. Either way the status becomes Playing at once, before the
                        // posted show runs.
                        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                            showAdView(adStrategy, adapter);
                        } else {
                            postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.showInnerAd(getActivity(), adContainer != null ? adContainer : splashContainer, adStrategy);
                                }
                            });
                        }
                        adStatus = AdStatus.AdStatusPlaying;
                        return true;
                    } catch (Exception e) {
                        WindMillError error = WindMillError.getWindAdError(WindMillError.ERROR_AD_PLAY.getErrorCode());
                        if (error != null) {
                            error.setMessage(e.getMessage());
                            notifyShowError(error, adRequest.getPlacementId());
                        }
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            WMLogUtil.i("-------" + "WMSplashAdController e " + e.getMessage());
        }
    }

    private void startLoad() {
        // Each load gets a new id. strategiesReady stays false until onStrategiesReady or
        // onLoadError, and until then adapter results go to the preload and bidding listeners
        // instead of the waterfall logic.
        this.loadId = UUID.randomUUID().toString();
        adRequest.setLoadId(loadId);
        strategiesReady = false;

        preloadListener = null;
        loadCancelled = false;
        // The loader is created once and reused for later loads of this controller; its listener
        // refers to this controller's current fields.
        if (strategyLoader == null) {
            strategyLoader = new StrategyLoader(this, new StrategyLoader.LoadListener() {
                @Override
                public void onStrategyReady(AdStrategy adapterStrategy) {
                    // A strategy that already played only has its stored result replayed. The
                    // others load through the executor when needsAsyncLoad says so, and on the
                    // current thread otherwise.
                    adapterStrategy.forceLoad = hideOnFail;
                    WMLogUtil.i("----" + "WMSController" + "--" + "adapterLoadPassFilter: " + needsAsyncLoad(adapterStrategy) + " " + adapterStrategy.getName());
                    if (adapterStrategy.isVideoPlayed()) {
                        checkLoadStatus(adapterStrategy);
                        return;
                    }
                    if (needsAsyncLoad(adapterStrategy)) {
                        dispatchLoad(3, adapterStrategy);
                    } else {
                        adapterInitAndLoad(adapterStrategy);
                    }
                }

                @Override
                public void onStrategyFiltered(AdStrategy adapterStrategy) {
                    // Filtered backup strategies: normal header-bidding and already-played ones
                    // only replay their stored status; the others load like primary strategies.
                    adapterStrategy.forceLoad = hideOnFail;
                    WMLogUtil.i("-------adapterLoadPassFilterBackup-" + adapterStrategy.getName());
                    if (adapterStrategy.isHbNormal() || adapterStrategy.isVideoPlayed()) {
                        checkLoadStatus(adapterStrategy);
                    } else {
                        if (needsAsyncLoad(adapterStrategy)) {
                            dispatchLoad(3, adapterStrategy);
                        } else {
                            adapterInitAndLoad(adapterStrategy);
                        }
                    }
                }

                @Override
                public void onStrategyError(AdStrategy adapterStrategy, WindMillError error) {
                    // A loader-side error for one strategy goes through the same failure path as
                    // an adapter failure.
                    WMAdapterError adapterError = new WMAdapterError(error.getErrorCode(), error.getMessage());
                    adapterDidFailToLoadAd(null, adapterStrategy, adapterError);
                }

                @Override
                public void onPreloadStart(AdStrategy adapterStrategy, PreloadListener listener) {
                    // The loader's preload listener is kept for later success and failure
                    // forwarding. The preload price runs as a non-client-to-server price load
                    // (type 1).
                    preloadListener = listener;
                    adapterStrategy.forceLoad = hideOnFail;
                    WMLogUtil.i("----" + "WMSController" + "--" + "adapterPreloadAd: " + needsAsyncLoad(adapterStrategy) + " " + adapterStrategy.getName());
                    if (needsAsyncLoad(adapterStrategy)) {
                        dispatchLoad(1, adapterStrategy);
                    } else {
                        loadBidPrice(adapterStrategy, false);
                    }
                }

                @Override
                public void onBiddingStart(AdStrategy adapterStrategy, BiddingTokenCallback callback) {
                    adapterStrategy.forceLoad = hideOnFail;
                    WMLogUtil.i("----" + "WMSController" + "--" + "adapterLoadBiddingParameter: " + needsAsyncLoad(adapterStrategy) + " " + adapterStrategy.getName());
                    // Token requests always run on the current thread, whatever needsAsyncLoad
                    // returns.
                    loadBidToken(adapterStrategy, callback);
                }


                @Override
                public void onPriceStart(AdStrategy adapterStrategy, BiddingPriceCallback callback) {
                    // The price callback is kept for adapterDidLoadBiddingPriceSuccess and the
                    // failure forwarding. Type 2 runs a client-to-server price load.
                    biddingListener = callback;
                    adapterStrategy.forceLoad = hideOnFail;
                    WMLogUtil.i("----" + "WMSController" + "--" + "adapterLoadBiddingPrice: " + needsAsyncLoad(adapterStrategy) + " " + adapterStrategy.getName());
                    if (needsAsyncLoad(adapterStrategy)) {
                        dispatchLoad(2, adapterStrategy);
                    } else {
                        loadBidPrice(adapterStrategy, true);
                    }
                }

                @Override
                public void onStrategiesReady(List<AdStrategy> adapterStrategyList, LoadModelInfo info) {
                    // From here on, adapter callbacks use the waterfall path against this list,
                    // and the loader's load-model info is added to reports.
                    strategiesReady = true;
                    strategyList = adapterStrategyList;
                    loadModelInfo = info;
                }

                @Override
                public void onLoadError(WindMillError error, String placementId, List<AdStrategy> adapterStrategyList) {
                    // Marking strategies ready stops preload-phase forwarding. A cancelled load
                    // returns without any report or listener call.
                    strategiesReady = true;
                    if (biddingListener != null) {
                        biddingListener = null;
                    }
                    if (loadCancelled) {
                        return;
                    }
                    reportStrategyFail(adapterStrategyList, adRequest);
                    reportLoadError(error, adRequest.getPlacementId(), null, null);
                }
            });
        }
        strategyLoader.loadAd(adRequest, this, handler);
    }

    private void attachContainer() {

        try {
            // With an app title and an activity, the branded layout is built on the decor view.
            // Otherwise a plain overlay goes into the given container or, failing that, the decor
            // view. When neither exists, or any exception is thrown, onSplashAdFailToLoad is
            // called directly, without the loadFailHandled guard and without posting.
            Activity act = getActivity();
            String appTitle = null;
            if (adRequest instanceof WMSplashAdRequest) {
                appTitle = ((WMSplashAdRequest) adRequest).getAppTitle();
            }
            if (!TextUtils.isEmpty(appTitle) && act != null) {
                ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
                buildSplashLayout(decorView);
            } else {
                if (container == null && act != null) {
                    containerAttached = true;
                    container = (ViewGroup) act.getWindow().getDecorView();
                }
                if (container != null) {
                    splashContainer = new RelativeLayout(container.getContext());
                    splashContainer.setVisibility(View.INVISIBLE);
                    splashContainer.setId(ClientMetadata.generateViewId());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    container.addView(splashContainer, layoutParams);
                    container.setVisibility(View.VISIBLE);
                } else {
                    WindMillError windAdError = WindMillError.ERROR_AD_PLAY.copy();
                    windAdError.setMessage("can't find Activity or ad Container");

                    if (listener != null && adRequest != null) {
                        listener.onSplashAdFailToLoad(windAdError, adRequest.getPlacementId(), hideOnFail);
                    }
                }
            }
        } catch (Exception e) {
            if (listener != null && adRequest != null) {
                listener.onSplashAdFailToLoad(WindMillError.ERROR_AD_PLAY, adRequest.getPlacementId(), hideOnFail);
            }
        }
    }

    private void hideSystemUi() {
        // On KitKat and later, the window is switched to immersive, hidden-navigation fullscreen
        // so the splash covers the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Activity activity = getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                window.setAttributes(lp);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Runs a step sent through dispatchLoad on the executor; the type codes match dispatchLoad's.
     */
    @Override
    protected void handleLoadStep(int type, AdStrategy strategy) {
        if (type == 1) {
            loadBidPrice(strategy, false);
        } else if (type == 2) {
            loadBidPrice(strategy, true);
        } else if (type == 3) {
            adapterInitAndLoad(strategy);
        }
    }


    public void attachActivity(Activity activity, SplashAdListener2 listener) {
        // A null listener keeps the current one.
        setActivity(activity);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void attachToContainer(final ViewGroup adContainer) {
        // Manual-show path: ignored while auto-show is on. A null container keeps the existing
        // one. If nothing has loaded, showReadyAd reports ERROR_AD_NOT_READY through
        // notifyShowError.
        if (autoShow) {
            return;
        }
        if (adContainer != null) {
            this.container = adContainer;
        }
        presentAd();
    }

    public void loadAndShow(final ViewGroup adContainer, boolean hideOnFail) {
        // Re-opens the one-shot failure guard and resets readyFound for this call.
        loadFailHandled = false;
        this.hideOnFail = hideOnFail;
        readyFound = false;

        boolean result = isReady();
        WMLogUtil.i("-----loadAdAndShow isReady " + isReady());
        boolean isEffect = false;
        if (adContainer != null) {
            container = adContainer;
        }
        //检测可用性
        if (result) {
            // A ready ad is reused only while younger than the SDK ready-expiry. For example, if
            // the expiry is 60000ms and the ad became ready 10000ms ago, 10000 < 60000, so it is
            // reused without a new load.
            long cacheAdExpired = WMSdkConfig.sharedInstance().getReadyExpired();
            isEffect = System.currentTimeMillis() - lastReadyTime < cacheAdExpired;
        }
        if (isEffect) {
            // On reuse, the load success and any auto-show run on the main thread: directly when
            // already there, posted otherwise.
            applyReadyRequest(adRequest);
            if (WindMillAd.isMainUI()) {
                if (listener != null) {
                    listener.onSplashAdSuccessLoad(adRequest.getPlacementId());
                }
                if (autoShow) {
                    presentAd();
                }
            } else {
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSplashAdSuccessLoad(adRequest.getPlacementId());
                        }
                        if (autoShow) {
                            presentAd();
                        }
                    }
                });
            }

            return;
        }

        // Only WindFilterKeepGoing starts a new load. The other results are reported as load
        // failures. The init filter uses ERROR_NOT_INIT when no app id is set and
        // ERROR_INIT_EXCEPTION otherwise. The parameter filter reports an empty placement id, and
        // the loading and interval filters use the two errors that leave the guard open.
        FilterResult filterResult = filterBeforeLoad(hideOnFail, adRequest);
        switch (filterResult) {
            case WindFilterKeepGoing:
                WMLogUtil.i("WindFilterKeepGoing");
                resetState();
                break;
            case WindFilterInit:
                WMLogUtil.e("WindFilterInit");
                notifyLoadFail(TextUtils.isEmpty(WindMillAd.mAppId) ? WindMillError.ERROR_NOT_INIT : WindMillError.ERROR_INIT_EXCEPTION, adRequest.getPlacementId());
                break;
            case WindFilterParameter:
                WMLogUtil.e("WindFilterParameter");
                notifyLoadFail(WindMillError.ERROR_AD_REQUEST, "");
                break;
            case WindFilterGdpr:
                WMLogUtil.e("WindFilterGdpr");
                notifyLoadFail(WindMillError.ERROR_GDPR_DENIED, adRequest.getPlacementId());
                break;
            case WindFilterLoadingBreak:
                WMLogUtil.e("WindFilterLoadingBreak " + adRequest.getPlacementId());
                notifyLoadFail(WindMillError.ERROR_AD_LOAD_FAIL_LOADING, adRequest.getPlacementId());
                break;
            case WindFilterLoadInterval:
                WMLogUtil.e("WindFilterLoadInterval " + adRequest.getPlacementId());
                notifyLoadFail(WindMillError.ERROR_AD_LOAD_FAIL_INTERVAL, adRequest.getPlacementId());
                break;
            default:
                break;
        }
    }

    public void setListener(SplashAdListener2 listener) {
        // Replaces the listener, null included; later callbacks check for null first.
        this.listener = listener;
    }

    /**
     * 校验是否可用且展示
     */
    public void showReadyAd(SplashShowCallback callback) {
        // 当前是否有准备好的播放策略
        if (adStatus != AdStatus.AdStatusReady) {
            // Showing needs three things in order: Ready status, a non-empty strategy list and at
            // least one ready strategy. Each missing one fails with its own error.
            WMLogUtil.e("adStatus not ready  is " + adStatus);
            if (callback != null)
                callback.onShowFail(WindMillError.ERROR_AD_NOT_READY);
            return;
        }

        // 广告全局策略列表
        if (strategyList.isEmpty()) {
            WMLogUtil.e("strategies is empty");
            if (callback != null)
                callback.onShowFail(WindMillError.ERROR_NULL_STRATEGY);
            return;
        }

        // 播放开始时，再次检查一遍
        if (readyStrategies.isEmpty()) {
            WMLogUtil.e("readyList is empty");
            if (callback != null)
                callback.onShowFail(WindMillError.ERROR_AD_NOT_READY);
            return;
        }
        // Strategies are tried in list order. Filtered strategies are skipped silently. Expired or
        // not-ready ones produce a "play" error event. A ready adapter is offered to tryShowAd,
        // and the search stops at the first one accepted. checkError keeps the filter result of
        // the last strategy looked at, so the final error is ERROR_AD_NOT_READY unless that last
        // strategy was filtered.
        WindMillError checkError = null;

        for (AdStrategy adapterStrategy : strategyList) {

            AdEventCallback eventCallback = getEventCallback();
            checkError = AbstractStrategy.checkFilter(adapterStrategy, eventCallback != null ? eventCallback.getFilter() : null);
            if (readyStrategies.containsValue(adapterStrategy)) {
                WindMillError playError;
                // Expired and filtered together is skipped without a report; expired alone is
                // reported as ERROR_AD_PLAY_NETWORK_EXPIRED.
                if (adapterStrategy.isExpired() || checkError != null) {
                    if (checkError != null) {
                        continue;
                    }
                    playError = WindMillError.ERROR_AD_PLAY_NETWORK_EXPIRED;
                } else {
                    WMAdBaseAdapter adapter = getAdapter(adapterStrategy);
                    if (adapter != null && adapter.isReady(adapterStrategy)) {
                        WMLogUtil.i(WMLogUtil.TAG, "getReadyStrategy isReady true " + adapterStrategy.getName() + " load Id " + loadId);
                        if (callback != null && callback.tryShowAd(adapter, adapterStrategy)) {
                            return;
                        }
                        continue;
                    } else {
                        playError = WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY;
                    }
                }
                reportErrorPoint(adapterStrategy, "play", playError.getErrorCode(), "", playError.getMessage());
            }
        }
        if (callback != null) {
            if (checkError != null) {
                callback.onShowFail(checkError);
            } else {
                callback.onShowFail(WindMillError.ERROR_AD_NOT_READY);
            }
        }
    }


    public void notifyLoadSuccess(final WMAdBaseAdapter adapter, final AdStrategy adapterStrategy) {
        // The success report and the dispatcher cancel run before the status guard, so they happen
        // even on a repeated call.
        reportLoadSuccess(adRequest, strategyList, adapterStrategy, loadId);
        StrategyLoader strategyLoader = this.strategyLoader;
        if (strategyLoader != null) {
            strategyLoader.cancelDispatcher();
        }

        // Only the first success of a load moves Loading to Ready. Later calls, or calls after
        // close or destroy, stop here.
        if (adStatus == AdStatus.AdStatusReady || adStatus == AdStatus.AdStatusClose) {
            WMLogUtil.i("has send notify splashAd load success,F don't do again");
            return;
        }
        if (adStatus != AdStatus.AdStatusLoading) {
            WMLogUtil.i("not do splashAd load ad");
            return;
        }
        adStatus = AdStatus.AdStatusReady;
        cancelTimeouts(handler);

        // Starts the freshness window loadAndShow checks for reuse.
        lastReadyTime = System.currentTimeMillis();
        reportAdLoaded(adapter, adapterStrategy, loadId, adRequest);

        if (listener != null) {
            // The success callback and any auto-show run on the main thread. An exception from
            // either one is turned into an ERROR_AD_PLAY load failure.
            postToMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        listener.onSplashAdSuccessLoad(adRequest.getPlacementId());
                        if (autoShow) {
                            presentAd();
                        }
                    } catch (Exception e) {
                        WindMillError error = WindMillError.getWindAdError(WindMillError.ERROR_AD_PLAY.getErrorCode());
                        if (error != null) {
                            error.setMessage(e.getMessage());
                            notifyLoadFail(error, adRequest.getPlacementId());
                        }

                    }
                }
            });
        }
    }

    @Override
    public void notifyPreloadTimeOut(AdStrategy strategy, WMAdapterError error) {
        // Preload timeouts go through the normal failure path with this strategy's adapter.
        WMLogUtil.i(WMLogUtil.TAG, "------------notifyPreloadTimeOut------------" + strategy.getName());
        adapterDidFailToLoadAd(getAdapter(strategy), strategy, error);
    }


    public void loadBidToken(final AdStrategy strategy, final BiddingTokenCallback callback) {
        // Wraps the loader's token callback. A null bid result becomes a failure with code 1.
        // Failures are also reported to the source-status listener as adapter-load errors.
        // Exceptions are only logged.
        try {
            WMLogUtil.i("------------" + "adapterLoadBidToken" + "------------" + strategy.getName());
            String adapterName = AdapterClassUtils.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(adapterName)) {
                return;
            }
            final WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, adapterName, this);
            if (adapter != null) {
                adRequest.setLoadId(loadId);
                strategy.setIsLoaded(true);
                strategy.setSigLoadId(loadId);
                WMAdSourceStatusListener sourceListener = getAdSourceStatusListener();
                AdInfo adInfo = new AdInfo(strategy);
                adInfo.fillData(adRequest);
                if (sourceListener != null) {
                    sourceListener.onAdSourceBiddingStart(adInfo);
                }
                adapter.loadBidding(adInfo, getLoadContext(strategy.getChannelId()), adRequest, strategy, new BiddingTokenCallback() {
                    @Override
                    public void onBiddingSuccess(AdInfo adInfo, AdStrategy strategy, Map<String, String> bidResults) {
                        if (bidResults == null) {
                            if (callback != null) {
                                callback.onBiddingFailed(adInfo, strategy,1, "adapterLoadBidToken is null");
                            }
                            if (sourceListener != null) {
                                sourceListener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                            }
                        } else {
                            if (callback != null) {
                                callback.onBiddingSuccess(adInfo, strategy, bidResults);
                            }
                        }
                    }

                    @Override
                    public void onBiddingFailed(AdInfo adInfo, AdStrategy strategy,int code, String msg) {
                        if (callback != null) {
                            callback.onBiddingFailed(adInfo, strategy, code, msg);
                        }
                        if (sourceListener != null) {
                            sourceListener.onAdSourceBiddingFailed(adInfo, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adapterLoadBidToken is null"));
                        }
                    }
                });
            }
        } catch (Throwable e) {
            WMLogUtil.e(e.getMessage());
        }
    }

    /**
     * 竞价价格
     */
    public void loadBidPrice(final AdStrategy strategy, final boolean c2c) {
        // Creates and loads the adapter for a price request; c2c is passed to loadInnerAd. The
        // report key goes into loadingClassNames so startLoadInner does not fire the start events
        // twice. A missing adapter or any exception is reported through notifyBidFail for the
        // matching channel.
        try {
            WMLogUtil.i("-----adapterLoadBidPrice" + "--name: " + (strategy != null ? strategy.getName() : "name null") + ":" + c2c);

            String adapterName = AdapterClassUtils.getAdapterClassName(strategy);
            if (TextUtils.isEmpty(adapterName)) {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage());
                notifyBidFail(c2c, strategy, adapterError);
                return;
            }
            final WMAdBaseAdapter adapter = createAdapter(adRequest, strategy, adapterName, this);
            if (adapter != null) {

                reportLoadPoint(strategy);
                adRequest.setLoadId(loadId);
                strategy.setSigLoadId(loadId);
                strategy.setIsLoaded(true);
                loadingClassNames.add(strategy.getReportKey());

                WMAdSourceStatusListener sourceListener = getAdSourceStatusListener();
                if (sourceListener != null) {
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    if (c2c) {
                        sourceListener.onAdSourceBiddingStart(adInfo);
                    }
                    sourceListener.onAdSourceLoadStart(adInfo);
                }
                AdapterPool.getInstance().add(adapter);
                WMLogUtil.i("-----adapterLoadBidPrice  isNeedUILoadAd:" + needsUiLoad(strategy) + " " + Thread.currentThread());
                if (needsUiLoad(strategy)) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), container, adRequest, strategy, c2c);
                            bindLoadingAdapter(strategy, adapter);
                        }
                    });
                } else {
                    adapter.loadInnerAd(getLoadContext(strategy.getChannelId()), container, adRequest, strategy, c2c);
                    bindLoadingAdapter(strategy, adapter);
                }
            } else {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_NOT_FOUND_ADAPTER.getErrorCode(), WindMillError.ERROR_NOT_FOUND_ADAPTER.getMessage());
                notifyBidFail(c2c, strategy, adapterError);
            }

        } catch (Throwable e) {
            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage());
            notifyBidFail(c2c, strategy, adapterError);
        }
    }

    /**
     * Sets whether a successful load shows at once. destroyAd resets it to true, so manual show
     * has to be set again for each load.
     */
    public void setAutoShow(boolean present) {
        autoShow = present;
    }

    public void destroyAd(boolean needWaitClose, AdStrategy currentStrategy) {
        // Moving to None makes late success or failure callbacks stop at their status guards. The
        // overlay is hidden unless auto-hide is disabled on a host container supplied from
        // outside.
        lastReadyTime = 0;
        adStatus = AdStatus.AdStatusNone;
        container = null;
        autoShow = true;
        if (!disableAutoHide || containerAttached) {
            if (splashContainer != null) {
                splashContainer.setVisibility(View.GONE);
            }
        }
        // Every strategy's ready time is reset, and its adapter is removed from the pool and
        // destroyed.
        if (strategyList != null) {
            for (AdStrategy adapterStrategy : strategyList) {
                if (adapterStrategy != null) {
                    adapterStrategy.resetReadyTime();
                    WMAdBaseAdapter adapter = getAdapter(adapterStrategy);
                    if (adapter != null) {
                        WMLogUtil.i(WMLogUtil.TAG, "controller destroy adAdapter destroy:" + adapter.getClass().getSimpleName());
                        AdapterPool.getInstance().remove(adapter);
                        adapter.destroy();
                    }
                }
            }
        }
        // Cancels the loader's current round, then drops the view references and reports the
        // release with the closing strategy, if any.
        StrategyLoader strategyLoader = this.strategyLoader;
        if (strategyLoader != null) {
            strategyLoader.cancelRound();
        }
        adContainer = null;
        splashContainer = null;
        container = null;
        reportRelease(needWaitClose, loadId, adRequest, currentStrategy);
        onReleaseComplete();
    }

    /**
     * Playback start: records frequency-control use for the channel and placement, tracks the
     * play, reports a "start" event, dispatches report type 1 and tells the listener with the
     * inherited adInfo.
     */
    @Override
    public void adapterDidStartPlayingAd(final WMAdBaseAdapter adapter, final AdStrategy strategy, final Map<String, String> info) {
        trackStrategy(adRequest, strategy);
        //更新频次控制
        FreqController.getInstance().record(new FreEntity(strategy.getChannelId(), adRequest.getPlacementId(), strategy.getPlacementId()));

        trackPlayStatus("start", strategy, adRequest);
        reportPoint(adapter, "start", strategy, info);

        ReportDispatcher.getInstance().dispatch(1, adRequest.getPlacementId(), strategy, getAdapterExtras(adapter));
        SplashAdListener2 splashAdListener = listener;
        if (splashAdListener != null) {
            splashAdListener.onSplashAdSuccessPresent(adInfo);
        }
    }

    // Click
    @Override
    public void adapterDidAdClick(final WMAdBaseAdapter adapter, final AdStrategy strategy, final Map<String, String> info) {
        // Reports a click event with price scale, exchange rate, request options and active id,
        // then calls the listener on the thread that delivered the click.
        handleStart(adRequest, strategy);
        WindEventReporter.reportAdEvent("click", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (!(object instanceof PointEntityWind)) {
                    return;
                }
                PointEntityWind pointEntityWind = (PointEntityWind) object;
                pointEntityWind.setLoad_id(loadId);
                pointEntityWind.setCurrency_coefficient(String.valueOf(strategy.getPriceScale()));

                Float bidRate = strategy.getBidRate();
                if (bidRate != null) {
                    pointEntityWind.setExchange_rate(String.valueOf(bidRate));
                }

                try {
                    JSONObject jsonObject = new JSONObject(adRequest.getOptions());
                    pointEntityWind.getOptions().put("request_options", jsonObject.toString());
                } catch (Throwable ignore) {
                }
                pointEntityWind.getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());

                reportEvent(adapter, pointEntityWind);
            }
        });
        if (listener != null) {
            listener.onSplashAdClicked(adInfo);
        }
    }

    @Override
    public void adapterDidAdClickDownload(final WMAdBaseAdapter adapter, final AdStrategy strategy) {
    }


    //Skip
    @Override
    public void adapterDidSkipAd(final WMAdBaseAdapter adapter, final AdStrategy strategy) {
        // A skip is only reported. The listener gets no skip callback; a close arrives through
        // adapterDidCloseAd.
        WindEventReporter.reportAdEvent("skip", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (!(object instanceof PointEntityWind)) {
                    return;
                }
                PointEntityWind pointEntityWind = (PointEntityWind) object;
                pointEntityWind.setLoad_id(loadId);
                reportEvent(adapter, pointEntityWind);
            }
        });
    }

    /**
     * Closing hides the overlay under the same rule as destroyAd, passes the adapter's splash-eye
     * object to the listener, reports "close", and then destroys everything for this strategy.
     */
    @Override
    public void adapterDidCloseAd(final WMAdBaseAdapter adapter, final AdStrategy strategy) {
        handleStart(adRequest, strategy);
        if (!disableAutoHide || containerAttached) {
            if (splashContainer != null) {
                splashContainer.setVisibility(View.GONE);
            }
        }
        if (listener != null) {
            listener.onSplashClosed(adInfo, adapter.getSplashEyeAd());
        }

        WindEventReporter.reportAdEvent("close", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
            @Override
            public void onAddExtra(Object object) {
                if (!(object instanceof PointEntityWind)) {
                    return;
                }
                PointEntityWind pointEntityWind = (PointEntityWind) object;
                pointEntityWind.setLoad_id(loadId);

                pointEntityWind.getOptions().put("active_id", ActiveIdProvider.getInstance().getActiveId());
                reportEvent(adapter, pointEntityWind);
            }
        });

        destroyAd(false, strategy);
    }

    /**
     * 缓存广告Ready回调
     */
    @Override
    public void adapterDidLoadAdReady(final WMAdBaseAdapter adapter, final AdStrategy strategy) {
        // The source-status load success fires once per strategy, guarded by the preloaded flag.
        // The "ready" event and dispatch type 0 are sent each time.
        try {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdReady() called with: strategy = [" + strategy.getName() + "] " + strategy.getECpm());
            WMAdSourceStatusListener sourceListener = getAdSourceStatusListener();
            if (sourceListener != null) {
                if (strategy.isLoaded() && !strategy.isPreloaded()) {
                    strategy.setIsPreloaded(true);
                    AdInfo adInfo = new AdInfo(strategy);
                    adInfo.fillData(adRequest);
                    sourceListener.onAdSourceLoadSuccess(adInfo);
                }
            }
            WindEventReporter.reportAdEvent("ready", adRequest, strategy, strategyLoader, new WindEventReporter.ExtraCallback() {
                @Override
                public void onAddExtra(Object object) {
                    if (!(object instanceof PointEntityWind)) {
                        return;
                    }
                    PointEntityWind pointEntityWind = (PointEntityWind) object;
                    pointEntityWind.setLoad_id(loadId);
                    pointEntityWind.setExecution_scene(strategiesReady ? "0" : "1");

                    LoadModelInfo loadModelInfo = SplashAdController.this.loadModelInfo;
                    if (loadModelInfo != null) {
                        pointEntityWind.setLoad_model(String.valueOf(loadModelInfo.loadModel));
                        pointEntityWind.setConcurrent_count(String.valueOf(loadModelInfo.concurrentCount));
                    }

                    reportEvent(adapter, pointEntityWind);
                }
            });
            ReportDispatcher.getInstance().dispatch(0, adRequest.getPlacementId(), strategy, getAdapterExtras(adapter));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * 成功加载回调
     */
    @Override
    public void adapterDidLoadAdSuccessAd(WMAdBaseAdapter adapter, AdStrategy currentStrategy) {
        // Before the strategy list is known, successes only go to the preload listener. After
        // that, strategies outside the current list are ignored.
        WMLogUtil.i("---" + "adapterDidLoadAdSuccessAd() called with: strategy = [" + currentStrategy.getName() + "] " + strategiesReady);
        if (!strategiesReady) {
            if (preloadListener != null) {
                preloadListener.onLoadSuccess(currentStrategy, adapter);
            }
            return;
        }

        if (strategyList != null && !strategyList.contains(currentStrategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidLoadAdSuccessAd but is not current stage");
            return;
        }

        // 清除广告源的加载超时
        handler.removeMessages(2000, currentStrategy);

        // Marks the strategy as loaded. A pending callback-sent or ad-closed flag is consumed here
        // and stops this call, so that stored state is not reported twice.
        currentStrategy.setIsShowed(true);
        if (currentStrategy.isHbNormal()) {
            if (currentStrategy.isCallbackSent()) {
                currentStrategy.setIsCallbackSent(false);
                return;
            }
        } else if (currentStrategy.isVideoPlayed()) {
            if (preloadListener != null) {
                preloadListener.onTimerCancelled(currentStrategy);
            }
            if (currentStrategy.isAdClosed()) {
                currentStrategy.setIsAdClosed(false);
                return;
            }
        }
        // The ready strategy is stored under its report key, so a second success for the same key
        // replaces the first entry. Success is reported only when verifyStrategy accepts the
        // strategy for the current round.
        if (adapter != null) {
            currentStrategy.setReadyTime(adapter.getAdapterReadyTime());
        }
        if (readyStrategies != null) {
            // 保存弱引用对象
            if (currentStrategy.getWeakObject() == null) {
                // The channel object is stored once, on the first success, and the strategy's
                // channel id decides how it is held.
                if (adapter != null)
                    currentStrategy.setWeakObject(adapter.getChannelObject(), AdStrategy.errorCodes.contains(Integer.valueOf(currentStrategy.getChannelId())));
            }
            readyStrategies.put(currentStrategy.getReportKey(), currentStrategy);
        }
        if (!verifyStrategy(strategyLoader, currentStrategy)) {
            return;
        }
        notifyLoadSuccess(adapter, currentStrategy);
    }

    /**
     * 竞价价格回调
     */
    @Override
    public void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, String price) {
        // The adapter's price is stored both as eCPM and as the comparison price, then passed to
        // the bidding callback when one is set. A null strategy is ignored.
        if (strategy != null) {
            WMLogUtil.d("--Splash--" + "PriceSuccess strategy " + strategy.getName() + " P:" + price + " " + strategy.getPlacementId() + " " + (biddingListener != null));
            //这里是广告源sdk返回的价格
            strategy.setECpm(price);
            //设置比价价格
            strategy.setPrice(price);
            if (biddingListener != null) {
                biddingListener.onPriceSuccess(strategy, price);
            }
        }
    }

    @Override
    public void adapterDidShowLangPageAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map info) {

    }

    /**
     * Before the strategy list is known, failures go to the bidding or preload listener and
     * return. After that, an error event is sent only on the first failure of the strategy. The
     * failure is then counted only for current strategies while the status is Loading.
     */
    @Override
    public void adapterDidFailToLoadAd(final WMAdBaseAdapter adapter, final AdStrategy adapterStrategy, final WMAdapterError error) {
        WMLogUtil.e("adapterDidFailToLoadAd: strategy = [" + adapterStrategy.getName() + "], error = [" + error + "]");
        try {
            AdapterPool.getInstance().remove(adapter);
        } catch (Exception ignore) {
        }
        if (!strategiesReady) {
            if (adapterStrategy.isHbBidding()) {
                if (biddingListener != null) {
                    biddingListener.onPriceFail(adapterStrategy, error);
                }
            } else if (adapterStrategy.isVideoPlayed()) {
                if (preloadListener != null) {
                    preloadListener.onLoadFailed(adapterStrategy, error, "ready");
                }
            }
            WMAdSourceStatusListener sourceListener = getAdSourceStatusListener();
            if (sourceListener != null) {
                if (adapterStrategy.isLoaded() && !adapterStrategy.isPreloaded() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                    adapterStrategy.setIsPreloaded(true);
                    AdInfo adInfo = new AdInfo(adapterStrategy);
                    adInfo.fillData(adRequest);
                    sourceListener.onAdSourceLoadFailed(adInfo, error);
                }
            }
            return;
        }
        WMAdSourceStatusListener sourceListener = getAdSourceStatusListener();
        if (sourceListener != null) {
            if (adapterStrategy.isLoaded() && !adapterStrategy.isPreloaded() && error.getErrorCode() != WindMillError.ERROR_CHANNEL_LOAD_AD_TIME_OUT.getErrorCode()) {
                adapterStrategy.setIsPreloaded(true);
                AdInfo adInfo = new AdInfo(adapterStrategy);
                adInfo.fillData(adRequest);
                sourceListener.onAdSourceLoadFailed(adInfo, error);
            }
        }
        if(!adapterStrategy.hasLoadError()){
            reportErrorPoint(adapterStrategy, "ready",  error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        }
        if (strategyList != null && !strategyList.contains(adapterStrategy)) {
            WMLogUtil.i(WMLogUtil.TAG, "adapterDidFailToLoadAd but is not current stage");
            return;
        }

        // 清除广告源的加载超时
        handler.removeMessages(2000, adapterStrategy);

        if (adStatus == AdStatus.AdStatusReady || adStatus == AdStatus.AdStatusClose) {
            WMLogUtil.i(WMLogUtil.TAG, "splash ad has ready or closed");
            return;
        }
        if (adStatus != AdStatus.AdStatusLoading) {
            WMLogUtil.i("not do splashAd load ad");
            return;

        }
        // Errors are keyed by "name-placementId", so strategies that share both count once.
        loadErrors.put(adapterStrategy.getName() + "-" + adapterStrategy.getPlacementId(), error);
        adapterStrategy.setLoadError(true, error);

        if (adapterStrategy.isHbNormal()) {
            if (adapterStrategy.isCallbackSent()) {
                adapterStrategy.setIsCallbackSent(false);
                return;
            }
        } else if (adapterStrategy.isVideoPlayed()) {
            if (preloadListener != null) {
                preloadListener.onTimerCancelled(adapterStrategy);
            }
            if (adapterStrategy.isAdClosed()) {
                adapterStrategy.setIsAdClosed(false);
                return;
            }
        }

        // A ready backup strategy is promoted to success in place of this one.
        AdStrategy strategy = findBackupStrategy(strategyLoader, adapterStrategy);
        if (strategy != null) {
            adapterDidLoadAdSuccessAd(getAdapter(strategy), strategy);
            return;
        }
        WMLogUtil.i(WMLogUtil.TAG, "loadErrorADStrategy: " + loadErrors.size());
        // With no backup, the loader moves on while the error count is below the strategy count.
        // For example, with 3 strategies, 2 errors dispatch the next one, and the third error (3
        // is not less than 3) ends the load with no fill.
        if (loadErrors.size() < strategyList.size()) {
            StrategyLoader strategyLoader = this.strategyLoader;
            if (strategyLoader != null) {
                strategyLoader.dispatchStrategyFailure(adapterStrategy);
            }
        } else {
            handler.removeMessages(2000);
            cancelTimeouts(handler);
            //没有开屏填充
            reportLoadError(WindMillError.ERROR_AD_NO_FILL.copy(), adRequest.getPlacementId(), adapterStrategy, null);
        }
    }

    @Override
    public void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy adapterStrategy, WMAdapterError error) {
        WindMillError windAdError = WindMillError.ERROR_AD_PLAY;
        windAdError.setMessage(String.format("{error_code: %s, message: %s}", error.getErrorCode(), error.getMessage()));
        reportErrorPoint(adapterStrategy, "play", error.getErrorCode(), error.getExternalErrorCode(), error.getMessage());
        notifyShowError(windAdError, adRequest.getPlacementId());
    }

    @Override
    public void adapterDidRewardAd(WMAdBaseAdapter adapter, AdStrategy strategy, boolean info) {
    }


    @Override
    public void adapterDidPlayEndAd(WMAdBaseAdapter adapter, AdStrategy strategy) {

    }

    /**
     * Sets the host container and builds the overlay at once, before any show.
     */
    public void bindContainer(ViewGroup group) {
        container = group;
        attachContainer();
    }

    /**
     * True only in the Ready state when some strategy is ready, not expired, not filtered, and has
     * an adapter that reports ready for it. A match also sets readyFound. Otherwise a not-ready
     * error event is reported.
     */
    public boolean isReady() {
        boolean flag = false;
        try {
            if (adStatus != AdStatus.AdStatusReady) {
                return flag;
            }
            if (strategyList != null) {
                for (AdStrategy adapterStrategy : strategyList) {
                    AdEventCallback eventCallback = getEventCallback();
                    WindMillError error = AbstractStrategy.checkFilter(adapterStrategy, eventCallback != null ? eventCallback.getFilter() : null);
                    if (readyStrategies.containsValue(adapterStrategy) && !adapterStrategy.isExpired() && error == null) {
                        WMAdBaseAdapter adapter = getAdapter(adapterStrategy);
                        if (adapter != null && adapter.isReady(adapterStrategy)) {
                            readyFound = true;
                            flag = true;
                            break;
                        }
                    }
                }
            }
            if (!flag) {
                reportErrorPoint(null, "ready", WindMillError.ERROR_ALLAD_NOT_READY.getErrorCode(), "", WindMillError.ERROR_AD_PLAY_NETWORK_NOT_READY.getMessage());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return flag;
    }

    /**
     * Hands the request and this controller to the shared strategy dispatcher.
     */
    public void loadAd() {
        StrategyDispatcher.getInstance().load((WMSplashAdRequest) adRequest, this);
    }

    @Override
    public List<AdInfo> getReadyAdInfoList() {
        try {
            if (adStatus != AdStatus.AdStatusReady) {
                return null;
            }
            if (readyStrategies != null && readyStrategies.size() > 0) {
                List<AdInfo> ecpmList = new ArrayList<>();
                for (Map.Entry<String, AdStrategy> entry : readyStrategies.entrySet()) {
                    AdStrategy adapterStrategy = entry.getValue();
                    AdInfo adInfo = new AdInfo(adapterStrategy);
                    adInfo.fillData(adRequest);
                    ecpmList.add(adInfo);
                }
                return ecpmList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Activity getActivity() {
        Activity activity = super.getActivity();
        if (activity != null) {
            return activity;
        }
        return ViewUtil.getActivityFromView(container);
    }

    /**
     * Used by showReadyAd: tryShowAd returns true to end the search, and onShowFail reports why
     * nothing could be shown.
     */
    interface SplashShowCallback {
        void onShowFail(WindMillError error);

        boolean tryShowAd(WMAdBaseAdapter adapter, AdStrategy adStrategy);
    }

    /**
     * Public splash callbacks. The boolean of onSplashAdFailToLoad carries the hideOnFail value
     * given to loadAndShow.
     */
    public interface SplashAdListener2 {
        void onSplashAdSuccessLoad(String placementId);

        void onSplashAdFailToLoad(WindMillError error, String placementId, boolean isPreload);

        void onSplashAdSuccessPresent(AdInfo adInfo);

        void onSplashAdFailToPresent(WindMillError error, String placementId);

        void onSplashAdClicked(AdInfo adInfo);

        void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd);

    }


}
