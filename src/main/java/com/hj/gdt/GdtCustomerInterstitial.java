/*
 * Adapts an interstitial ad from the ad SDK to the mediation framework's custom interstitial
 * adapter. loadAd checks that the context is an Activity and passes it to load, which restarts the
 * SDK with the stored app id and then builds and loads the ad, with this object as both ad
 * listener and media listener. SDK callbacks are forwarded to the framework. Render success marks
 * the ad ready and reports the load, adding a bid price in bidding mode, while failures become
 * load or play errors. The isReady flag is set on render success and cleared by showAd and
 * destroyAd, and it gates showing.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerInterstitial extends WMCustomInterstitialAdapter implements UnifiedInterstitialADListener,
    UnifiedInterstitialMediaListener {
  private String TAG = getClass().getSimpleName();

  private UnifiedInterstitialAD iad;

  private boolean isReady = false;

  /**
   * The iad field is assigned only when the SDK start callback runs, so isReady and showAd see a
   * null ad until then.
   */
  private void load(Activity activity, String placementId) {
    // Every load repeats SDK init and start with the stored app id. The ad is built after start,
    // whether or not it succeeds.
    ReLoadUtil.reLoadChannelGdt(activity.getApplicationContext(), GdtCustomerProxy.Storage.getInstance().getAppId(),
        () -> {
          iad = new UnifiedInterstitialAD(activity, placementId, this);
          // Registering this object for video callbacks too is what lets video completion and
          // video errors reach the framework as play complete and play error.
          iad.setMediaListener(this);
          iad.loadAD();
        });
  }

  @Override
  public void destroyAd() {
    if (iad != null) {
      // Only the reference is dropped and nothing is called on the ad; clearing isReady keeps a
      // destroyed adapter from reporting ready.
      iad = null;
      isReady = false;
    }
  }

  @Override
  public boolean isReady() {
    // All three must hold: render succeeded, the ad exists, and the SDK still treats it as valid,
    // so a rendered but expired ad reports false.
    return isReady && iad != null && iad.isValid();
  }

  @Override
  public void loadAd(Context context, Map<String, Object> map, Map<String, Object> extra) {
    try {
      // A missing key gives a null placement id, which is passed on unchanged; a non-String value
      // throws ClassCastException, which the catch reports as a load failure.
      String placementId = (String) extra.get("placementId");
      // The ad constructor takes an Activity, so any other context fails at once without touching
      // the SDK.
      if (!(context instanceof Activity)) {
        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "Context必须是Activity类型"));
        return;
      }

      load((Activity) context, placementId);
    } catch (Exception e) {
      callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
    }
  }

  @Override
  public void onADClicked() {
    callVideoAdClick();
  }

  @Override
  public void onADClosed() {
    callVideoAdClosed();
  }

  @Override
  public void onADExposure() {
    callVideoAdShow();
  }

  @Override
  public void onADLeftApplication() {
  }

  @Override
  public void onADOpened() {
  }

  @Override
  public void onADReceive() {
  }

  @Override
  public void onNoAD(AdError adError) {
    callLoadFail(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
  }

  @Override
  public void onRenderFail() {
    // A render failure is reported as a play error with the adapter play code, not as a load
    // failure.
    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告渲染失败！"));
  }

  @Override
  public void onRenderSuccess() {
    // Readiness comes from render success, not from onADReceive, which does nothing.
    isReady = true;
    // With bidding type 1 the ad's eCPM is sent as a string bid price before load success, so an
    // eCPM of 150 becomes the bid "150".
    if (iad != null && getBiddingType() == 1) {
      callLoadBiddingSuccess(new BidPrice(String.valueOf(iad.getECPM())));
    }
    callLoadSuccess();
  }

  @Override
  public void onVideoCached() {
  }

  @Override
  public void onVideoComplete() {
    callVideoAdPlayComplete();
  }

  @Override
  public void onVideoError(AdError adError) {
    callVideoAdPlayError(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
  }

  @Override
  public void onVideoInit() {
  }

  @Override
  public void onVideoLoading() {
  }

  @Override
  public void onVideoPageClose() {
  }

  @Override
  public void onVideoPageOpen() {
  }

  @Override
  public void onVideoPause() {
  }

  @Override
  public void onVideoReady(long l) {
  }

  @Override
  public void onVideoStart() {
  }

  @Override
  public void showAd(Activity activity, HashMap<String, String> extraInfo, Map<String, Object> extra) {
    try {
      // Ready but expired gives one play error, and not ready or not yet built gives another.
      if (iad != null && isReady) {
        if (iad.isValid()) {
          iad.show();
        } else {
          WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已过期");
          callVideoAdPlayError(error);
        }
      } else {
        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪");
        callVideoAdPlayError(error);
      }
      // Cleared after every attempt, shown or not, so a second showAd on the same ad reports not
      // ready.
      isReady = false;
    } catch (Throwable e) {
      // When show throws, the clear above is skipped and isReady keeps its value.
      callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
    }
  }
}
