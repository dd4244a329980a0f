package com.quatatix.vivacn.common.track;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quatatix.vivacn.common.network.SigmobRequest;

/**
 * One tracking url (win/loss notice, impression...) sent as a GET. TrackManager sends it and
 * keeps a failed one for a later retry.
 */
public class AdTracker extends SigmobRequest<NetworkResponse> {

    private final String event;
    private final long createTime;
    private final int retryCount;

    public AdTracker(String url, String event) {
        this(url, event, System.currentTimeMillis(), 0);
    }

    private AdTracker(String url, String event, long createTime, int retryCount) {
        // No error listener is passed. Failures reach TrackManager through the deliverError
        // override instead.
        super(url, Method.GET, null);
        this.event = event;
        this.createTime = createTime;
        this.retryCount = retryCount;
        // 5 s timeout and no Volley retries; further tries come only through retry().
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        setShouldCache(false);
    }

    public String getEvent() {
        return event;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * A fresh request for the same url, counting one more try.
     */
    AdTracker retry() {
        // createTime is carried over, so age counts from the first attempt, not from this retry.
        return new AdTracker(getUrl(), event, createTime, retryCount + 1);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        TrackManager.getInstance().onTrackSuccess(this, response);
    }

    @Override
    public void deliverError(VolleyError error) {
        TrackManager.getInstance().onTrackFailed(this, error);
    }
}
