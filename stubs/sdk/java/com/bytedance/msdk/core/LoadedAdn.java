// Stand-in for the GroMore mediation's record of one network's loaded ad (not served by Maven
// Central): which network, for which mediation slot, at what eCPM (cents). Ordered by eCPM.
package com.bytedance.msdk.core;

import com.bykv.vk.openvk.api.proto.Bridge;

public final class LoadedAdn implements Bridge, Comparable<LoadedAdn> {

    private final String mediationCodeId;
    private final String adnName;
    private final String adnSlotId;
    private final double ecpm;

    public LoadedAdn(String mediationCodeId, String adnName, String adnSlotId, double ecpm) {
        this.mediationCodeId = mediationCodeId;
        this.adnName = adnName;
        this.adnSlotId = adnSlotId;
        this.ecpm = ecpm;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public int compareTo(LoadedAdn other) {
        return Double.compare(other.ecpm, ecpm);
    }
}
