package com.quatatix.vivatb;

import java.util.ArrayList;
import java.util.List;

/**
 * App id and key of each ad network, given with WindMillAd.setInitNetworkConfig before init; the
 * networks listed are started at init.
 */
public class WMNetworkConfig {

    /**
     * The list is the builder's own, not a copy.
     */
    private final List<WMAdnInit> adnInitConfigList;

    private WMNetworkConfig(List<WMAdnInit> adnInitConfigList) {
        this.adnInitConfigList = adnInitConfigList;
    }

    public List<WMAdnInit> getAdnInitConfigList() {
        return adnInitConfigList;
    }

    public interface WMAdnInit {
        int getAdnId();

        String getAppId();

        String getAppKey();
    }

    /**
     * A network started by the mediation on its own (from the server config), reported once with
     * its SDK version.
     */
    public interface WMInnerAdnInit extends WMAdnInit {
        String getVersion();
    }

    public static class Builder {

        private final List<WMAdnInit> list = new ArrayList<>();

        public Builder addInitConfig(WMAdnInit init) {
            // Null configs are dropped. Duplicates are kept, and each one is listed.
            if (init != null) list.add(init);
            return this;
        }

        public WMNetworkConfig build() {
            // The built config shares the builder's list, so a config added after build() still
            // shows up in it.
            return new WMNetworkConfig(list);
        }
    }
}
