/*
 * Sends one mediation waterfall request over Volley and turns the reply into a strategy callback.
 * When Volley asks for headers, getHeaders builds a bid request from device, network, ad slot,
 * privacy, user, header-bidding and strategy data, wraps it with the waterfall, encodes it, gzips
 * it when possible and passes it through CrashReporter.encryptRequestBody. The result is kept in
 * the body field, which getBody returns, so headers must be requested before the body is read. On
 * reply, parseNetworkResponse reverses those steps and stores the decrypted uid, and
 * deliverResponse hands the decoded WaterfallResponse to StrategyResponseHandler. Network failures
 * go straight to the listener as ERROR_NETWORK.
 */
package com.quatatix.vivatb.strategy;

import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.models.AdSlot;
import com.quatatix.vivacn.common.models.BidRequest;
import com.quatatix.vivacn.common.models.Device;
import com.quatatix.vivacn.common.models.DeviceId;
import com.quatatix.vivacn.common.models.HeaderBidding;
import com.quatatix.vivacn.common.models.ModelBuilderCreator;
import com.quatatix.vivacn.common.models.Network;
import com.quatatix.vivacn.common.models.Privacy;
import com.quatatix.vivacn.common.models.StrategyReq;
import com.quatatix.vivacn.common.models.User;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivacn.common.utils.AESUtil;
import com.quatatix.vivacn.common.utils.Preconditions;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.models.Waterfall;
import com.quatatix.vivatb.models.WaterfallRequest;
import com.quatatix.vivatb.models.WaterfallResponse;
import com.quatatix.vivatb.utils.AdapterClassUtils;
import com.quatatix.vivatb.utils.DeviceInfoProvider;
import com.quatatix.vivatb.utils.GzipCodec;
import com.quatatix.vivatb.utils.crash.CrashReporter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance carries one ad request; the builder fields below are set while buildBidRequest
 * runs and are kept as instance state afterwards.
 */
public class WaterfallNetworkRequest extends SigmobRequest {
    static final String AD_RESPONSES_DIR = "ad-responses";

    private static final String BODY_KEY = "body";
    private static final String HEADERS_KEY = "headers";
    private static final String ADM_KEY = "adm";
    /**
     * Receives the parsed strategy through StrategyResponseHandler, or the network error from
     * deliverError.
     */
    private final StrategyLoader.StrategyCallback listener;
    private Waterfall waterfall;


    private List<HeaderBidding> headerBiddings;

    private WindMillAdRequest adRequest;

    private Device.Builder deviceBuilder;
    private Network.Builder networkBuilder;
    private AdSlot.Builder adSlotBuilder;
    private final String placementId;
    private final int adType;
    private final String userId;
    /**
     * Stays null until getHeaders runs, and is replaced on every later getHeaders call.
     */
    private byte[] body;

    /**
     * adRequest is read right away for placement, ad type and user id, so it must not be null
     * here. The retry policy gives a 5000 ms timeout, zero retries and no backoff, so only one
     * attempt is made, and caching is turned off.
     */
    public WaterfallNetworkRequest(String url, Waterfall waterfall, WindMillAdRequest adRequest, StrategyLoader.StrategyCallback listener) {
        super(url, Method.POST, null);
        Preconditions.NoThrow.checkNotNull(listener);
        this.waterfall = waterfall;
        this.listener = listener;
        placementId = adRequest.getPlacementId();
        adType = adRequest.getAdType();
        userId = adRequest.getUserId();
        this.adRequest = adRequest;
        setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                0.0F));
        setShouldCache(false);

    }

    /**
     * Any throwable is logged and the partly filled builder is still returned, so every field
     * after the failing step is simply missing from the request.
     */
    public BidRequest.Builder buildBidRequest() {
        BidRequest.Builder requestBuilder = new BidRequest.Builder();
        try {

            //头部
            requestBuilder.app(ModelBuilderCreator.createApp()
                    .app_id(WindMillAd.sharedAds().getAppId())
                    .build());

            deviceBuilder = ModelBuilderCreator.createDevice(DeviceInfoProvider.getInstance().getDeviceContext());
            DeviceId.Builder did = ModelBuilderCreator.createDeviceId(DeviceInfoProvider.getInstance().getDeviceContext());
            // The user id is set on the device id only when one was given; otherwise that field
            // keeps whatever createDeviceId produced.
            if (!TextUtils.isEmpty(userId)) {
                did.user_id(userId);
            }
            deviceBuilder.did(did.build());

            requestBuilder.device(deviceBuilder.build());

            networkBuilder = ModelBuilderCreator.createNetwork(DeviceInfoProvider.getInstance().getDeviceContext());
            requestBuilder.network(networkBuilder.build());

            adSlotBuilder = ModelBuilderCreator.createAdSlot();

            // The ad type is added to the slot's adslot_type list instead of replacing it.
            adSlotBuilder.adslot_type.add(adType);

            if (!TextUtils.isEmpty(placementId)) {
                adSlotBuilder.adslot_id(placementId);
            }
            AdSlot slot = adSlotBuilder.build();
            requestBuilder.slots.add(slot);

            Privacy privacy = new Privacy.Builder()
                    .age(PrivacyChecker.getInstance().getAge())
                    .child_protection(PrivacyChecker.getInstance().getChildProtection())
                    .gdpr_consent(PrivacyChecker.getInstance().getGdprConsent())
                    .build();
            requestBuilder.privacy(privacy);

            User.Builder user_=new User.Builder();
            user_.is_minor = !PrivacyChecker.getInstance().isAdult();
            user_.disable_personalized_recommendation=!PrivacyChecker.getInstance().isPersonalizedAdvertisingOn();
            user_.change_recommendation_state=PrivacyChecker.getInstance().getChangeRecommendationState();
            requestBuilder.user(user_.build());

            // header bidding
            if (headerBiddings != null && headerBiddings.size() > 0) {
                Map<String, String> options = null;
                List<HeaderBidding> filterheaderBiddings = new ArrayList<>();
                for (int i = 0; i < headerBiddings.size(); i++) {
                    HeaderBidding original = headerBiddings.get(i);
                    HeaderBidding hb = original;
                    if (original.channel_id == 9) {
                        if (original.options == null) {
                            continue;
                        }
                        if (options == null && !TextUtils.isEmpty(original.options.get("sdkToken"))) {
                            options = new HashMap<>(original.options);
                        }

                        // The options are copied before sdkToken is removed, so the map on the
                        // caller's HeaderBidding is left as it was.
                        Map<String, String> filteredOptions = new HashMap<>(original.options);
                        filteredOptions.remove("sdkToken");
                        hb = original.newBuilder()
                                .options(filteredOptions)
                                .build();

                    } else if (AdapterClassUtils.isGdtPlatform(original.channel_id)) {
                        hb = original.newBuilder().thrmei(original.options.get("thrmei")).build();
                    }
                    filterheaderBiddings.add(hb);
                }

                requestBuilder.hbs(filterheaderBiddings);
                if (options != null) {
                    HeaderBidding.Builder builder = new HeaderBidding.Builder();
                    builder.options(options);
                    builder.channel_id(9);
                    requestBuilder.header_bidding(builder.build());
                }
            }
            // 策略请求参数
            StrategyReq.Builder req = new StrategyReq.Builder();
            // Sends whether a strategy is already loaded, plus the last strategy id sampled for
            // this placement when one exists.
            req.strategy_init(StrategyLoader.strategyLoaded);
            String strategyId = StrategyLoader.samples.get(placementId);
            if (!TextUtils.isEmpty(strategyId)) {
                req.last_strategy_id(strategyId);
            }
            requestBuilder.strategy_req(req.build());

            requestBuilder.wx_program_req(ModelBuilderCreator.createWXProgramReq());
        } catch (Throwable e) {
            WMLogUtil.e("waterfall error " + e.getMessage());
        }
        return requestBuilder;
    }

    /**
     * The constant 2 passed here is the same value parseNetworkResponse gives to
     * CrashReporter.passBody.
     */
    public void handleResponse(WaterfallResponse response) {
        StrategyResponseHandler.parseStrategyResponse(2, response, adRequest, this.listener);
    }

    public void setHeaderBiddings(List<HeaderBidding> headerBiddings) {
        this.headerBiddings = headerBiddings;
    }

    public StrategyLoader.StrategyCallback getListener() {
        return listener;
    }

    /**
     * The VolleyError message goes to the listener with null in its first two arguments.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            listener.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), error.getMessage());
        }
    }

    /**
     * The cast holds because parseNetworkResponse only returns a success that carries a
     * WaterfallResponse.
     */
    @Override
    public void deliverResponse(Object response) {
        handleResponse((WaterfallResponse) response);
    }


    /**
     * This is null if getHeaders has not run yet or failed before the body was encoded.
     */
    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }


    /**
     * Besides returning headers, this rebuilds the whole request and overwrites body on every
     * call, so getBody depends on it running first.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }

        try {
            BidRequest.Builder requestBuilder = buildBidRequest();


            // External options are merged first, so load_id and support_saas_adx, written after
            // them, win over keys with the same name.
            Map<String, String> extOptions = ReportDispatcher.getInstance().getExtOptions();
            if (extOptions != null && extOptions.size() > 0) {
                requestBuilder.ext_options.putAll(extOptions);
            }

            if (adRequest != null && !TextUtils.isEmpty(adRequest.getLoadId())) {
                if (requestBuilder.ext_options != null)
                    requestBuilder.ext_options.put("load_id", adRequest.getLoadId());
            }
            requestBuilder.ext_options.put("support_saas_adx","1");

            // 媒体透传参数
            if (adRequest != null && adRequest.getOptions() != null) {
                Map<String, String> options = new HashMap<>();
                for (String key : adRequest.getOptions().keySet()) {
                    if (adRequest.getOptions().get(key) != null) {
                        options.put(key, adRequest.getOptions().get(key).toString());
                    }
                }
                requestBuilder.options(options);
            }

            requestBuilder.disable_mediation = false;
            BidRequest bidRequest = requestBuilder.build();


            // The request count comes from RequestParams for this ad request and goes out beside
            // the bid request and the waterfall.
            int enableRequestN = RequestParams.getInstance().getRequestNumber(adRequest);
            WaterfallRequest rb = new WaterfallRequest.Builder()
                    .bidRequest(bidRequest)
                    .waterfall(waterfall)
                    .request_n(enableRequestN)
                    .build();
            WMLogUtil.dd(WMLogUtil.TAG, getUrl() + " send waterfall request:" + rb.toString());

            // On success the body is gzipped and cp=1 tells the server so. If anything here
            // throws, cp is removed and the body is encoded again without compression when a body
            // is already set.
            try {
                body = rb.encode();
                body = GzipCodec.compress(body);
                headers.put("cp", "1");
            } catch (Throwable e) {
                headers.remove("cp");
                if (body != null) {
                    body = rb.encode();
                }
            }

            //加密数据
            body = CrashReporter.encryptRequestBody(adRequest, body, rb, headers, "KGpfzbYsn4T9Jyuq");

        } catch (Throwable e) {
            WMLogUtil.e("waterfall error " + e.getMessage());
        }

        return headers;
    }


    /**
     * The reply goes through CrashReporter.passBody first, then is gunzipped only when the
     * response header cp is exactly "1", which mirrors how the request was built. Any decoding
     * failure becomes a ParseError.
     */
    @Override
    public Response<WaterfallResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = response.data;
            // A null payload is reported as a ParseError before any decoding is attempted.
            if (data == null) {
                return Response.error(new ParseError(response));
            }
            byte[] baseResponse = CrashReporter.passBody(response.data, adRequest, 2);

            if (response.headers.containsKey("cp") && "1".equals(response.headers.get("cp"))) {
                baseResponse = GzipCodec.decompress(baseResponse);
            }
            WaterfallResponse responseResponse = WaterfallResponse.ADAPTER.decode(baseResponse);

            // A uid that fails to decrypt is only printed, and the response is still delivered.
            try {
                String uid = responseResponse.uid;
                String decodeUid = AESUtil.DecryptStringServer(uid, "KGpfzbYsn4T9Jyuq");
                ClientMetadata.getInstance().setUid(decodeUid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cache headers are parsed for the Response object, although the constructor turned
            // caching off for this request.
            return Response.success(responseResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable e) {
            return Response.error(new ParseError(e));
        }
    }
}
