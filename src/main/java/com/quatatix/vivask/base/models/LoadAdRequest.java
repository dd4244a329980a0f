package com.quatatix.vivask.base.models;

import com.quatatix.vivasg.WindAdRequest;

import java.util.UUID;

/**
 * One ad request to the ad server: the app's request plus how many ads, the floor and currency of
 * a client-bidding load and the trace and bid token it goes with.
 */
public class LoadAdRequest {

    private final String placementId;
    private final String userId;
    private final int adType;
    /**
     * The load id is new for each request, so two requests built from the same WindAdRequest get
     * different load ids.
     */
    private final String loadId = UUID.randomUUID().toString();
    /**
     * Defaults to 1. AdRequestClient answers one unit for any value below 1.
     */
    private int ad_count = 1;
    /**
     * Uses the same cents unit as the bid price. The default 0 lets every non-negative bid
     * through.
     */
    private int bidFloor;
    private String bidToken;
    private String currency;
    private String traceId;

    /**
     * Placement, user and ad type are read once here. Later changes to the WindAdRequest are not
     * seen.
     */
    public LoadAdRequest(WindAdRequest request) {
        placementId = request.getPlacementId();
        userId = request.getUserId();
        adType = request.getAdType();
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAdType() {
        return adType;
    }

    public String getLoadId() {
        return loadId;
    }

    public int getAd_count() {
        return ad_count;
    }

    public void setAd_count(int ad_count) {
        this.ad_count = ad_count;
    }

    public int getBidFloor() {
        return bidFloor;
    }

    public void setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
    }

    public String getBidToken() {
        return bidToken;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
