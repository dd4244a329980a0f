/*
 * Works out a price (eCPM) for a loaded SDK ad object. buildEcpmInfo first takes a known price
 * from PricePathsManager and returns it when that price is not negative. Otherwise it reads the
 * object's fields by reflection, two levels deep. It scans every non-empty List it finds, taking
 * the largest double from Bridge items or items from one adapter package, and reading JSON text
 * with cpm/price keys, or positive Doubles, from other items. When that finds nothing,
 * BridgeScanner supplies the price. The static skipPrice flag is shared by all these helpers;
 * buildEcpmInfo resets it before each scan. getEcpm and getShowEcpm separately read the show-eCPM
 * string from an ad's mediation manager.
 */
package com.quatatix.gromore;

import android.util.Pair;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析Ecpm工具类
 */
public final class EcpmUtil {
    /**
     * Static, so every call and thread shares it. Once a JSON price is found, raw Double fields
     * stop counting until the next buildEcpmInfo resets the flag.
     */
    private static boolean skipPrice;

    /**
     * Returns the parsed "isOnlyBidding" value. It returns 0 when extra is null, when the key is
     * missing, or when parsing throws.
     */
    public static int parseOnlyBidding(Map<String, Object> extra) {
        int onlyBidding = 0;
        if (extra != null && extra.containsKey("isOnlyBidding")) {
            try {
                onlyBidding = WMBidUtil.parseInt(extra.get("isOnlyBidding"));
            } catch (Exception e) {
                onlyBidding = 0;
            }
        }
        return onlyBidding;
    }


    public static PriceReport buildEcpmInfo(Object object, int adType, String slotId, int flag) {
        // The report returned here is the one that gets filled and returned. A highestPrice of 0
        // or more is taken as already known and skips every scan below.
        PriceReport priceReport = PricePathsManager.getInstance().getBestPrice(object, slotId);
        if (priceReport.highestPrice >= 0) return priceReport;
        //通过反射遍历字段查找价格

        double ecpm = 0;
        Field[] fields = object.getClass().getDeclaredFields();
        // Reset before scanning so that a JSON price found in an earlier call does not hide raw
        // Double prices in this object.
        skipPrice = false;
        double findPrice;
        // Keeps the largest price over all declared fields of the ad object. A field that throws
        // is logged and the scan goes on to the next field.
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object object1 = field.get(object);
                if (object1 == null) continue;
                findPrice = findMaxPrice(object1, adType);
                if (findPrice > ecpm) {
                    ecpm = findPrice;
                }
            } catch (Throwable e) {
                WMLogUtil.e("---csjUtil: Throwable： " + e.getMessage());
                logError(e);
            }
        }
        // Only reached when reflection found no positive price. Flag 2 selects evaluateFallback;
        // any other flag selects evaluate. A null pair or a non-Double first value throws, the
        // error is swallowed, and ecpm stays 0.
        if (ecpm == 0) {
            try {
                WMLogUtil.i("---csjUtil: GroUtil2： start " + slotId);
                BridgeScanner bridgeScanner = new BridgeScanner();
                Pair<?, ?> stringBooleanPair;
                if(flag==2){
                    stringBooleanPair = bridgeScanner.evaluateFallback(object, slotId,priceReport);
                } else {
                    stringBooleanPair = bridgeScanner.evaluate(object, slotId,priceReport);
                }
                priceReport.highestPrice = (Double) stringBooleanPair.first;
                priceReport.slotId = slotId;
                ecpm = (Double) stringBooleanPair.first;
                WMLogUtil.i("---csjUtil: GroUtil2： "+ecpm +" "+ slotId);
            } catch (Throwable e) {

            }
        }
        // Always overwrites the report with the value found here, so the report shows 0 when every
        // path found nothing. slotId is set only on the scanner path.
        priceReport.highestPrice = ecpm;
        WMLogUtil.i("---csjUtil: " + priceReport);
        return priceReport;
    }

    /**
     * Gathers field values two levels deep. For each value it finds the top-most class below
     * Object in its hierarchy, scans that class's fields and returns the first positive price. It
     * returns that first positive price, not the largest over all values.
     */
    private static double findMaxPrice(Object object, int adType) {
        if (object != null) {
            try {
                List<Object> fields = collectFieldValues(object);
                if (fields.size() == 0) {
                    return 0;
                }
                for (Object object1 : fields) {
                    if (object1 != null) {
                        Class<?> clazz = object1.getClass();
                        traverseClassPrice(clazz, object1, adType);
                        Class<?> superClass = null;
                        // Walks up the class chain. For C extends B extends A, superClass ends as
                        // A, whose direct superclass is Object.
                        while (clazz != null && !clazz.getName().equals("java.lang.Object")) {
                            if (clazz.getSuperclass().getName().equals("java.lang.Object")) {
                                superClass = clazz;
                            }
                            clazz = clazz.getSuperclass();
                        }
                        if (superClass != null) {
                            double price_parent = traverseClassPrice(superClass, object1, adType);
                            if (price_parent > 0) {
                                return price_parent;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                logError(e);
            }
        }
        return 0;
    }

    //遍历字段中列表的每个元素，查找最高价格
    private static double traverseClassPrice(Class<?> objectClass, Object fieldPrice, int adType) {
        try {
            // 取父类，结果未使用
            Class<?> parentClass = fieldPrice.getClass();
            do {
                parentClass = parentClass.getSuperclass();
            } while (!(parentClass instanceof Object));
        } catch (Throwable e) {
            logError(e);
        }
        // The highest price seen so far. It is returned as it stands if an exception ends the scan
        // early.
        double __ecpm = 0D;
        try {
            Field[] field = objectClass.getDeclaredFields();
            for (Field f1 : field) {
                f1.setAccessible(true);
                Object o = f1.get(fieldPrice);
                // Only non-empty List fields declared by objectClass are scanned; every other
                // field is ignored.
                if (!(o instanceof List) || ((List<?>) o).isEmpty()) {
                    continue;
                }
                for (Object item : (List<?>) o) {
                    // A null list element throws on getClass, and the outer catch then ends the
                    // scan of all remaining fields and returns the price found so far.
                    if (item instanceof Bridge
                            || item.getClass().getName().contains("com.bytedance.msdk.adapter.pangle_csjm")) {
                        // For these items every primitive double field in the whole class chain
                        // counts as a possible price.
                        double price = maxDoubleField(item, adType);
                        if (price > __ecpm) {
                            __ecpm = price;
                        }
                    } else {
                        try {
                            // Other items are checked through the fields they declare and the
                            // fields of their direct superclass only. An exception skips just that
                            // element.
                            for (Field itemField : item.getClass().getDeclaredFields()) {
                                itemField.setAccessible(true);
                                Object value = itemField.get(item);
                                if (parseEcpmValue(value, adType) > __ecpm) {
                                    __ecpm = parseEcpmValue(value, adType);
                                }
                            }
                            Class<?> superClass = item.getClass().getSuperclass();
                            if (superClass != null) {
                                for (Field superField : superClass.getDeclaredFields()) {
                                    superField.setAccessible(true);
                                    Object value = superField.get(item);
                                    if (parseEcpmValue(value, adType) > __ecpm) {
                                        __ecpm = parseEcpmValue(value, adType);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // 跳过当前元素
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logError(e);
        }
        return __ecpm;
    }

    /**
     * Text whose toString contains "cpm" or "price" is parsed as a JSON object, and the largest
     * numeric value under a key containing either word wins. For example,
     * {"ecpm":"12.5","price":8} gives 12.5. Text that is not a JSON object throws and gives 0.
     */
    private static double parseEcpmValue(Object value, int adType) {
        double price = 0d;
        try {
            if (value != null && (value.toString().contains("cpm") || value.toString().contains("price"))) {
                JSONTokener jsonTokener = new JSONTokener(value.toString());
                JSONObject jsonObject = new JSONObject(jsonTokener);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if ((key.contains("cpm") || key.contains("price"))) {
                        // optDouble returns NaN for values that are not numbers, and NaN > price
                        // is false, so such keys are ignored.
                        if (jsonObject.optDouble(key) > price) {
                            price = jsonObject.optDouble(key);
                            skipPrice = true;
                        }
                    }
                }
            } else {
                // A raw positive Double counts only when adType is 0 and no JSON price has been
                // found since the last reset.
                if (adType == 0) {
                    if (!skipPrice) { //如果已经解析出来真实字段，就不需要原生的
                        if (value instanceof Double && (double) value > 0) {
                            price = (double) value;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return price;
    }

    /**
     * Returns the largest primitive double field over the object's whole class chain. Boxed Double
     * fields are skipped, and negative values never replace the starting 0.
     */
    private static double maxDoubleField(Object object, int i) {

        List<Field> fields = new ArrayList<>();
        Class<?> clazz = object.getClass();
        double price = 0d;
        collectFields(clazz, fields, i);
        double max = 0d;
        for (Field field : fields) {
            if (field.getType() == double.class) {
                try {
                    field.setAccessible(true);
                    price = (double) field.get(object);
                    if (max <= price) {
                        max = price;
                    }
                } catch (Throwable e) {
                    logError(e);
                }
            }
        }

        return max;
    }

    /**
     * Collects the value of each non-null field of the root, followed by that value's own declared
     * field values, which may include nulls. The first access that throws stops collection and
     * returns only what has been gathered so far.
     */
    private static List<Object> collectFieldValues(Object rootObject) {
        List<Object> fields = new ArrayList<>();
        try {
            Field[] topFields = rootObject.getClass().getDeclaredFields();
            for (Field field : topFields) {
                field.setAccessible(true);
                try {
                    Object value = field.get(rootObject);
                    if (value == null) continue;

                    fields.add(value);

                    // 为每个 field 再获取一层 field
                    Field[] secondLevelFields = value.getClass().getDeclaredFields();
                    for (Field secondField : secondLevelFields) {
                        secondField.setAccessible(true);
                        try {
                            Object secondValue = secondField.get(value);
                            fields.add(secondValue);
                        } catch (Throwable e) {
                            // 继续访问时抛出异常，跳过处理
                            logError(e);
                            return fields;
                        }
                    }
                } catch (Throwable e) {
                    // 继续访问时抛出异常，跳过处理
                    logError(e);
                    return fields;
                }
            }
        } catch (Throwable e) {
            logError(e);
        }
        return fields;
    }

    /**
     * Recurses up the superclass chain, adding declared fields from the given class up to, but not
     * including, Object. A null class ends the recursion.
     */
    private static void collectFields(Class<?> curClazz, List<Field> list, int i) {
        try {
            if (curClazz == null) return;
            if (curClazz.getName().equals(Object.class.getName())) return;
            Field[] securityFields = curClazz.getDeclaredFields();
            if (securityFields != null && securityFields.length > 0) list.addAll(Arrays.asList(securityFields));
            collectFields(curClazz.getSuperclass(), list, i);
        } catch (Throwable e) {
            logError(e);
        }
    }


    private static void logError(Throwable e) {
        WMLogUtil.i(WMLogUtil.TAG, "-----" + e.getMessage());
    }

    /**
     * Returns an empty string when no eCPM info is available. Otherwise it returns the SDK's eCPM
     * string as given.
     */
    public static String getShowEcpm(MediationAdEcpmInfo mediationAdEcpmInfo) {
        String show = "";
        if (mediationAdEcpmInfo != null) {
            WMLogUtil.i("------groEcpm getShowEcpm " + mediationAdEcpmInfo.getEcpm());
            show = mediationAdEcpmInfo.getEcpm();
        }
        return show;
    }



    /**
     * The show eCPM of a loaded ad object, "" when it is not one of the SDK's ads or has none.
     */
    public static String getEcpm(Object ad, int channelId) {
        MediationBaseManager manager = null;
        if (ad instanceof TTNativeExpressAd) {
            manager = ((TTNativeExpressAd) ad).getMediationManager();
        } else if (ad instanceof TTFeedAd) {
            manager = ((TTFeedAd) ad).getMediationManager();
        } else if (ad instanceof TTRewardVideoAd) {
            manager = ((TTRewardVideoAd) ad).getMediationManager();
        } else if (ad instanceof TTFullScreenVideoAd) {
            manager = ((TTFullScreenVideoAd) ad).getMediationManager();
        } else if (ad instanceof CSJSplashAd) {
            manager = ((CSJSplashAd) ad).getMediationManager();
        }
        WMLogUtil.i("------groEcpm getEcpm " + channelId + " " + (manager != null));
        // Objects of any other type leave manager null and get an empty string.
        return manager != null ? getShowEcpm(manager.getShowEcpm()) : "";
    }
}
