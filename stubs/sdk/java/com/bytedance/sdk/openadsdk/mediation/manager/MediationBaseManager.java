// Stand-in for the GroMore mediation's manager of one loaded ad (not served by Maven Central): it
// holds the networks' results of the load and reports the best eCPM (none for the code ids that
// csj.noecpm lists) and the shown one.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.msdk.core.LoadedAdn;
import com.bytedance.msdk.core.LoadedAdns;

import java.util.Arrays;

public class MediationBaseManager {

    private final String codeId;
    private final LoadedAdns loaded;
    private boolean destroyed;

    public MediationBaseManager(String codeId, double price) {
        this.codeId = codeId;
        this.loaded = new LoadedAdns(codeId, price);
    }

    public MediationAdEcpmInfo getBestEcpm() {
        String hidden = System.getProperty("csj.noecpm", "");
        if (hidden.equals("*") || Arrays.asList(hidden.split(",")).contains(codeId)) {
            return null;
        }
        return getShowEcpm();
    }

    public MediationAdEcpmInfo getShowEcpm() {
        LoadedAdn best = loaded.best();
        return new MediationAdEcpmInfo(best.getAdnName(), best.getAdnSlotId(), String.valueOf(best.getEcpm()));
    }

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
