package com.quatatix.vivatb.reward;

import java.util.Map;

/**
 * Reward of one rewarded play: whether it was granted, the load and transaction ids, the user,
 * and the custom data of the network's server check.
 */
public class WMRewardInfo {

    private final boolean isReward;
    private final String loadId;
    private final String trans_id;
    private final String userId;
    /**
     * The only mutable field; null until setCustomData is called.
     */
    private Map<String, Object> customData;

    public WMRewardInfo(boolean isReward, String loadId, String trans_id, String userId) {
        this.isReward = isReward;
        this.loadId = loadId;
        this.trans_id = trans_id;
        this.userId = userId;
    }

    public boolean isReward() {
        return isReward;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getCustomData() {
        // Returns the stored map itself, so changes by the caller show up here.
        return customData;
    }

    public void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    @Override
    public String toString() {
        // customData is printed through the map's own toString.
        return "WMRewardInfo{isReward=" + isReward + ", loadId='" + loadId + "', trans_id='" + trans_id
                + "', userId='" + userId + "', customData=" + customData + '}';
    }
}
