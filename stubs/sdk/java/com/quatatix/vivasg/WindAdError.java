// Stand-in for the ad network SDK's errors (an ad service, not rebuilt): the ones callers name.
package com.quatatix.vivasg;

public enum WindAdError {
    ERROR_NO_AD(200000, "no ad"),
    ERROR_SIGMOB_AD_TIME_OUT(600100, "ad request timed out"),
    ERROR_SIGMOB_NATIVE_ADCOUNT(600101, "ad count must be at least 1"),
    ERROR_AD_NOT_READY(600102, "ad is not ready"),
    ERROR_AD_PLAY(600103, "ad failed to play");

    private final int errorCode;
    private final String message;

    WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return errorCode + " " + message;
    }
}
