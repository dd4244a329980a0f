/*
 * Builds and sends the POST request that fetches the ad waterfall for one placement, then turns
 * the reply into strategy callbacks. getHeaders() assembles the bid request from app, device,
 * network, slot, privacy and user data, then encodes, gzips and encrypts it into body. getBody()
 * returns that stored body, so the headers must be built before the body is read.
 * parseNetworkResponse() unpacks the reply, and deliverResponse() passes the decoded
 * WaterfallResponse to deliverStrategy(). deliverStrategy() then parses it, falls back to the
 * cached waterfall, or reports an error to the StrategyCallback.
 */
package com.quatatix.vivatb.strategy;

import android.text.TextUtils;

import com.quatatix.vivacn.common.ClientMetadata;
import com.quatatix.vivacn.common.models.AdSlot;
import com.quatatix.vivacn.common.models.BidRequest;
import com.quatatix.vivacn.common.models.Device;
import com.quatatix.vivacn.common.models.DeviceId;
import com.quatatix.vivacn.common.models.ModelBuilderCreator;
import com.quatatix.vivacn.common.models.Network;
import com.quatatix.vivacn.common.models.Privacy;
import com.quatatix.vivacn.common.models.StrategyReq;
import com.quatatix.vivacn.common.models.User;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivacn.common.utils.AESUtil;
import com.quatatix.vivacn.common.utils.Preconditions;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.PrivacyChecker;
import com.quatatix.vivatb.models.StrategyRequest;
import com.quatatix.vivatb.models.WaterfallResponse;
import com.quatatix.vivatb.utils.DeviceInfoProvider;
import com.quatatix.vivatb.utils.GzipCodec;
import com.quatatix.vivatb.utils.crash.CrashReporter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class BidStrategyRequest extends SigmobRequest {

    private final String placementId;
    private final int adType;
    private final StrategyLoader.StrategyCallback listener;
    /**
     * Encoded request payload, written only as a side effect of getHeaders().
     */
    private byte[] body;
    /**
     * These three builders are reassigned on every buildBidRequest() call.
     */
    private Device.Builder deviceBuilder;
    private Network.Builder networkBuilder;
    private AdSlot.Builder adSlotBuilder;
    private WindMillAdRequest adRequest;

    private final String userId;
    /**
     * Slot-group override from setSlotGroup(); when null or empty, getHeaders() uses the
     * placement's custom info instead.
     */
    private Map<String, String> extraOptions;
    private String sign;
    static final String AD_RESPONSES_DIR = "ad-responses";
    private static final String HEADERS_KEY = "headers";
    private static final String BODY_KEY = "body";
    private static final String ADM_KEY = "adm";

    public BidStrategyRequest(String url, String sign, WindMillAdRequest request, StrategyLoader.StrategyCallback listener) {
        super(url, Method.POST, null);
        Preconditions.NoThrow.checkNotNull(listener);
        this.sign = sign;
        this.listener = listener;
        placementId = request.getPlacementId();
        adType = request.getAdType();
        userId = request.getUserId();
        adRequest = request;
        // 5000 ms timeout, no retries and no backoff, so one slow or failed attempt goes straight
        // to deliverError.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        // Every request goes to the network, never to the Volley cache.
        setShouldCache(false);
    }

    /**
     * Fills the request section by section; any Throwable is only logged, and the builder comes
     * back holding whatever was set before the failure.
     */
    public BidRequest.Builder buildBidRequest() {
        BidRequest.Builder bidRequestBuilder = new BidRequest.Builder();
        try {
            String sha256 = CrashReporter.getSignatureSha256();
            WMLogUtil.i("--------createBidRequest ischeckCheat: " + adRequest.ischeckCheat(adRequest.getLoadId()) + " " + sha256);
            bidRequestBuilder.app(ModelBuilderCreator.createApp().app_id(WindMillAd.sharedAds().getAppId()).app_sha256(sha256).build());
            deviceBuilder = ModelBuilderCreator.createDevice(DeviceInfoProvider.getInstance().getDeviceContext());
            DeviceId.Builder deviceIdBuilder = ModelBuilderCreator.createDeviceId(DeviceInfoProvider.getInstance().getDeviceContext());
            // The user id rides on the device id only when the request carries a non-empty one.
            if (!TextUtils.isEmpty(userId)) {
                deviceIdBuilder.user_id(userId);
            }
            deviceBuilder.did(deviceIdBuilder.build());

            bidRequestBuilder.device(deviceBuilder.build());
            networkBuilder = ModelBuilderCreator.createNetwork(DeviceInfoProvider.getInstance().getDeviceContext());
            bidRequestBuilder.network(networkBuilder.build());
            adSlotBuilder = ModelBuilderCreator.createAdSlot();
            adSlotBuilder.adslot_type.add(adType);
            if (!TextUtils.isEmpty(placementId)) {
                adSlotBuilder.adslot_id(placementId);
            }
            bidRequestBuilder.slots.add(adSlotBuilder.build());
            Privacy.Builder privacyBuilder = new Privacy.Builder();
            privacyBuilder.age(PrivacyChecker.getInstance().getAge());
            privacyBuilder.child_protection(PrivacyChecker.getInstance().getChildProtection());
            privacyBuilder.gdpr_consent(PrivacyChecker.getInstance().getGdprConsent());
            bidRequestBuilder.privacy(privacyBuilder.build());
            User.Builder userBuilder = new User.Builder();
            userBuilder.is_minor = !PrivacyChecker.getInstance().isAdult();
            userBuilder.disable_personalized_recommendation = !PrivacyChecker.getInstance().isPersonalizedAdvertisingOn();
            userBuilder.change_recommendation_state = PrivacyChecker.getInstance().getChangeRecommendationState();
            bidRequestBuilder.user(userBuilder.build());

            StrategyReq.Builder strategyReqBuilder = new StrategyReq.Builder();
            // Sends StrategyLoader's loaded flag and, when StrategyLoader.samples holds one for
            // this placement, the last strategy id.
            strategyReqBuilder.strategy_init = StrategyLoader.strategyLoaded;

            String sampleCache = StrategyLoader.samples.get(placementId);
            if (!TextUtils.isEmpty(sampleCache)) {
                strategyReqBuilder.last_strategy_id = sampleCache;
            }
            bidRequestBuilder.strategy_req(strategyReqBuilder.build());
            bidRequestBuilder.wx_program_req(ModelBuilderCreator.createWXProgramReq());

        } catch (Throwable throwable) {
            WMLogUtil.e("strategry error " + throwable.getMessage());
        }
        return bidRequestBuilder;
    }

    /**
     * A zero code with a waterfall is cached under the placement before parsing. A zero code
     * without one reuses the waterfall cached for the response's sign and placement. Any other
     * code goes to the listener with the server's message.
     */
    public void deliverStrategy(WaterfallResponse waterfallResponse) {
        try {
            // code is boxed, so a null code throws on unboxing and the catch below reports it as
            // ERROR_STRATEGY_REQUEST.
            if (waterfallResponse.code == 0) {
                if (waterfallResponse.waterfall != null) {
                    WaterfallCache.getInstance().saveWaterfallResponse(waterfallResponse, adRequest.getPlacementId());
                    StrategyResponseHandler.parseStrategyResponse(1, waterfallResponse, adRequest, listener);
                } else {
                    // 服务端未下发waterfall时使用缓存的策略
                    WaterfallResponse cacheValue = WaterfallCache.getInstance().loadWaterfallResponse(waterfallResponse.sign, adRequest.getPlacementId());
                    // With no cached waterfall either, a strategy-request error is reported with
                    // null for the first two arguments.
                    if (cacheValue == null) {
                        if (listener != null) {
                            listener.onStrategyError(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), "getCacheStrategy is null");
                        }
                        return;
                    } else {
                        StrategyResponseHandler.parseStrategyResponse(1, cacheValue, adRequest, listener);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onStrategyError(null, null, waterfallResponse.code.intValue(), waterfallResponse.error_message);
                }
            }
        } catch (Throwable throwable) {
            WMLogUtil.e("deliver strategy exception " + throwable.getMessage());
            if (listener != null) {
                listener.onStrategyError(null, null, WindMillError.ERROR_STRATEGY_REQUEST.getErrorCode(), throwable.getMessage());
            }
        }

    }

    /**
     * The map is stored as given and read only when getHeaders() builds the request.
     */
    public void setSlotGroup(Map<String, String> extra) {
        extraOptions = extra;
    }

    public StrategyLoader.StrategyCallback getListener() {
        return listener;
    }

    @Override
    public void deliverError(VolleyError error) {
        // Transport failures and ParseErrors from parseNetworkResponse, timeouts included, all
        // reach the listener as ERROR_NETWORK with Volley's message.
        if (listener != null) {
            listener.onStrategyError(null, null, WindMillError.ERROR_NETWORK.getErrorCode(), error.getMessage());
        }
    }

    @Override
    public void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse() only returns successes that carry a
        // WaterfallResponse.
        deliverStrategy((WaterfallResponse) response);
    }

    @Override
    public byte[] getBody() {
        // Null until getHeaders() has run.
        return body;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public Map<String, String> getHeaders() {
        // The payload is built here because compression sets the cp flag on this header map, and
        // encryptRequestBody also receives the map.
        Map<String, String> headers = super.getHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }

        try {
            BidRequest.Builder bidRequestBuilder = buildBidRequest();
            Map<String, String> options = ReportDispatcher.getInstance().getExtOptions();
            if (options != null && options.size() > 0) {
                bidRequestBuilder.ext_options.putAll(options);
            }
            // load_id is added only when the request has a non-empty load id.
            if (adRequest != null && !TextUtils.isEmpty(adRequest.getLoadId()) && bidRequestBuilder.ext_options != null) {
                bidRequestBuilder.ext_options.put("load_id", adRequest.getLoadId());
            }
            bidRequestBuilder.ext_options.put("support_saas_adx", "1");
            if (this.adRequest != null && this.adRequest.getOptions() != null) {
                Map<String, String> map = new HashMap<>();
                // Request options are flattened to strings, and entries with null values are
                // dropped.
                for (String key : this.adRequest.getOptions().keySet()) {
                    if (this.adRequest.getOptions().get(key) != null) {
                        map.put(key, this.adRequest.getOptions().get(key).toString());
                    }
                }
                bidRequestBuilder.options(map);
            }
            bidRequestBuilder.disable_mediation = false;
            BidRequest bidRequest = bidRequestBuilder.build();
            StrategyRequest.Builder strategyRequestBuilder = new StrategyRequest.Builder().bidRequest(bidRequest).sign(sign);
            // auto_request is set for every ad type other than 7.
            if (adRequest != null && adRequest.getAdType() != 7) {
                strategyRequestBuilder.auto_request(adRequest.isRefreshRequest());
            }
            Map<String, String> slotGroup = extraOptions;
            // An explicit slot group from setSlotGroup() wins, otherwise the placement's custom
            // info is used; with neither, the field stays unset.
            if (slotGroup == null || slotGroup.isEmpty()) {
                slotGroup = ReportDispatcher.getInstance().getCustomInfo(adRequest.getPlacementId());
            }

            if (slotGroup != null) {
                strategyRequestBuilder.slot_group(slotGroup);
            }

            strategyRequestBuilder.request_n(RequestParams.getInstance().getRequestNumber(adRequest));

            StrategyRequest strategyRequest = strategyRequestBuilder.build();
            String url = getUrl();
            WMLogUtil.dd(WMLogUtil.TAG, url + " send strategy request:" + strategyRequest);
            try {
                // Encode, then gzip; cp=1 marks a gzipped body, the same flag parseNetworkResponse
                // checks on the reply.
                body = strategyRequest.encode();
                body = GzipCodec.compress(body);
                headers.put("cp", "1");
            } catch (Throwable throwable) {
                // If gzip fails, the flag is dropped and the body is re-encoded uncompressed.
                headers.remove("cp");
                if (body != null) {
                    body = strategyRequest.encode();
                }
            }
            // Encryption runs last, over the possibly compressed bytes, with the request and
            // header map passed along.
            body = CrashReporter.encryptRequestBody(adRequest, body, strategyRequest, headers, "YOUR_AES_SERVER_KEY");
        } catch (Throwable throwable) {
            WMLogUtil.e("strategry error " + throwable.getMessage());
        }

        return headers;
    }

    @Override
    public Response<WaterfallResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            if (response.data != null) {
                // Bytes go through CrashReporter.passBody first and are gunzipped only when the
                // reply header cp equals "1".
                byte[] responseBody = CrashReporter.passBody(response.data, adRequest, 1);
                if (response.headers.containsKey("cp") && "1".equals(response.headers.get("cp"))) {
                    responseBody = GzipCodec.decompress(responseBody);
                }
                // Decoded with the generated ADAPTER of WaterfallResponse.
                WaterfallResponse waterfallResponse = WaterfallResponse.ADAPTER.decode(responseBody);
                String uid = waterfallResponse.uid;
                try {
                    // uid arrives encrypted; a decryption failure is only logged, the stored uid
                    // is left as it was and the response still succeeds.
                    uid = AESUtil.DecryptStringServer(uid, "YOUR_AES_SERVER_KEY");
                    ClientMetadata.getInstance().setUid(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                    SigmobLog.e("strategry error " + e.getMessage());
                }
                return Response.success(waterfallResponse, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A reply with no data becomes a ParseError, which Volley routes to deliverError.
                return Response.error(new ParseError(response));
            }
        } catch (Throwable throwable) {
            // Any failure while unpacking or decoding also ends as a ParseError.
            return Response.error(new ParseError(throwable));
        }
    }
}
