// Stand-in for the ad network SDK's privacy controller (an ad service, not rebuilt): what the app
// lets the SDK read. Only the members callers use.
package com.quatatix.vivasg;

import android.location.Location;

public abstract class WindCustomController {

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public Location getAndroidLocation() {
        return null;
    }

    public String getOAID() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
