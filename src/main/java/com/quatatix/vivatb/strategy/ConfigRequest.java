package com.quatatix.vivatb.strategy;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivatb.models.SdkConfigResponse;
import com.quatatix.vivatb.utils.GzipCodec;

/**
 * 拉取SDK配置：GET 配置地址，应答为 SdkConfigResponse（头 cp=1 时为 gzip 压缩）。
 */
public class ConfigRequest extends SigmobRequest<SdkConfigResponse> {

    public interface ConfigResponseListener extends Response.ErrorListener {
        void onSuccess(SdkConfigResponse response);
    }

    private final ConfigResponseListener listener;

    public ConfigRequest(String url, ConfigResponseListener listener) {
        super(url, Method.GET, listener);
        this.listener = listener;
        // 5 s timeout, no retries, no backoff, so a failed fetch is reported once.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        // Not cached, so each request fetches the current config.
        setShouldCache(false);
    }

    @Override
    protected Response<SdkConfigResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] body = response.data;
            // Header cp=1 marks a gzip body; any other or missing value is decoded as is.
            if (response.headers != null && "1".equals(response.headers.get("cp"))) {
                body = GzipCodec.decompress(body);
            }
            return Response.success(SdkConfigResponse.ADAPTER.decode(body), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable e) {
            // Any failure, including gzip or decode errors, reaches the error listener as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(SdkConfigResponse response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
