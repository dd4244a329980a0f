package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录本进程内每个广告位已完成的策略请求次数，作为请求的 request_n 上报。
 */
public class RequestParams {

    private static final RequestParams instance = new RequestParams();

    private final Map<String, Integer> requestCounts = new HashMap<>();

    public static RequestParams getInstance() {
        return instance;
    }

    public synchronized void init() {
        requestCounts.clear();
    }

    /**
     * Counts are kept per placement id. A null request is ignored, so the first record for a
     * placement stores 1.
     */
    public synchronized void record(WindMillAdRequest adRequest) {
        if (adRequest != null) {
            requestCounts.put(adRequest.getPlacementId(), getRequestNumber(adRequest) + 1);
        }
    }

    /**
     * Gives 0 for a null request or for a placement never recorded.
     */
    public synchronized int getRequestNumber(WindMillAdRequest adRequest) {
        Integer count = adRequest != null ? requestCounts.get(adRequest.getPlacementId()) : null;
        return count != null ? count : 0;
    }
}
