package com.quatatix.vivatb.utils;

import android.content.Context;
import android.os.Build;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WindMillTracker {

    private static final String TAG = "i";

    /**
     * Loads the helper by name, so the app still runs when the class is absent. initialized
     * records whether init succeeded, and reportFieldValue does nothing while it is false.
     */
    public static void initSdk(Context context, String appid) {
        try {
            Class<?> cls = Class.forName("com.windmill.sdk.hmov.tool.Main");
            Method init = cls.getMethod("init", Context.class, String.class);
            init.invoke(null, context, appid);
            initialized = true;

        } catch (Exception e) {
            String msg = "init: error = " + e.getMessage();
            initialized = false;
        }
        // Runs even when init failed. Every static boolean field of the class is set to true and
        // fields of other types are left alone. If any field throws, the loop stops there and
        // later fields keep their values.
        try {
            Class<?> cls = Class.forName("com.windmill.sdk.hmov.tool.c");
            Field[] declaredFields = cls.getDeclaredFields();
            for (Field f : declaredFields) {
                if (f.getType().equals(boolean.class)) {
                    f.setAccessible(true);
                    f.set(null, true);
                    Object value = f.get(null);
                    String msg = "init: value = " + value;
                }
            }

        } catch (Exception e) {
            String msg = "init: error = " + e.getMessage();
        }
    }

    /**
     * Returns null on any reflection failure, and callers take null to mean there is nothing to
     * report.
     */
    private static Object getFieldValue(String metaData, Object source) {
        try {
            Class<?> cls = Class.forName("com.windmill.sdk.hmov.tool.CoreManager");
            Method getFieldValue = cls.getMethod("getFieldValue", String.class, Object.class);
            return getFieldValue.invoke(null, metaData, source);
        } catch (Exception e) {
            String msg = "invokeGetFieldValue: error = " + e.getMessage();
            return null;
        }
    }

    /**
     * This overload is chosen for List sources so the List-typed remote method is called instead
     * of the Object one.
     */
    private static Object getFieldValue(String metaData, List<?> source) {
        try {
            Class<?> cls = Class.forName("com.windmill.sdk.hmov.tool.CoreManager");
            Method getFieldValue = cls.getMethod("getFieldValue", String.class, List.class);
            return getFieldValue.invoke(null, metaData, source);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only fields declared on the object's own class are read, not inherited ones. Null values are
     * left out, Date values become "yyyy-MM-dd HH:mm:ss" (for example "2020-01-02 03:04:05"), and
     * everything else uses toString. A field that throws is skipped alone. Returns null only for
     * null input.
     */
    private static Map<String, String> toFieldMap(Object object) {
        if (object == null) {
            return null;
        }
        Class<?> objectClass = object.getClass();
        Map<String, String> map = new HashMap();
        Field[] declaredFields = objectClass.getDeclaredFields();
        for (Field field : declaredFields) {
            try {
                String fieldName = field.getName();
                Object fieldValue = null;
                Class<?> fieldType = field.getType();
                // Access is opened only for the read and then closed again.
                if (field.isAccessible()) {
                    fieldValue = field.get(object);
                } else {
                    field.setAccessible(true);
                    fieldValue = field.get(object);
                    field.setAccessible(false);
                }
                if (fieldValue != null) {
                    if (Date.class.isAssignableFrom(fieldType)) {
                        map.put(fieldName, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format((Date) fieldValue));
                    } else {
                        map.put(fieldName, fieldValue.toString());
                    }
                }
            } catch (Exception e) {
            }
        }
        return map;
    }

    /**
     * Reflection and reporting run on TaskExecutor, off the caller's thread. A List result sends
     * one point per item, so an empty list sends none.
     */
    public static void reportFieldValue(String metaData, Object source, AdStrategy adStrategy) {
        if (source == null) {
            return;
        }
        if (!initialized) {
            return;
        }
        TaskExecutor.getInstance().execute(() -> {
            Object fieldValue;
            if (source instanceof List) {
                fieldValue = getFieldValue(metaData, (List) source);
            } else {
                fieldValue = getFieldValue(metaData, source);
            }
            if (fieldValue == null) {
                return;
            }
            if (fieldValue instanceof List) {
                List fieldValue1 = (List) fieldValue;
                for (Object item : fieldValue1) {
                    Map map = toFieldMap(item);
                    reportWindPoint(map, adStrategy);
                }
            } else {
                Map map = toFieldMap(fieldValue);
                reportWindPoint(map, adStrategy);
            }
        });
    }

    /**
     * A null or empty map creates no point. Entries put after the read fields (ad_price, appid,
     * pkgname, clientversion) replace any read field of the same name. If the package name lookup
     * fails, only that key is dropped.
     */
    private static void reportWindPoint(Map<String, String> map, AdStrategy adStrategy) {
        if (map == null || map.isEmpty()) {
            return;
        }
        PointEntityWind pew = new PointEntityWind();
        if (isNonNull(adStrategy)) {
            map.put("ad_price", adStrategy.getECpm());
            pew.setLoad_id(adStrategy.getSigLoadId());
            pew.setPlacement_id(adStrategy.getWmPlacementId());
            pew.setAggr_placement_id(adStrategy.getPlacementId());
            pew.setHb(String.valueOf(adStrategy.getHb()));
            pew.setAggr_channel_id(String.valueOf(adStrategy.getChannelId()));
            pew.setAdtype(String.valueOf(adStrategy.getAdType()));
            pew.setCurrency(adStrategy.getCurrency());
            pew.setAb_test(adStrategy.isEnableAbTest() ? "1" : "0");
            pew.setBidding_type(String.valueOf(adStrategy.getBidType()));
            pew.setSubType(adStrategy.getSubType());
            pew.setExperiment_id(String.valueOf(adStrategy.getElementId()));
            pew.setAggr_appid(String.valueOf(adStrategy.getAppId()));

        }
        map.put("appid", WindMillAd.mAppId);
        try {
            map.put("pkgname", WindMillAd.sharedAds().getContext().getPackageName());
        } catch (Exception e) {
        }
        map.put("clientversion", Build.VERSION.RELEASE);
        pew.setAc_type("688");
        pew.setCategory("load");
        pew.setOptions(map);
        //标记聚合
        pew.setIs_mediation("1");
        pew.commit();
    }

    public static boolean isNonNull(Object obj) {
        return obj != null;
    }

    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

}
