package com.allarix.oms.app.mm.mh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.allarix.oms.app.mm.mh.constant.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App-wide key/value storage in one SharedPreferences file. Getters return the given default
 * when a key was never stored.
 */
public class ShareUitls {

    private static final String FILE_NAME = "config";

    /**
     * Inside Application.attachBaseContext there is no application context yet, so the given
     * context is used then.
     */
    private static SharedPreferences getSp(Context context) {
        Context appContext = context.getApplicationContext();
        // All getters and setters go through this one file, whichever context they are given.
        return (appContext != null ? appContext : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a switch the user set (e.g. AUTOBUY); read back with getBoolean.
     */
    public static void putSetBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    /**
     * Stores the list as a JSON array; an empty or null list removes the key.
     */
    public static <T> void setDataList(Context context, String key, List<T> list) {
        // A null list and an empty list both end up as a missing key, which getDataList reads as
        // an empty list.
        if (list == null || list.isEmpty()) {
            getSp(context).edit().remove(key).apply();
            return;
        }
        putString(context, key, new Gson().toJson(list));
    }

    /**
     * Never null: a missing or unreadable value gives an empty list.
     */
    public static <T> List<T> getDataList(Context context, String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = getString(context, key, null);
        if (json == null) {
            return list;
        }
        try {
            Gson gson = new Gson();
            // A value that is not a JSON array, or an element that cannot convert, ends the loop.
            // The elements already read stay in the list.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Switches the server hands down at start-up.
     */
    public static class Service {
        public static boolean useAdVideo(Context context) {
            return Constant.getIsUseVideoAd(context);
        }

        /**
         * Stores the start page's "setting" object under the names Constant reads them by:
         * rewardswitch, monthlyticket and ProductTypeList through Constant's setters, USE_AUDIO_AI
         * (the reader's listen button) in Constant's field, the other switches as the booleans,
         * numbers and strings they come as. Keys left out keep their stored value.
         */
        public static void save(Activity activity, String startPage) {
            // startPage must be a JSON object, or this line throws to the caller. A missing or
            // non-object "setting" changes nothing.
            JsonElement setting = JsonParser.parseString(startPage).getAsJsonObject().get("setting");
            if (setting == null || !setting.isJsonObject()) {
                return;
            }
            for (Map.Entry<String, JsonElement> entry : setting.getAsJsonObject().entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                if ("ProductTypeList".equals(key)) {
                    List<String> productTypes = new ArrayList<>();
                    // Each element is read as a string, so numbers are stored as their text.
                    for (JsonElement productType : value.getAsJsonArray()) {
                        productTypes.add(productType.getAsString());
                    }
                    Constant.setProductTypeList(activity, productTypes);
                } else if ("rewardswitch".equals(key)) {
                    Constant.setRewardSwitch(activity, value.getAsInt());
                } else if ("monthlyticket".equals(key)) {
                    Constant.setMonthlyTicket(activity, value.getAsInt());
                } else if ("USE_AUDIO_AI".equals(key)) {
                    // This switch lives only in the field, not in the preferences, so it lasts
                    // only for this process.
                    Constant.USE_AUDIO_AI = value.getAsBoolean();
                } else if (!value.isJsonPrimitive()) {
                    // Arrays, objects and JSON null under other keys are skipped and keep their
                    // stored value.
                    continue;
                } else if (value.getAsJsonPrimitive().isBoolean()) {
                    putBoolean(activity, key, value.getAsBoolean());
                } else if (value.getAsJsonPrimitive().isNumber()) {
                    // Every number is stored with putInt, so a fraction is dropped: 2.5 is stored
                    // as 2.
                    putInt(activity, key, value.getAsInt());
                } else {
                    putString(activity, key, value.getAsString());
                }
            }
        }
    }
}
