// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene (not served by Maven Central): one
// request: position id and ad count.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.NativeAdExtraData;

public class KsScene {

    final long posId;
    final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder setBidResponseV2(String bidResponse) {
            return this;
        }

        public Builder setNativeAdExtraData(NativeAdExtraData extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
