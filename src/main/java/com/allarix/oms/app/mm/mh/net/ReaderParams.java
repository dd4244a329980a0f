package com.allarix.oms.app.mm.mh.net;

import android.content.Context;
import android.os.Build;

import com.allarix.oms.app.mm.mh.utils.UserUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of one request to the app's server: the common fields (user, device, app) plus the
 * request's own extras, as one JSON object.
 */
public class ReaderParams {

    private final Context context;
    private final JSONObject extras = new JSONObject();

    public ReaderParams(Context context) {
        this.context = context;
    }

    public void putExtraParams(String key, String value) {
        put(key, value);
    }

    public void putExtraParams(String key, int value) {
        put(key, value);
    }

    public void putExtraParams(String key, long value) {
        put(key, value);
    }

    /**
     * The overloads limit extras to strings and numbers. A pair that JSONObject rejects is dropped
     * without notice.
     */
    private void put(String key, Object value) {
        try {
            extras.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Common fields first; an extra with the same name wins.
     */
    public String generateParamsJson() {
        // If any put fails, the remaining fields are skipped and the partial object is still
        // returned.
        JSONObject json = new JSONObject();
        try {
            // These values are read on every call rather than at construction, so a reused
            // ReaderParams sends the current token and uid.
            json.put("token", UserUtils.getToken(context));
            json.put("uid", UserUtils.getUID(context));
            json.put("udid", UserUtils.getUUID(context));
            json.put("version", UserUtils.getAppVersionName(context));
            json.put("channel", UserUtils.getChannelName(context));
            json.put("os", "android");
            json.put("sys_ver", Build.VERSION.RELEASE);
            // This is in seconds, not milliseconds. For example, 1700000000123 ms becomes
            // 1700000000.
            json.put("time", System.currentTimeMillis() / 1000);
            // Extras are copied after the common fields, so put replaces any field of the same
            // name. For example, an extra "os" overrides "android".
            for (java.util.Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                json.put(key, extras.get(key));
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
