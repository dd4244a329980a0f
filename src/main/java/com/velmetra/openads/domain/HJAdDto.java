package com.velmetra.openads.domain;

import java.util.Map;

/**
 * The HJ server's strategy for one placement: the follow-up ad shown every countPoints plays
 * (nextAdvertId of nextAdvertType), and, when the follow-up runs on another app, the app ids and
 * per-network settings to switch to (newAppId/newAdCode) and back (oldAppId).
 */
public class HJAdDto {

    /**
     * Null until set; every field keeps its Java default until a setter runs.
     */
    private String nextAdvertId;
    private String nextAdvertType;
    /**
     * Number of plays between two follow-up ads; it stays 0 if never set.
     */
    private int countPoints;
    private String oldAppId;
    private String newAppId;
    private String newAdCode;
    /**
     * May be null; nothing here replaces it with an empty map.
     */
    private Map<String, String> thirdPlatInfo;

    public String getNextAdvertId() {
        return nextAdvertId;
    }

    public void setNextAdvertId(String nextAdvertId) {
        this.nextAdvertId = nextAdvertId;
    }

    public String getNextAdvertType() {
        return nextAdvertType;
    }

    public void setNextAdvertType(String nextAdvertType) {
        this.nextAdvertType = nextAdvertType;
    }

    public int getCountPoints() {
        return countPoints;
    }

    public void setCountPoints(int countPoints) {
        this.countPoints = countPoints;
    }

    public String getOldAppId() {
        return oldAppId;
    }

    public void setOldAppId(String oldAppId) {
        this.oldAppId = oldAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }

    public void setNewAppId(String newAppId) {
        this.newAppId = newAppId;
    }

    public String getNewAdCode() {
        return newAdCode;
    }

    public void setNewAdCode(String newAdCode) {
        this.newAdCode = newAdCode;
    }

    /**
     * Network id to that network's app id on the new app.
     */
    public Map<String, String> getThirdPlatInfo() {
        return thirdPlatInfo;
    }

    public void setThirdPlatInfo(Map<String, String> thirdPlatInfo) {
        this.thirdPlatInfo = thirdPlatInfo;
    }

    @Override
    public String toString() {
        // Lists every field, including the app ids and network map, for logging.
        return "HJAdDto{nextAdvertId='" + nextAdvertId + "', nextAdvertType='" + nextAdvertType
                + "', countPoints=" + countPoints + ", oldAppId='" + oldAppId + "', newAppId='" + newAppId
                + "', newAdCode='" + newAdCode + "', thirdPlatInfo=" + thirdPlatInfo + '}';
    }
}
