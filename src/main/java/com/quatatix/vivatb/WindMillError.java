package com.quatatix.vivatb;

/**
 * Error codes the mediation reports to its listeners. The constants are shared, so code that
 * changes the message works on copy().
 */
public class WindMillError {

    /**
     * Codes are grouped by hundreds: 6001xx for init and request checks, 6002xx for strategy and
     * load, 6003xx for adapters, 6004xx for showing.
     */
    public static final WindMillError ERROR_INIT_FAIL = new WindMillError(600100, "init fail");
    public static final WindMillError ERROR_NOT_INIT = new WindMillError(600101, "sdk not init");
    public static final WindMillError ERROR_INIT_EXCEPTION = new WindMillError(600102, "sdk init exception");
    public static final WindMillError ERROR_PLACEMENT_ID_IS_EMPTY = new WindMillError(600103, "placementId is empty");
    public static final WindMillError ERROR_GDPR_DENIED = new WindMillError(600104, "gdpr denied");
    public static final WindMillError ERROR_NETWORK = new WindMillError(600200, "network error");
    public static final WindMillError ERROR_STRATEGY_REQUEST = new WindMillError(600201, "strategy request error");
    public static final WindMillError ERROR_NULL_STRATEGY = new WindMillError(600202, "strategy is null");
    public static final WindMillError ERROR_AD_REQUEST = new WindMillError(600203, "ad request error");
    public static final WindMillError ERROR_AD_NO_FILL = new WindMillError(600204, "ad no fill");
    public static final WindMillError ERROR_LOAD_AD_TIME_OUT = new WindMillError(600205, "load ad time out");
    public static final WindMillError ERROR_CHANNEL_LOAD_AD_TIME_OUT = new WindMillError(600206, "channel load ad time out");
    public static final WindMillError ERROR_AD_LOAD_FAIL_LOADING = new WindMillError(600207, "ad is loading");
    public static final WindMillError ERROR_AD_LOAD_FAIL_INTERVAL = new WindMillError(600208, "load interval too short");
    public static final WindMillError ERROR_AD_LOAD_FAIL_PLAYING = new WindMillError(600209, "ad is playing");
    public static final WindMillError ERROR_AD_COUNT_IS_EMPTY = new WindMillError(600210, "ad count is empty");
    public static final WindMillError ERROR_AD_BID_PRICE_FILTER = new WindMillError(600211, "bid price filtered");
    public static final WindMillError ERROR_AD_BID_CURRENCY_FILTER = new WindMillError(600212, "bid currency filtered");
    public static final WindMillError ERROR_AD_NETWORK_FILTER = new WindMillError(600213, "network filtered");
    public static final WindMillError ERROR_AD_FREQUENCY_LIMIT = new WindMillError(600214, "frequency limited");
    public static final WindMillError ERROR_NOT_FOUND_ADAPTER = new WindMillError(600300, "adapter not found");
    public static final WindMillError ERROR_AD_ADAPTER_LOAD = new WindMillError(600301, "adapter load error");
    public static final WindMillError ERROR_AD_ADAPTER_PLAY = new WindMillError(600302, "adapter play error");
    public static final WindMillError ERROR_AD_NOT_READY = new WindMillError(600400, "ad not ready");
    public static final WindMillError ERROR_ALLAD_NOT_READY = new WindMillError(600401, "all ad not ready");
    public static final WindMillError ERROR_AD_PLAY = new WindMillError(600402, "ad play error");
    public static final WindMillError ERROR_AD_PLAY_NETWORK_NOT_READY = new WindMillError(600403, "network ad not ready");
    public static final WindMillError ERROR_AD_PLAY_NETWORK_EXPIRED = new WindMillError(600404, "network ad expired");

    /**
     * Every constant must be listed here, or getWindAdError returns null for its code. Codes are
     * unique, so the order of the list doesn't matter.
     */
    private static final WindMillError[] ALL = {ERROR_INIT_FAIL, ERROR_NOT_INIT, ERROR_INIT_EXCEPTION,
            ERROR_PLACEMENT_ID_IS_EMPTY, ERROR_GDPR_DENIED, ERROR_NETWORK, ERROR_STRATEGY_REQUEST,
            ERROR_NULL_STRATEGY, ERROR_AD_REQUEST, ERROR_AD_NO_FILL, ERROR_LOAD_AD_TIME_OUT,
            ERROR_CHANNEL_LOAD_AD_TIME_OUT, ERROR_AD_LOAD_FAIL_LOADING, ERROR_AD_LOAD_FAIL_INTERVAL,
            ERROR_AD_LOAD_FAIL_PLAYING, ERROR_AD_COUNT_IS_EMPTY, ERROR_AD_BID_PRICE_FILTER,
            ERROR_AD_BID_CURRENCY_FILTER, ERROR_AD_NETWORK_FILTER, ERROR_AD_FREQUENCY_LIMIT, ERROR_NOT_FOUND_ADAPTER, ERROR_AD_ADAPTER_LOAD,
            ERROR_AD_ADAPTER_PLAY, ERROR_AD_NOT_READY, ERROR_ALLAD_NOT_READY, ERROR_AD_PLAY,
            ERROR_AD_PLAY_NETWORK_NOT_READY, ERROR_AD_PLAY_NETWORK_EXPIRED};

    private final int errorCode;
    /**
     * The message is mutable and the constants are shared, so calling setMessage on a constant
     * changes it for every later user. Set messages on a copy().
     */
    private String message;
    private String externalErrorCode;

    /**
     * A code made here that is not in ALL is never found by getWindAdError.
     */
    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * A copy of the constant with this code, so its message can be changed; null for an unknown
     * code.
     */
    public static WindMillError getWindAdError(int errorCode) {
        // Linear scan over the listed constants. For example, 600204 gives a copy of
        // ERROR_AD_NO_FILL, and 600299 gives null.
        for (WindMillError error : ALL) {
            if (error.errorCode == errorCode) {
                return error.copy();
            }
        }
        return null;
    }

    /**
     * The copy keeps the code, the message and the network's own code.
     */
    public WindMillError copy() {
        WindMillError error = new WindMillError(errorCode, message);
        error.externalErrorCode = externalErrorCode;
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExternalErrorCode() {
        return externalErrorCode;
    }

    public void setExternalErrorCode(String externalErrorCode) {
        this.externalErrorCode = externalErrorCode;
    }

    @Override
    public String toString() {
        // externalErrorCode is left out of this text.
        return "WindMillError{errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
