/*
 * Initializes the ad SDK for the mediation framework from the network's config and keeps the
 * parsed app id in a process-wide Storage singleton. The interstitial and reward adapters read the
 * app id from there to restart the SDK before each load. Init success or failure is reported from
 * the SDK start callback, or from the catch when parsing or init throws.
 */
package com.hj.gdt;

import android.content.Context;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

import org.json.JSONObject;

public class GdtCustomerProxy extends WMCustomAdapterProxy {
  private String TAG = getClass().getSimpleName();

  @Override
  public void initializeADN(Context context, Map<String, Object> map) {
    try {
      String customInfo = (String) map.get("custom_info");
      // custom_info must be a JSON string; a null or malformed value throws and is reported as an
      // init failure, while a missing appid key does not throw here.
      String appId = new JSONObject(customInfo).optString("appid");
      // Stored before the SDK start, so later loads reuse it even if start fails.
      Storage.getInstance().setAppId(appId);

      GDTAdSdk.initWithoutStart(context, appId);
      GDTAdSdk.start(new GDTAdSdk.OnStartListener() {

        @Override
        public void onStartFailed(Exception exception) {
          callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), exception.getMessage());
        }

        @Override
        public void onStartSuccess() {
          callInitSuccess();
        }
      });

    } catch (Throwable e) {
      callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
    }
  }

  @Override
  public String getNetworkSdkVersion() {
    return "20260105";
  }

  @Override
  public int baseOnToBidCustomAdapterVersion() {
    return 2;
  }

  @Override
  public void notifyPrivacyStatusChange() {
  }

  static public class Storage {
    /**
     * volatile makes the double-checked locking publish a fully built instance to other threads.
     */
    private static volatile Storage mInstance;

    private String appId;

    public static Storage getInstance() {
      if (mInstance == null) {
        synchronized (Storage.class) {
          if (mInstance == null) {
            mInstance = new Storage();
          }
        }
      }
      return mInstance;
    }

    public String getAppId() {
      return appId;
    }

    public void setAppId(String appId) {
      this.appId = appId;
    }
  }
}
