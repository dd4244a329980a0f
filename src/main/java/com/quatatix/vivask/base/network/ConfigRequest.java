/*
 * Sends a POST request carrying an encoded config request that describes the app, user, privacy,
 * network and device, and decodes the config reply. The constructor captures the request builder
 * once. getHeaders builds the message, compresses it if it can, encrypts it and stores the result
 * in body, so getBody returns null until getHeaders has run. Replies are decompressed when their
 * cp header is 1, decoded with the Wire adapter, and passed to the callback through
 * deliverResponse.
 */
package com.quatatix.vivask.base.network;

import android.util.Base64;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.models.ModelBuilderCreator;
import com.quatatix.vivacn.common.mta.DeviceContext;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivacn.common.utils.AESUtil;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivask.base.models.config.SigmobSdkConfigRequest;
import com.quatatix.vivask.base.models.config.SigmobSdkConfigResponse;
import com.quatatix.vivask.base.utils.NetworkModels;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.squareup.wire.Message;

import java.util.Map;

/**
 * config请求
 */
public class ConfigRequest extends SigmobRequest {

    /**
     * Pairs the Volley error callback with a success callback that receives the decoded config.
     */
    public interface ConfigCallback extends Response.ErrorListener {
        /**
         * 配置信息
         */
        void onConfigResponse(SigmobSdkConfigResponse response);
    }

    private static final String TAG = ConfigRequest.class.getSimpleName();

    private final ConfigCallback listener;
    private final SigmobSdkConfigRequest.Builder requestBuilder;

    private byte[] body;

    public ConfigRequest(String url, ConfigCallback listener) {
        super(url, Method.POST, listener);
        this.listener = listener;
        // Uses a 5000 ms timeout and 2 retries, so there are up to 3 attempts; a backoff
        // multiplier of 0 keeps each retry at 5000 ms.
        setRetryPolicy(new DefaultRetryPolicy(5000, 2, 0.0f));
        setShouldCache(false);
        // The builder is filled here, so device and network values are those seen at construction
        // time.
        requestBuilder = createRequestBuilder();
    }

    public static SigmobSdkConfigRequest.Builder createRequestBuilder() {
        SigmobSdkConfigRequest.Builder requestBuilder = new SigmobSdkConfigRequest.Builder();
        ClientMetadata clientMetadata = ClientMetadata.getInstance();
        // If the metadata or its locale is missing, the builder comes back with no fields set.
        if (clientMetadata != null && clientMetadata.getDeviceLocale() != null) {
            requestBuilder.app(com.quatatix.vivask.base.network.RequestModelBuilders.createAppBuilder().build());
            requestBuilder.user(com.quatatix.vivask.base.network.RequestModelBuilders.createUserBuilder().build());
            requestBuilder.privacy(com.quatatix.vivask.base.network.RequestModelBuilders.createPrivacyBuilder().build());
            DeviceContext deviceContext = com.quatatix.vivask.SdkContext.getDeviceContext();
            requestBuilder.network(NetworkModels.createNetworkBuilder(deviceContext).build());
            requestBuilder.device(ModelBuilderCreator.createDevice(deviceContext)
                    .did(ModelBuilderCreator.createDeviceId(deviceContext).build()).build());
        }
        return requestBuilder;
    }

    protected void notifyListener(SigmobSdkConfigResponse response) {
        listener.onConfigResponse(response);
    }

    public ConfigCallback getListener() {
        return listener;
    }


    @Override
    protected void deliverResponse(Object response) {
        // The cast relies on parseNetworkResponse producing only this response type.
        notifyListener((SigmobSdkConfigResponse) response);
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> header = super.getHeaders();
        try {
            // If the nonce method is absent at runtime, the header e=1 is sent instead of agn.
            header.put("agn", Base64.encodeToString(AESUtil.generateNonce(), Base64.NO_WRAP));
        } catch (NoSuchMethodError e) {
            header.put("e", "1");
        }
        // Each call rebuilds the message and overwrites body.
        Message message = requestBuilder.build();

        try {
            body = message.encode();
            body = PayloadCodec.compress(body);

            // cp is only set after compression succeeds; on any failure the body falls back to the
            // plain encoding without cp.
            header.put("cp", "1");
        } catch (Throwable t) {
            header.remove("cp");
            body = message.encode();
        }

        try {
            // If encryption throws, body keeps its unencrypted bytes and both the e and agn
            // headers are removed.
            body = AESUtil.Encrypt(body, "REPLACE_WITH_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            header.remove("e");
            header.remove("agn");
        }
        return header;
    }

    @Override
    protected Response<SigmobSdkConfigResponse> parseNetworkResponse(NetworkResponse response) {

        try {
            // A reply with no data is reported as a ParseError.
            if (response.data == null) {
                return Response.error(new ParseError(response));
            }
            byte[] bytes = null;
            // Only a cp header equal to exactly "1" triggers decompression.
            if (response.headers.containsKey("cp") && "1".equals(response.headers.get("cp"))) {
                bytes = PayloadCodec.decompress(response.data);
            } else {
                bytes = response.data;
            }
            SigmobSdkConfigResponse result = (SigmobSdkConfigResponse) SigmobSdkConfigResponse.ADAPTER.decode(bytes);

            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable e) {
            SigmobLog.e(e.getMessage());
            return Response.error(new ParseError(e));
        }
    }
}
