package com.quatatix.vivacn.common.mta;

import android.location.Location;

/**
 * Source of the device identifiers sent with requests and report points. The app can supply its
 * own values; the isCustom* flags tell the server whether it did.
 */
public abstract class DeviceContext {

    public abstract String getAndroidId();

    public abstract String getImei();

    public abstract String getImei1();

    public abstract String getImei2();

    public abstract String getOaid();

    public abstract Location getLocation();

    public abstract String getCarrierName();

    /**
     * MCC and MNC of the operator; unknown by default.
     */
    public String getCarrier() {
        return "";
    }

    /**
     * Override a flag to return true when the matching value comes from the app instead of the
     * device. Each flag defaults to false.
     */
    public boolean isCustomAndroidId() {
        return false;
    }

    public boolean isCustomPhoneState() {
        return false;
    }

    public boolean isCustomOaId() {
        return false;
    }
}
