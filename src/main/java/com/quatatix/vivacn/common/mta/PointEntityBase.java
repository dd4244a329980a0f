package com.quatatix.vivacn.common.mta;

import org.json.JSONObject;

/**
 * A report point that also carries the app id, the SDK version and the device identifiers,
 * which the subclass supplies.
 */
public abstract class PointEntityBase extends PointEntitySuper {

    public abstract String appId();

    public abstract DeviceContext getDeviceContext();

    public abstract String getSdkversion();

    @Override
    protected JSONObject toJSONObject() throws Exception {
        // Runs first, so the keys put below overwrite any same-named keys from it. org.json drops
        // a key whose value is null, so a missing identifier is omitted rather than sent as null.
        JSONObject json = super.toJSONObject();
        json.put("appid", appId());
        json.put("sdkversion", getSdkversion());
        DeviceContext deviceContext = getDeviceContext();
        if (deviceContext != null) {
            json.put("android_id", deviceContext.getAndroidId());
            json.put("imei", deviceContext.getImei());
            json.put("oaid", deviceContext.getOaid());
        }
        return json;
    }
}
