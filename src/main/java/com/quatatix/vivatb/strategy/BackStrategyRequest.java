package com.quatatix.vivatb.strategy;

import com.android.volley.VolleyError;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.models.WaterfallResponse;

/**
 * 后台刷新策略：请求同 BidStrategyRequest，成功的结果写入瀑布流缓存供下次加载使用；
 * 传入回调时再按 requestType 解析并回调。
 */
public class BackStrategyRequest extends BidStrategyRequest {

    private final WindMillAdRequest request;
    private final int requestType;
    private final StrategyLoader.StrategyCallback callback;

    public BackStrategyRequest(String url, String sign, WindMillAdRequest request, int requestType, StrategyLoader.StrategyCallback callback) {
        super(url, sign, request, callback);
        this.request = request;
        this.requestType = requestType;
        this.callback = callback;
    }

    @Override
    public void deliverStrategy(WaterfallResponse waterfallResponse) {
        // Only a code-0 response with a waterfall is cached; anything else is dropped without
        // calling back.
        if (waterfallResponse.code == 0 && waterfallResponse.waterfall != null) {
            WaterfallCache.getInstance().saveWaterfallResponse(waterfallResponse, request.getPlacementId());
            // The cache is written even without a callback, so a background refresh still feeds
            // the next load.
            if (callback != null) {
                StrategyResponseHandler.parseStrategyResponse(requestType, waterfallResponse, request, callback);
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // Without a callback, errors of the background refresh are ignored.
        if (callback != null) {
            super.deliverError(error);
        }
    }
}
