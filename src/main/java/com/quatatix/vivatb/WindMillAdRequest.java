/*
 * Carries the parameters of one ad load: placement, user id, load id, ad count, ad type and a copy
 * of the caller's options, plus public flags set during loading. Constructors copy the options
 * into a map the request owns, so later changes to the caller's map do not affect it.
 */
package com.quatatix.vivatb;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class WindMillAdRequest {

    private String userId = "";
    private String placementId = "";
    private String loadId;
    /**
     * Always non-null, because constructors and setOptions merge into this map instead of
     * replacing it.
     */
    private Map<String, Object> options = new HashMap<>();
    public boolean isLoadToOut = false;
    private int adCount;
    public boolean isRefreshRequest = false;
    public String rewardSign = "";

    /**
     * The no-argument and options constructors set it to 1, while the ad count constructor leaves
     * it at 0.
     */
    protected int adType;

    /**
     * Maps keys to flags read by ischeckCheat.
     */
    public HashMap<String, Boolean> checkCheatMap = new HashMap<>();

    public String orginLoadId = "";

    public int getAdCount() {
        return adCount;
    }

    public int getAdType() {
        return adType;
    }

    public String getLoadId() {
        return loadId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public WindMillAdRequest() {
        this.placementId = "";
        this.userId = "";
        this.adType = 1;
    }

    /**
     * The only constructor that takes an ad count; it does not set adType.
     */
    public WindMillAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        if (options != null) {
            this.options.putAll(options);
        }
        this.adCount = adCount;
    }

    public WindMillAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        if (options != null) {
            this.options.putAll(options);
        }
        this.adType = 1;
    }


    public WindMillAdRequest(String placementId, String userId, Map<String, Object> options,int adType) {
        this.placementId = placementId;
        this.userId = userId;
        if (options != null) {
            this.options.putAll(options);
        }
        this.adType = adType;
    }


    public boolean isRefreshRequest() {
        return isRefreshRequest;
    }

    /**
     * True only on API 24 and above, when the key holds true and the ad type is 1; for example, a
     * request built with adType 2 always returns false.
     */
    public boolean ischeckCheat(String key){
        if(Build.VERSION.SDK_INT < 24){
            return false;
        }
        if(checkCheatMap != null && checkCheatMap.containsKey(key) && checkCheatMap.get(key)
                && getAdType() == 1){
            return true;
        }
        return false;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /**
     * Merges into the existing options, so keys that are already present are overwritten and
     * others are kept.
     */
    public void setOptions(Map<String, Object> options) {
        if (this.options != null) {
            this.options.putAll(options);
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRefreshRequest(boolean isRefreshRequest) {
        this.isRefreshRequest = isRefreshRequest;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
