package com.velmetra.openads;

/**
 * Outcome of the reward check handed to HJOnAdsSdkRewardListener.onVideoRewarded.
 */
public class HJRewardVerify {

    /**
     * False until setReward(true). The error code and message stay null unless set.
     */
    private boolean reward;
    private String errorCode;
    private String errorMsg;

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
