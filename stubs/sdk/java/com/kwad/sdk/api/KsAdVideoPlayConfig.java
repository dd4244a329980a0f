// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAdVideoPlayConfig (not served by Maven
// Central): how a video in a feed or native ad plays; the stand-in's ads have no video.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    private KsAdVideoPlayConfig() {
    }

    public static class Builder {

        /**
         * Ignored here; the real SDK applies this setting to the ad's video.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
