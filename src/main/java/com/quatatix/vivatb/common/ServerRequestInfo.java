package com.quatatix.vivatb.common;

import org.json.JSONObject;

/**
 * The server-side show and reward callbacks of one shown reward ad: their urls, the body sent,
 * and whether the show callback went out (the reward callback waits for it).
 */
public class ServerRequestInfo {

    /**
     * Held as given, not copied.
     */
    private final JSONObject requestBody;
    private final String showUrl;
    private final String rewardUrl;
    private String adClassName;
    /**
     * Starts at 0, which allows one retry.
     */
    private int retryFlag;
    private int adTypeFlag;

    public ServerRequestInfo(JSONObject requestBody, String showUrl, String rewardUrl) {
        this.requestBody = requestBody;
        this.showUrl = showUrl;
        this.rewardUrl = rewardUrl;
    }

    public JSONObject getRequestBody() {
        return requestBody;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getRewardUrl() {
        return rewardUrl;
    }

    public void setAdClassName(String adClassName) {
        this.adClassName = adClassName;
    }

    public String getAdClassName() {
        return adClassName;
    }

    /**
     * Set once a callback failed; later callbacks of this ad are not retried.
     */
    public void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    public int getRetryCount() {
        // Flag 1 (a callback failed) gives 0 retries; 0 or any other value gives 1.
        return retryFlag == 1 ? 0 : 1;
    }

    /**
     * 1 once the show callback was answered.
     */
    public int getAdTypeFlag() {
        return adTypeFlag;
    }

    /**
     * Package-private, set through ServerRequestCache.markReported.
     */
    void setAdTypeFlag(int adTypeFlag) {
        this.adTypeFlag = adTypeFlag;
    }
}
