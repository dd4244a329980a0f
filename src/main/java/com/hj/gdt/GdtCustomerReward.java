/*
 * Adapts a reward video ad from the ad SDK to the mediation framework's custom reward adapter.
 * loadAd passes any Context to load, which restarts the SDK with the stored app id and then builds
 * and loads the ad with this object as listener. onADLoad marks the ad ready and reports load
 * success, adding a bid price in bidding mode, and onError reports a load failure. Click, expose,
 * close, reward and completion are forwarded. showAd refuses ads that were already shown or have
 * expired.
 */
package com.hj.gdt;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtCustomerReward extends WMCustomRewardAdapter implements RewardVideoADListener {

  private String TAG = getClass().getSimpleName();

  private RewardVideoAD rewardVideoAD;

  private boolean isReady = false;

  @Override
  public void onError(AdError adError) {
    // Every SDK error, including one that arrives after the ad has loaded, is reported as a load
    // failure.
    callLoadFail(new WMAdapterError(adError.getErrorCode(), adError.getErrorMsg()));
  }

  private void load(Context context, String placementId) {
    // The ad is built after the SDK start, whether or not it succeeds.
    ReLoadUtil.reLoadChannelGdt(context, GdtCustomerProxy.Storage.getInstance().getAppId(), () -> {
      rewardVideoAD = new RewardVideoAD(context, placementId, this);
      rewardVideoAD.loadAD();
    });
  }

  @Override
  public void destroyAd() {
    if (rewardVideoAD != null) {
      rewardVideoAD = null;
      isReady = false;
    }
  }

  @Override
  public boolean isReady() {
    // hasShown makes an ad that was shown once report not ready, even while isReady is still true.
    return isReady && rewardVideoAD != null && !rewardVideoAD.hasShown() && rewardVideoAD.isValid();
  }

  @Override
  public void loadAd(Context context, Map<String, Object> map, Map<String, Object> extra) {
    try {
      // Unlike the interstitial adapter, any Context is accepted here.
      String placementId = (String) extra.get("placementId");

      load(context, placementId);
    } catch (Exception e) {
      callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
    }
  }

  @Override
  public void onADClick() {
    callVideoAdClick();
  }

  @Override
  public void onADClose() {
    callVideoAdClosed();
  }

  @Override
  public void onADExpose() {
    callVideoAdShow();
  }

  @Override
  public void onADLoad() {
    // Readiness is set on load; onVideoCached is ignored.
    isReady = true;
    // With bidding type 1 the ad's eCPM goes out as a string bid price before load success.
    if (rewardVideoAD != null && getBiddingType() == 1) {
      callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAD.getECPM())));
    }
    callLoadSuccess();
  }

  @Override
  public void onADShow() {
  }

  @Override
  public void onReward(Map<String, Object> map) {
    // The reward is reported as granted whatever the map holds.
    callVideoAdReward(true);
  }

  @Override
  public void onVideoCached() {
  }

  @Override
  public void onVideoComplete() {
    callVideoAdPlayComplete();
  }

  @Override
  public void showAd(Activity activity, HashMap<String, String> extraInfo, Map<String, Object> extra) {
    try {
      if (rewardVideoAD != null && isReady) {
        // hasShown is checked first, so an ad that was shown and has also expired gets the
        // already-shown error.
        if (rewardVideoAD.hasShown()) {
          WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已展示过");
          callVideoAdPlayError(error);
        } else if (rewardVideoAD.isValid()) {
          rewardVideoAD.showAD();
        } else {
          WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告已过期");
          callVideoAdPlayError(error);
        }
      } else {
        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "广告未就绪");
        callVideoAdPlayError(error);
      }
      // Cleared after every attempt, so a repeat call reports not ready unless the ad throws
      // first.
      isReady = false;
    } catch (Throwable e) {
      callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
    }
  }
}
