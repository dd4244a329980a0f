package com.quatatix.vivatb.base;

/**
 * Error an adapter reports for a load or a show; externalErrorCode keeps the ad network's own code.
 */
public class WMAdapterError {

    /**
     * The code and message can be changed after creation, but the network's own code cannot.
     */
    private int errorCode;
    private String message;
    private String externalErrorCode;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * With the two-argument constructor, externalErrorCode stays null.
     */
    public WMAdapterError(int errorCode, String message, String externalErrorCode) {
        this(errorCode, message);
        this.externalErrorCode = externalErrorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    @Override
    public String toString() {
        // The network's own code is included here, unlike in WindMillError.toString.
        return "WMAdapterError{errorCode=" + errorCode + ", message='" + message + "', externalErrorCode='" + externalErrorCode + "'}";
    }
}
