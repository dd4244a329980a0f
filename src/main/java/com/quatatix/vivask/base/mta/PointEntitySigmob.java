package com.quatatix.vivask.base.mta;

import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.mta.PointEntityBase;
import com.quatatix.vivask.SdkContext;
import com.quatatix.vivask.base.AdConstants;

/**
 * A report point of the ad SDK, sent with its app id and version.
 */
public class PointEntitySigmob extends PointEntityBase {

    @Override
    public String appId() {
        // The value is read on each call rather than stored. A point reports whatever SdkContext
        // holds at that moment.
        return SdkContext.appId;
    }

    @Override
    public DeviceContext getDeviceContext() {
        return SdkContext.getDeviceContext();
    }

    @Override
    public String getSdkversion() {
        return AdConstants.SDK_VERSION;
    }
}
