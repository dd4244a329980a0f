package com.quatatix.vivask.base.models;

import com.quatatix.vivask.base.models.rtb.BiddingResponse;
import com.quatatix.vivask.base.models.rtb.MaterialMeta;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One ad the ad server answered with: its placement, type, creative and bid, until it expires.
 */
public class BaseAdUnit {

    /** The server's macros ({KEY}) filled into the unit's tracking urls. */
    public static final class MacroCommon {
        private final Map<String, String> macros = new HashMap<>();

        /**
         * A second put with the same key replaces the earlier value.
         */
        public void addMarcoKey(String key, String value) {
            macros.put(key, value);
        }

        public Map<String, String> getMacros() {
            return macros;
        }
    }

    /**
     * The uuid is new for each instance. MraidAdHandler keys showing handlers by it, and the ad
     * page is started with it.
     */
    private final String uuid = UUID.randomUUID().toString();
    private final String adslot_id;
    private final int ad_type;
    private final String requestId;
    private final MaterialMeta material;
    private final long expireTime;
    private final MacroCommon macroCommon = new MacroCommon();
    /**
     * Null until setLoad_id is called. AdRequestClient sets it to the request's load id.
     */
    private String load_id;
    private boolean shown;
    /**
     * Public and mutable. It stays null unless a bid is attached.
     */
    public BiddingResponse bidding_response;

    public BaseAdUnit(String adslotId, int adType, String requestId, MaterialMeta material, long expireTime) {
        this.adslot_id = adslotId;
        this.ad_type = adType;
        this.requestId = requestId;
        this.material = material;
        this.expireTime = expireTime;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAdslot_id() {
        return adslot_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public String getRequestId() {
        return requestId;
    }

    public MaterialMeta getMaterial() {
        return material;
    }

    /**
     * Returns 0 when the unit has no material. getTemplateType does the same.
     */
    public int getCreativeType() {
        return material == null ? 0 : material.creative_type;
    }

    public int getTemplateType() {
        return material == null ? 0 : material.template_type;
    }

    public MacroCommon getMacroCommon() {
        return macroCommon;
    }

    public String getLoad_id() {
        return load_id;
    }

    public void setLoad_id(String load_id) {
        this.load_id = load_id;
    }

    /**
     * A shown unit counts as expired whatever the time. expireTime is in epoch milliseconds and
     * must be strictly passed.
     */
    public boolean isExpired() {
        return shown || System.currentTimeMillis() > expireTime;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
