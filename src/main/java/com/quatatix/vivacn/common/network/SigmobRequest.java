package com.quatatix.vivacn.common.network;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's Volley requests. It takes the url first, keeps headers given through
 * setHeaders, and declares getHeaders and getBody without checked exceptions so subclasses can
 * call them directly.
 */
public abstract class SigmobRequest<T> extends Request<T> {

    private final Map<String, String> headers = new HashMap<>();

    public SigmobRequest(String url, int method, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Replaces all headers, and null clears them. The map is copied, so later changes to it do not
     * reach the request.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers.clear();
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    /**
     * A new mutable map with the headers set so far.
     */
    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>(headers);
    }

    /**
     * Null means the request has no body.
     */
    @Override
    public byte[] getBody() {
        return null;
    }
}
