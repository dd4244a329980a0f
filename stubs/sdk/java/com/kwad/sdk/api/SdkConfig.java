// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.SdkConfig (not served by Maven Central):
// the init settings of the SDK, built with its Builder. Only the members callers use.
package com.kwad.sdk.api;

public class SdkConfig {

    private final String appId;
    private final boolean showNotification;
    private final boolean debug;
    private final KsInitCallback startCallback;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.showNotification = builder.showNotification;
        this.debug = builder.debug;
        this.startCallback = builder.startCallback;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isDebug() {
        return debug;
    }

    public KsInitCallback getStartCallback() {
        return startCallback;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;
        private boolean debug;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStartCallback(KsInitCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
