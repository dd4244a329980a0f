package com.quatatix.vivacn.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Request whose answer is a JSON object. The last constructor argument is the Volley method
 * (0 GET).
 */
public class JsonRequest extends SigmobRequest<JSONObject> {

    public interface Listener extends Response.ErrorListener {
        void onSuccess(JSONObject jsonObject);
    }

    private final Listener listener;

    /**
     * listener also serves as the Volley error listener. method is a Volley Request.Method value.
     */
    public JsonRequest(String url, Listener listener, int method) {
        super(url, method, listener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decoded as UTF-8 whatever charset the response declares. A body that is not a JSON
            // object, such as an array, becomes a ParseError for the error listener.
            String text = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}
