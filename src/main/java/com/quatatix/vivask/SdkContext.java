package com.quatatix.vivask;

import android.location.Location;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.mta.DeviceContext;

/**
 * What the ad SDK was started with (app id, the user's privacy settings) and the device ids it
 * sends, read from ClientMetadata.
 */
public class SdkContext {

    /**
     * Plain mutable statics with no locking; each value stays until it is set again.
     */
    public static String appId = "";
    public static int userAge;
    public static boolean adult = true;
    public static boolean personalized = true;
    public static int gdprConsent;

    /**
     * Every call reads ClientMetadata afresh, so the values are never cached here.
     */
    private static final DeviceContext deviceContext = new DeviceContext() {
        @Override
        public String getAndroidId() {
            return ClientMetadata.getInstance().getAndroidId();
        }

        @Override
        public String getImei() {
            return ClientMetadata.getInstance().getDeviceId();
        }

        @Override
        public String getImei1() {
            // getImei1 and getImei2 read device ids 0 and 1; getImei reads the id with no index.
            return ClientMetadata.getInstance().getDeviceId(0);
        }

        @Override
        public String getImei2() {
            return ClientMetadata.getInstance().getDeviceId(1);
        }

        @Override
        public String getOaid() {
            return ClientMetadata.getInstance().getOAID();
        }

        @Override
        public Location getLocation() {
            return ClientMetadata.getInstance().getLocation();
        }

        @Override
        public String getCarrierName() {
            return ClientMetadata.getInstance().getNetworkOperatorName();
        }
    };

    public static DeviceContext getDeviceContext() {
        return deviceContext;
    }
}
