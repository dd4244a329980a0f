package com.quatatix.vivacn.common.network;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/**
 * Request queue of the SDK.
 */
public class SigmobRequestQueue extends RequestQueue {

    /**
     * threadPoolSize is the number of network dispatcher threads that start() runs.
     */
    public SigmobRequestQueue(Cache cache, Network network, int threadPoolSize) {
        super(cache, network, threadPoolSize);
    }
}
