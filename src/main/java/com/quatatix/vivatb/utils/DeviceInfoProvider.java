/*
 * Supplies one shared DeviceContext whose identifier, carrier and location getters each consult an
 * optional WMCustomController. With no controller, values come straight from ClientMetadata. With
 * one, its permission flags decide whether ClientMetadata is read or the controller's own value is
 * returned. The controller field is read on every call rather than captured, so
 * setCustomController may be called before or after getDeviceContext and later calls see the
 * change.
 */
package com.quatatix.vivatb.utils;

import android.location.Location;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivatb.WMCustomController;

public class DeviceInfoProvider {
    /**
     * Built on the first getDeviceContext call and returned unchanged afterwards.
     */
    private DeviceContext deviceContext;
    /**
     * Optional; while null, every getter below reads ClientMetadata directly.
     */
    private WMCustomController customController;

    private DeviceInfoProvider() {
    }

    private static DeviceInfoProvider instance;


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static DeviceInfoProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider();
                }
            }
        }
        return instance;
    }

    /**
     * May be called at any time, including with null, and also affects a context already handed
     * out, because the anonymous context reads this field on each call.
     */
    public void setCustomController(WMCustomController customController) {
        this.customController = customController;
    }

    public DeviceContext getDeviceContext() {
        if (deviceContext != null) {
            return deviceContext;
        }
        deviceContext = new DeviceContext() {
            @Override
            public String getAndroidId() {
                // No controller means no restriction, so the platform value is used.
                if (customController == null) {
                    return ClientMetadata.getInstance().getAndroidId();
                }
                // When the flag is true the platform value is used; when it is false the host
                // app's substitute is returned and ClientMetadata is not read.
                if (customController.isCanUseAndroidId()) {
                    return ClientMetadata.getInstance().getAndroidId();
                } else {
                    return customController.getAndroidId();
                }
            }

            @Override
            public String getImei() {
                if (customController == null) {
                    return ClientMetadata.getInstance().getDeviceId();
                }
                // The phone-state flag gates the IMEI, carrier, carrier-name and both indexed IMEI
                // getters alike.
                if (customController.isCanUsePhoneState()) {
                    return ClientMetadata.getInstance().getDeviceId();
                } else {
                    return customController.getDevImei();
                }
            }

            @Override
            public String getCarrier() {
                if (customController != null) {
                    if (customController.isCanUsePhoneState()) {
                        return ClientMetadata.getInstance().getNetworkOperatorForUrl();
                    } else {
                        // Falls back to DeviceContext's own default implementation.
                        return super.getCarrier();
                    }
                } else {
                    return ClientMetadata.getInstance().getNetworkOperatorForUrl();
                }
            }

            @Override
            public String getCarrierName() {
                if (customController != null) {
                    if (customController.isCanUsePhoneState()) {
                        return ClientMetadata.getInstance().getNetworkOperatorName();
                    } else {
                        return super.getCarrier();
                    }
                } else {
                    return ClientMetadata.getInstance().getNetworkOperatorName();
                }
            }

            @Override
            public String getImei1() {
                if (customController != null) {
                    if (customController.isCanUsePhoneState()) {
                        // Index 0 here and 1 in getImei2; when phone state is disallowed, both
                        // getters return the same getDevImei value.
                        return ClientMetadata.getInstance().getDeviceId(0);
                    } else {
                        return customController.getDevImei();
                    }
                } else {
                    return ClientMetadata.getInstance().getDeviceId(0);
                }
            }

            @Override
            public String getImei2() {
                if (customController != null) {
                    if (customController.isCanUsePhoneState()) {
                        return ClientMetadata.getInstance().getDeviceId(1);
                    } else {
                        return customController.getDevImei();
                    }
                } else {
                    return ClientMetadata.getInstance().getDeviceId(1);
                }
            }

            @Override
            public Location getLocation() {
                if (customController != null) {
                    if (customController.isCanUseLocation()) {
                        return ClientMetadata.getInstance().getLocation();
                    } else {
                        // Location is gated by its own flag, independent of phone state.
                        return customController.getLocation();
                    }
                } else {
                    return ClientMetadata.getInstance().getLocation();
                }
            }

            @Override
            public String getOaid() {
                if (customController != null) {
                    if (customController.isCanUseOaid()) {
                        return ClientMetadata.getInstance().getOAID();
                    } else {
                        return customController.getDevOaid();
                    }
                } else {
                    return ClientMetadata.getInstance().getOAID();
                }
            }

            // Returns the flag as is, so true means the platform id may be read; isCustomOaId
            // below returns its flag negated.
            @Override
            public boolean isCustomAndroidId() {
                if (customController == null) {
                    return super.isCustomAndroidId();
                }
                return customController.isCanUseAndroidId();
            }

            @Override
            public boolean isCustomPhoneState() {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
                return super.isCustomPhoneState();
            }

            @Override
            public boolean isCustomOaId() {
                if (customController != null) {
                    // Negated, so true means OAID reading is disallowed, which is exactly when
                    // getOaid returns the controller's getDevOaid value.
                    return !customController.isCanUseOaid();
                }
                return super.isCustomOaId();
            }
        };
        return deviceContext;
    }


}
