package com.quatatix.vivacn.common.mta;

import com.quatatix.vivacn.common.json.JSONSerializer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A report point: what happened (ac_type, category), to which ad, with free options. commit
 * hands it to PointSender, which posts it to the log server. The fields that are set go out
 * under their own names.
 */
public class PointEntitySuper {

    /**
     * Field names are the JSON keys sent to the log server, so renaming one changes what the
     * server receives.
     */
    private String ac_type;
    private String category;
    private String sub_category;
    private String adtype;
    private String placement_id;
    private String load_id;
    private String scene_id;
    private String scene_desc;
    private String is_mediation;
    private String location_switch;
    private String platform;
    private Map<String, String> options = new HashMap<>();

    public String getAc_type() {
        return ac_type;
    }

    public void setAc_type(String ac_type) {
        this.ac_type = ac_type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public String getLoad_id() {
        return load_id;
    }

    public void setLoad_id(String load_id) {
        this.load_id = load_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setScene_desc(String scene_desc) {
        this.scene_desc = scene_desc;
    }

    public void setIs_mediation(String is_mediation) {
        this.is_mediation = is_mediation;
    }

    public void setLocation_switch(String location_switch) {
        this.location_switch = location_switch;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Returns the live map, so callers add options to it in place.
     */
    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    /**
     * A map as JSON text, for an option value.
     */
    public String toJsonString(Map<String, ?> map) {
        return JSONSerializer.Serialize(map);
    }

    /**
     * Whether points of this ac type must not be sent.
     */
    public boolean isAcTypeBlock() {
        return false;
    }

    /**
     * The point as sent: every field that is set, plus the time of sending.
     */
    protected JSONObject toJSONObject() throws Exception {
        // The time is taken at serialization, not when the point was filled in, and goes out as a
        // string of epoch milliseconds.
        JSONObject json = (JSONObject) JSONSerializer.toJson(this);
        json.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return json;
    }

    /**
     * Any failure, including one in a subclass's toJSONObject, is printed and the point is
     * dropped. The caller never sees it.
     */
    public void commit() {
        try {
            // Blocked points are dropped before they are serialized.
            if (isAcTypeBlock()) {
                return;
            }
            PointSender.add(toJSONObject());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
