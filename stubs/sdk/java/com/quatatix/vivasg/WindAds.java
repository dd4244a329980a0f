// Stand-in for the ad network SDK's com.quatatix.vivasg.WindAds (an ad service, not rebuilt): the
// SDK's start. init keeps the app id (once: a started SDK keeps its id until its private flag "b"
// is cleared); start asks the SDK's config server (the project's vivask ConfigRequest, sent
// through the SDK's Volley queue, so the "mediation.url" setting points it at the mediation
// stand-in) and takes its ad request timeout. Only the members callers use.
package com.quatatix.vivasg;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivask.AppActivityHolder;
import com.quatatix.vivask.SdkContext;
import com.quatatix.vivask.base.AdConstants;
import com.quatatix.vivask.base.AdSdkConfig;
import com.quatatix.vivask.base.models.config.SigmobSdkConfigResponse;
import com.quatatix.vivask.base.network.ConfigRequest;

import java.util.UUID;

public class WindAds {

    private static final WindAds instance = new WindAds();

    /** Started: init keeps the first app id while this is set. */
    private boolean b;
    private boolean configured;
    private String appId;
    private boolean debug;
    private final String sdkToken = UUID.randomUUID().toString();

    public static WindAds sharedAds() {
        return instance;
    }

    public static String getVersion() {
        return AdConstants.SDK_VERSION;
    }

    public void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public void setUserAge(int age) {
        SdkContext.userAge = age;
    }

    public void setAdult(boolean adult) {
        SdkContext.adult = adult;
    }

    public void setIsAgeRestrictedUser(int status) {
        if (status == 1) {
            SdkContext.adult = false;
        }
    }

    public void setUserGDPRConsentStatus(int status) {
        SdkContext.gdprConsent = status;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        SdkContext.personalized = on;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return SdkContext.personalized;
    }

    public synchronized boolean init(Context context, WindAdOptions options, OnInitializationListener listener) {
        AppActivityHolder.init(context);
        if (!b) {
            if (options == null || options.getAppId() == null || options.getAppId().isEmpty()) {
                if (listener != null) {
                    listener.onInitializationFail("app id is empty");
                }
                return false;
            }
            appId = options.getAppId();
            SdkContext.appId = appId;
            configured = false;
            b = true;
        }
        if (listener != null) {
            listener.onInitializationSuccess();
        }
        return true;
    }

    public void start(final OnStartListener listener) {
        if (!b) {
            listener.onStartFail("init first");
            return;
        }
        if (configured) {
            listener.onStartSuccess();
            return;
        }
        RequestQueue queue = Networking.getRequestQueue();
        if (queue == null) {
            listener.onStartFail("no network queue");
            return;
        }
        queue.add(new ConfigRequest("https://" + AdConstants.CONFIG_URL + "?appId=" + appId, new ConfigRequest.ConfigCallback() {
            @Override
            public void onConfigResponse(SigmobSdkConfigResponse response) {
                if (response.code != null && response.code != 0) {
                    listener.onStartFail(response.error_message);
                    return;
                }
                if (response.load_timeout != null) {
                    AdSdkConfig.getInstance().setLoadTimeout(response.load_timeout);
                }
                configured = true;
                listener.onStartSuccess();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onStartFail(String.valueOf(error));
            }
        }));
    }

    public String getSDKToken() {
        return sdkToken;
    }

    public String getAppId() {
        return appId;
    }
}
