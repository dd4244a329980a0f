package com.quatatix.vivask.nativead;

import com.quatatix.vivasg.natives.WindNativeAdData;
import com.quatatix.vivask.base.models.BaseAdUnit;

/**
 * A native ad unit as the app's native ad data: its creative's title and text.
 */
public class NativeAdDataWrapper extends WindNativeAdData {

    private final BaseAdUnit adUnit;

    public NativeAdDataWrapper(BaseAdUnit adUnit) {
        // Both the unit and its material must be non-null, or this throws NullPointerException.
        super(adUnit.getMaterial().title, adUnit.getMaterial().description);
        this.adUnit = adUnit;
    }

    public BaseAdUnit getAdUnit() {
        return adUnit;
    }
}
