/*
 * Holds the description of one ad source for a load: the constructor copies placement, network,
 * priority, price and tracking values out of an AdStrategy and derives a network ad type and
 * reward timing from them. After construction, fillData overwrites the user id, load id and
 * options with the request's values, and fillNetWorkOption replaces the serialized network
 * options. Getters expose the values. toString renders everything as a single JSON object, nesting
 * options and the network options text.
 */
package com.quatatix.vivatb.models;

import android.text.TextUtils;

import com.quatatix.vivacn.common.json.JSONSerializer;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdInfo {

    private String placementId;
    private String networkPlacementId;
    private int networkId;
    private int adType;
    private String networkName;
    /**
     * Nothing in this class assigns the currency again, so every instance reports "CNY".
     */
    private String currency = "CNY";

    /**
     * The load id, user id and scene start as empty strings, not null, so they stay non-null when
     * the strategy or request leaves them unset.
     */
    private String loadId = "";

    private String userId = "";
    private String scene = "";

    private String groupId;
    private String ruleId;
    private int abFlag;
    private int loadPriority;
    private int playPriority;
    private String eCPM;
    /**
     * This map is never replaced, only cleared and refilled by fillData, so a map obtained from
     * getOptions sees later fills.
     */
    private Map<String, Object> options = new HashMap<>();
    private boolean isHeaderBidding;
    /**
     * Holds JSON text, either serialized from the strategy's extra info or from fillNetWorkOption;
     * toString parses it back into a nested object.
     */
    public String netWorkOptions = "";
    private int subType;
    private int network_adType;
    private int reward_timing;
    private String pecpm;
    private int bidType;

    private int aggreWaterfallId;
    private Integer adSourceIndex;

    public int isNativeAdSource;

    private String crid;
    private String adid;
    /**
     * Kept weakly so this record does not keep the channel object alive; once it is collected,
     * getChannelObject returns null.
     */
    private WeakReference<Object> objectWeakReference;
    private Map<String, String> saasChannelInfo;
    /**
     * With a null strategy every field keeps its declared default: empty strings, zeros, an empty
     * options map and a null network ad object.
     */
    public AdInfo(AdStrategy strategy) {
        if (strategy != null) {
            this.placementId = strategy.getWmPlacementId();
            this.networkPlacementId = strategy.getPlacementId();
            this.networkId = strategy.getChannelId();
            this.networkName = strategy.getName();
            this.groupId = strategy.getStrategyId();
            this.ruleId = strategy.getRuleId();
            this.abFlag = strategy.getAbTestFlag();
            this.eCPM = strategy.getECpm();
            // Any nonzero header bidding value counts as header bidding, not just 1.
            this.isHeaderBidding = strategy.getHb() != 0;
            this.adType = strategy.getAdType();
            this.loadPriority = strategy.getLoadPriority();
            this.playPriority = strategy.getPlayPriority();
            this.aggreWaterfallId = strategy.getElementId();
            this.isNativeAdSource = strategy.getRenderType();
            this.crid = strategy.getPlacementAlias();
            this.adid = strategy.getAdSource();
            Object channelObject = strategy.getWeakObject();
            if (channelObject != null) {
                this.objectWeakReference = new WeakReference<>(channelObject);
            }
            saasChannelInfo = strategy.getTrackingParams();
            this.bidType = strategy.getBidType();
            // This load id is provisional; fillData replaces it with the request's load id when
            // called with a non-null request.
            this.loadId = strategy.getSigLoadId();
            this.subType = strategy.getSubAdType();
            this.adSourceIndex = strategy.getTimeoutSeconds();
            this.pecpm = strategy.getPriceInfo();
            // Map the sub ad type to the network ad type; native sources report type 5
            switch (strategy.getSubAdType()) {
                case 1:
                    network_adType = 1;
                    break;
                case 2:
                    network_adType = 2;
                    // Example: sub type 2 with render type 1 gives network type 5, with render
                    // type 0 it stays 2.
                    if (strategy.getRenderType() == 1) {
                        network_adType = 5;
                    }
                    break;
                case 4:
                    network_adType = 4;
                    if (strategy.getRenderType() == 1) {
                        network_adType = 5;
                    }
                    break;
                case 5:
                    network_adType = 5;
                    break;
                case 7:
                    network_adType = 7;
                    if (strategy.getRenderType() == 1) {
                        network_adType = 5;
                    }
                    break;
                default:
                    // Sub types without a case, such as 3, fall back to the strategy's ad type.
                    network_adType = strategy.getAdType();
                    break;
            }
            // Example: sub type 1 yields network type 1 and reward timing 0; sub type 2 with
            // render type 1 yields 5, so reward timing takes the bid status.
            if (network_adType == 1) {
                reward_timing = 0;
            } else {
                reward_timing = strategy.getBidStatus();
            }
            // The scene is set only when the option map holds a non-empty scene_id, otherwise it
            // stays empty.
            if(strategy.getOptionMap()!=null){
                Map<String,String> extras=strategy.getOptionMap();
                String scene_id=(String)extras.get("scene_id");
                if(!TextUtils.isEmpty(scene_id)){
                    this.scene=scene_id;
                }
            }
            if(strategy.getExtraInfo()!=null){
                this.netWorkOptions= JSONSerializer.Serialize(strategy.getExtraInfo());
            }
        }
    }

    /**
     * Copies the user id, load id and options from the request.
     */
    public void fillData(WindMillAdRequest request){
        if(request!=null){
            this.userId=request.getUserId();
            loadId=request.getLoadId();
            // The request's options must be non-null, because putAll throws on a null map after
            // the old options were already cleared.
            this.options.clear();
            this.options.putAll(request.getOptions());
        }
    }

    /**
     * Replaces any network options taken from the strategy; a null map leaves the current value
     * untouched.
     */
    public void fillNetWorkOption(Map<String,Object> networkOptions){
        if(networkOptions!=null){
            this.netWorkOptions= JSONSerializer.Serialize(networkOptions);
        }
    }


    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getPlayPriority() {
        return playPriority;
    }

    public String getCurrency() {
        return currency;
    }

    public String geteCPM() {
        return eCPM;
    }

    public int getAbFlag() {
        return abFlag;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public int getNetworkId() {
        return networkId;
    }

    public boolean isHeaderBidding() {
        return isHeaderBidding;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoadId() {
        return loadId;
    }

    public int getAdType() {
        return adType;
    }

    public String getNetWorkOptions() {
        return netWorkOptions;
    }

    public int getSubType() {
        return subType;
    }

    public int getNetwork_adType() {
        return network_adType;
    }

    public String getScene() {
        return scene;
    }

    public int getReward_timing() {
        return reward_timing;
    }

    public String getPecpm() {
        return pecpm;
    }

    public void setPecpm(String pecpm) {
        this.pecpm = pecpm;
    }

    public int getBidType() {
        return bidType;
    }

    public int getIsNativeAdSource() {
        return isNativeAdSource;
    }

    public String getCrid() {
        return crid;
    }

    public String getAdid() {
        return adid;
    }

    public Object getChannelObject(){
        if(objectWeakReference!=null){
            return objectWeakReference.get();
        }
        return null;
    }

    public int getAggreWaterfallId() {
        return aggreWaterfallId;
    }

    public Integer getAdSourceIndex() {
        return adSourceIndex;
    }

    public Map<String,String> getSaasChannelInfo(){
        return saasChannelInfo;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("placementId", placementId);
            jsonObject.put("networkPlacementId", networkPlacementId);
            jsonObject.put("networkId", networkId);
            jsonObject.put("networkName", networkName);
            jsonObject.put("groupId", groupId);
            jsonObject.put("ruleId", ruleId);
            jsonObject.put("abFlag", abFlag);
            jsonObject.put("loadPriority", loadPriority);
            jsonObject.put("playPriority", playPriority);
            jsonObject.put("eCPM", eCPM);
            jsonObject.put("currency", currency);
            jsonObject.put("isHeaderBidding", isHeaderBidding);
            jsonObject.put("loadId", loadId);
            jsonObject.put("userId", userId);
            jsonObject.put("adType", adType);
            jsonObject.put("network_adType", network_adType);
            jsonObject.put("scene", scene);
            jsonObject.put("pecpm", pecpm);
            jsonObject.put("bidType", bidType);
            jsonObject.put("isNativeAdSource",isNativeAdSource);
            jsonObject.put("reward_timing",reward_timing);
            jsonObject.put("aggreWaterfallId",aggreWaterfallId);
            // Android's JSONObject drops a key whose value is null, so a null index or string
            // field is absent from the output instead of printed as null.
            jsonObject.put("adSourceIndex",adSourceIndex);
            if(options!=null&&!options.isEmpty()){
                jsonObject.put("options",new JSONObject(options));
            }
            if(!TextUtils.isEmpty(netWorkOptions)){
                // Throws if the stored text is not a JSON object; the catch below then returns the
                // keys put so far.
                jsonObject.put("netWorkOptions",new JSONObject(netWorkOptions));
            }

            if(objectWeakReference!=null){
                Object channelObject=objectWeakReference.get();
                if(channelObject!=null){
                    // Only the class name is written, never the object's contents.
                    jsonObject.put("channelObject",channelObject.getClass().getName());
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return jsonObject.toString();
    }
}
