package com.quatatix.vivacn.common.models;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.mta.DeviceContext;

import java.util.Locale;

/**
 * Builders of the request parts that describe this app, device and network, filled from
 * ClientMetadata and the given DeviceContext.
 */
public class ModelBuilderCreator {

    /**
     * os_type of Android.
     */
    private static final int OS_ANDROID = 2;

    /**
     * Package name and app version are filled only when ClientMetadata has a context; otherwise
     * the builder comes back unset.
     */
    public static App.Builder createApp() {
        App.Builder builder = new App.Builder();
        Context context = ClientMetadata.getInstance().getContext();
        if (context != null) {
            builder.app_package(context.getPackageName());
            builder.app_version(ClientMetadata.getInstance().getAppVersion());
        }
        return builder;
    }

    public static Device.Builder createDevice(DeviceContext deviceContext) {
        Device.Builder builder = new Device.Builder()
                .os_type(OS_ANDROID)
                .os_version(Build.VERSION.RELEASE)
                .vendor(Build.MANUFACTURER)
                .model(Build.MODEL);
        // Only the language code is sent, so a zh_CN locale gives "zh".
        Locale locale = ClientMetadata.getInstance().getDeviceLocale();
        if (locale != null) {
            builder.language(locale.getLanguage());
        }
        Context context = ClientMetadata.getInstance().getContext();
        if (context != null) {
            // Pixel size from the current display metrics, which follow the current orientation.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            builder.screen_width(metrics.widthPixels).screen_height(metrics.heightPixels);
        }
        return builder;
    }

    /**
     * The OAID is left out when the config disables its upload.
     */
    public static DeviceId.Builder createDeviceId(DeviceContext deviceContext) {
        // Without a deviceContext only user_id can be set. android_id and imei are passed as
        // given, null included, and a disabled OAID keeps the builder default of an empty string.
        DeviceId.Builder builder = new DeviceId.Builder();
        if (ClientMetadata.getUserId() != null) {
            builder.user_id(ClientMetadata.getUserId());
        }
        if (deviceContext != null) {
            builder.android_id(deviceContext.getAndroidId()).imei(deviceContext.getImei());
            if (!Config.sharedInstance().isDisableUpOaid()) {
                builder.oaid(deviceContext.getOaid());
            }
        }
        return builder;
    }

    public static Network.Builder createNetwork(DeviceContext deviceContext) {
        Network.Builder builder = new Network.Builder()
                .connection_type(ClientMetadata.getInstance().getActiveNetworkType());
        if (deviceContext != null) {
            builder.operator(deviceContext.getCarrier());
        }
        return builder;
    }

    public static AdSlot.Builder createAdSlot() {
        return new AdSlot.Builder();
    }

    /**
     * Whether WeChat is installed, for mini program ads.
     */
    public static WXProgramReq createWXProgramReq() {
        boolean installed = false;
        Context context = ClientMetadata.getInstance().getContext();
        if (context != null) {
            try {
                // Throws when the package is absent. Any exception counts as not installed, and a
                // missing context also gives false.
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
        }
        return new WXProgramReq.Builder().wx_installed(installed).build();
    }
}
