package com.quatatix.vivatb.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server callback info of shown reward ads by load id, until the reward is reported.
 */
public class ServerRequestCache {

    private static final ServerRequestCache instance = new ServerRequestCache();
    private final Map<String, ServerRequestInfo> infos = new ConcurrentHashMap<>();

    public static ServerRequestCache getInstance() {
        return instance;
    }

    public void store(String loadId, ServerRequestInfo info) {
        // A null id or info is ignored; storing an id again replaces its info.
        if (loadId != null && info != null) {
            infos.put(loadId, info);
        }
    }

    public ServerRequestInfo get(String loadId) {
        return loadId != null ? infos.get(loadId) : null;
    }

    /**
     * Unknown or null ids are ignored; the entry stays in the cache after marking.
     */
    public void markReported(String loadId) {
        ServerRequestInfo info = get(loadId);
        if (info != null) {
            info.setAdTypeFlag(1);
        }
    }
}
