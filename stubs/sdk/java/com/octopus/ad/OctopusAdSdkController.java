// Stand-in for the Octopus ad SDK's com.octopus.ad.OctopusAdSdkController (not served by Maven
// Central): what the app lets the SDK read; the app overrides what it controls.
package com.octopus.ad;

import com.octopus.ad.model.OctLocation;

public class OctopusAdSdkController {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public OctLocation getLocation() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getOaid() {
        return "";
    }
}
