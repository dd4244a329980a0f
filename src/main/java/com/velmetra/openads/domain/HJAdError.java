package com.velmetra.openads.domain;

/**
 * Error handed to the HJ listeners: the facade's own code and a message.
 */
public class HJAdError {

    public String code;
    public String msg;

    public HJAdError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Same as the constructor. The code is the facade's own, such as 9902 for a failed native
     * load.
     */
    public static HJAdError parseErr(String code, String msg) {
        return new HJAdError(code, msg);
    }

    @Override
    public String toString() {
        return "HJAdError{code='" + code + "', msg='" + msg + "'}";
    }
}
