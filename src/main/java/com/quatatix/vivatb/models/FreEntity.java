package com.quatatix.vivatb.models;

/**
 * 一次展示的频次记录：渠道、聚合广告位、渠道广告位
 */
public class FreEntity {

    public final int channelId;
    public final String tbPlacementId;
    public final String placementId;

    /**
     * All fields are final and set only here, so an instance never changes.
     */
    public FreEntity(int channelId, String tbPlacementId, String placementId) {
        this.channelId = channelId;
        this.tbPlacementId = tbPlacementId;
        this.placementId = placementId;
    }
}
