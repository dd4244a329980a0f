// Stand-in for the GroMore mediation's results of one load (not served by Maven Central): the
// networks that filled, best eCPM first. The stand-in fills from one network at the slot's price
// (csj.price.<codeId>) with a second, lower one behind it.
package com.bytedance.msdk.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadedAdns {

    private final String codeId;
    private final List<LoadedAdn> results = new ArrayList<>();

    public LoadedAdns(String codeId, double price) {
        this.codeId = codeId;
        results.add(new LoadedAdn(codeId, "pangle", codeId + "-csj", price));
        results.add(new LoadedAdn(codeId, "gdt", codeId + "-gdt", price / 2));
        Collections.sort(results);
    }

    public LoadedAdn best() {
        return results.get(0);
    }
}
