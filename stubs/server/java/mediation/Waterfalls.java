// Stands in for the mediation's servers (ad services, not rebuilt): turns mediation-config.json
// into the SDK config and per-placement waterfalls MediationServer answers with.
package mediation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatatix.vivacn.common.models.BidRequest;
import com.quatatix.vivacn.common.models.HeaderBidding;
import com.quatatix.vivask.base.models.config.SigmobSdkConfigResponse;
import com.quatatix.vivatb.models.Android;
import com.quatatix.vivatb.models.ChannelConfig;
import com.quatatix.vivatb.models.Common;
import com.quatatix.vivatb.models.CommonEndpointsConfig;
import com.quatatix.vivatb.models.MediationApp;
import com.quatatix.vivatb.models.MediationChannel;
import com.quatatix.vivatb.models.MediationElement;
import com.quatatix.vivatb.models.SdkConfig;
import com.quatatix.vivatb.models.SdkConfigResponse;
import com.quatatix.vivatb.models.StrategyWaterFall;
import com.quatatix.vivatb.models.Waterfall;
import com.quatatix.vivatb.models.WaterfallResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Waterfalls {

    static final int UNKNOWN_APP = 400101;
    static final int UNKNOWN_PLACEMENT = 400102;
    private static final String API = "https://api.example";
    private static final List<String> LOAD_MODELS = List.of("sequential", "batched", "grouped");

    private final JsonObject data;

    Waterfalls(JsonObject data) {
        this.data = data;
    }

    SdkConfigResponse config(String appId) {
        if (!knownApp(appId)) {
            return new SdkConfigResponse.Builder().code(UNKNOWN_APP).error_message("unknown app " + appId).build();
        }
        CommonEndpointsConfig endpoints = new CommonEndpointsConfig.Builder().config(API + "/w/config")
                .strategy(API + "/strategy/v6").bidding_url(API + "/waterfall/v1").log("https://dc.example/log").build();
        Map<Integer, ChannelConfig> channels = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("channels").entrySet()) {
            JsonObject channel = entry.getValue().getAsJsonObject();
            channels.put(Integer.valueOf(entry.getKey()), new ChannelConfig.Builder()
                    .channel_appId(str(channel, "app_id")).channel_appkey(str(channel, "app_key")).build());
        }
        SdkConfig config = new SdkConfig.Builder()
                .common_config(new Common.Builder().endpoints(endpoints).configRefresh(num(data, "config_refresh", 3600)).build())
                .android_config(new Android.Builder().build())
                .channel_configs(channels)
                .build();
        return new SdkConfigResponse.Builder().code(0).config(config).build();
    }

    /**
     * The config answer of a network SDK started with this app id: the channel with that app id
     * (or a custom channel whose custom_info names it) gives its load timeout.
     */
    SigmobSdkConfigResponse networkConfig(String appId) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("channels").entrySet()) {
            JsonObject channel = entry.getValue().getAsJsonObject();
            boolean custom = channel.has("custom_info") && appId.equals(str(channel.getAsJsonObject("custom_info"), "appid"));
            if (!appId.isEmpty() && (appId.equals(str(channel, "app_id")) || custom)) {
                return new SigmobSdkConfigResponse.Builder().code(0).load_timeout(num(channel, "load_timeout", 5000)).build();
            }
        }
        return new SigmobSdkConfigResponse.Builder().code(UNKNOWN_APP).error_message("unknown app " + appId).build();
    }

    /**
     * The waterfall of the requested placement, highest price first. With client prices (the
     * bidding round's answer) a client-bidding source takes its bid as price and one that sent
     * none is left out.
     */
    WaterfallResponse strategy(BidRequest bid, List<HeaderBidding> prices) {
        String appId = bid.app != null ? bid.app.app_id : "";
        if (!knownApp(appId)) {
            return new WaterfallResponse.Builder().code(UNKNOWN_APP).error_message("unknown app " + appId).build();
        }
        String placementId = bid.slots.isEmpty() ? "" : bid.slots.get(0).adslot_id;
        JsonObject placement = data.getAsJsonObject("placements").getAsJsonObject(placementId);
        if (placement == null) {
            return new WaterfallResponse.Builder().code(UNKNOWN_PLACEMENT).error_message("unknown placement " + placementId).build();
        }
        Map<String, Integer> bids = new HashMap<>();
        if (prices != null) {
            for (HeaderBidding hb : prices) {
                String price = hb.options.get("price");
                if (price != null && !price.isEmpty()) {
                    bids.put(hb.channel_id + "|" + hb.p_id, (int) Double.parseDouble(price));
                }
            }
        }
        List<MediationElement> elements = new ArrayList<>();
        Map<Integer, MediationApp> apps = new HashMap<>();
        List<MediationChannel> channels = new ArrayList<>();
        int id = 0;
        for (JsonElement item : placement.getAsJsonArray("sources")) {
            JsonObject source = item.getAsJsonObject();
            id++;
            int channelId = num(source, "channel", 0);
            boolean client = "client".equals(str(source, "bidding"));
            int price = num(source, "price", 0);
            if (client && prices != null) {
                Integer bidPrice = bids.get(channelId + "|" + str(source, "placement"));
                if (bidPrice == null) {
                    continue;
                }
                price = bidPrice;
            }
            Map<String, String> options = new HashMap<>();
            if (source.has("options")) {
                for (Map.Entry<String, JsonElement> option : source.getAsJsonObject("options").entrySet()) {
                    options.put(option.getKey(), option.getValue().getAsString());
                }
            }
            options.put("placementId", str(source, "placement"));
            elements.add(new MediationElement.Builder().element_id(id).mediation_app_id(channelId).options(options)
                    .price(price).ecpm(price).hb(client ? 1 : 0).bid_type(client ? 1 : 0)
                    .single_channel_timeout(num(source, "timeout", 0)).render_type(num(source, "render_type", 0))
                    .sub_ad_type(num(source, "sub_ad_type", 0)).build());
            if (!apps.containsKey(channelId)) {
                JsonObject channel = data.getAsJsonObject("channels").getAsJsonObject(String.valueOf(channelId));
                Map<String, String> appOptions = new HashMap<>();
                appOptions.put("appId", str(channel, "app_id"));
                appOptions.put("apiKey", str(channel, "app_key"));
                MediationChannel.Builder channelBuilder = new MediationChannel.Builder().channel_id(channelId).name(str(channel, "name")).cur("CNY");
                if (channel.has("ad_init_class")) {
                    // A custom channel: the app's own adapter classes (the source's ad_class, else the
                    // channel's), its settings in custom_info.
                    channelBuilder.is_custom(true).ad_init_class(str(channel, "ad_init_class"))
                            .ad_class(source.has("ad_class") ? str(source, "ad_class") : str(channel, "ad_class"));
                    appOptions.put("custom_info", channel.get("custom_info").toString());
                }
                apps.put(channelId, new MediationApp.Builder().app_id(channelId).mediation_channel_id(channelId).options(appOptions).build());
                channels.add(channelBuilder.build());
            }
        }
        elements.sort((a, b) -> Integer.compare(b.price, a.price));
        List<Integer> order = new ArrayList<>();
        for (MediationElement element : elements) {
            order.add(element.element_id);
        }
        StrategyWaterFall strategy = new StrategyWaterFall.Builder().element_ids(order)
                .type(Math.max(LOAD_MODELS.indexOf(str(placement, "strategy")), 0))
                .concurrent_count(num(placement, "concurrent", 1))
                .load_timeout(num(placement, "load_timeout", 0))
                .bidding_timeout(num(placement, "bidding_timeout", 0))
                .build();
        Waterfall waterfall = new Waterfall.Builder().elements(elements).apps(new ArrayList<>(apps.values())).channels(channels)
                .strategy_waterfall(strategy).strategy_id("s-" + placementId).time_type(1)
                .client_bidding_switch(!placement.has("client_decides") || placement.get("client_decides").getAsBoolean())
                .currency_setting(Collections.singletonMap("CNY", 1f))
                .build();
        return new WaterfallResponse.Builder().code(0).waterfall(waterfall).build();
    }

    private boolean knownApp(String appId) {
        String known = str(data, "app_id");
        return known.isEmpty() || known.equals(appId);
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) ? object.get(key).getAsString() : "";
    }

    private static int num(JsonObject object, String key, int def) {
        return object.has(key) ? object.get(key).getAsInt() : def;
    }
}
