package com.allarix.oms.app.mm.mh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.allarix.oms.app.mm.mh.constant.Constant;

import java.util.ArrayList;
import java.util.List;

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
        return (appContext != null ? appContext : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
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
    }
}
