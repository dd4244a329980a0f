package com.quatatix.vivatb.strategy;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMLogUtil;

import java.nio.charset.StandardCharsets;

/**
 * 服务端回调（type 1 展示，2 奖励）：JSON 正文 POST，失败按 retryCount 重试。
 */
public class JsonRequest2 extends SigmobRequest<NetworkResponse> {

    public interface JsonRequestCallback {
        void onSuccess();

        void onErrorResponse(VolleyError error);
    }

    private final byte[] body;
    private final JsonRequestCallback callback;

    private JsonRequest2(String url, String body, int retryCount, final JsonRequestCallback callback) {
        super(url, Method.POST, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onErrorResponse(error);
                }
            }
        });
        // Encoded once as UTF-8 to match the content type; a null body sends no body.
        this.body = body != null ? body.getBytes(StandardCharsets.UTF_8) : null;
        this.callback = callback;
        // 5 s first timeout and retryCount extra tries (negative becomes 0); multiplier 1 doubles
        // the timeout each retry, e.g. retryCount 2 gives tries of 5 s, 10 s and 20 s.
        setRetryPolicy(new DefaultRetryPolicy(5000, Math.max(retryCount, 0), 1f));
        setShouldCache(false);
    }

    public static void post(String url, String body, int type, int retryCount, WindMillAdRequest adRequest, JsonRequestCallback callback) {
        // type only shows in this log line; it does not change the request.
        WMLogUtil.d(WMLogUtil.TAG, "JsonRequest2 type " + type + " " + (adRequest != null ? adRequest.getPlacementId() : "") + " " + url);
        // With no request queue the callback gets an error at once, so the caller is not left
        // waiting.
        if (Networking.getRequestQueue() == null) {
            if (callback != null) {
                callback.onErrorResponse(new VolleyError("RequestQueue is null"));
            }
            return;
        }
        Networking.getRequestQueue().add(new JsonRequest2(url, body, retryCount, callback));
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The body is not read; reaching here counts as success.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
