package com.velmetra.libs.http;

import com.velmetra.openads.HJStorage;

import java.util.Map;

/**
 * Requests of the HJ facade. The start of the SDK is recorded in the storage with its parameters
 * (app id); the strategy lookups read from there.
 */
public class Requester {

    public static void submitUserStart(HJStorage storage, Map<String, Object> params) {
        // Both are required. The new params replace all earlier start params.
        if (storage == null || params == null) throw new IllegalArgumentException("storage and params are required");
        storage.setStartParams(params);
    }
}
