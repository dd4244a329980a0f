/*
 * Classifies an Intent against a list of scheme prefixes and returns an int code: 0 for a match, 1
 * for no match, and negative codes for disabled checking, an uninitialized SDK, checking turned
 * off in config, an unusable intent, or an exception. resolveIntent applies these gates in order
 * and decodes three constant strings once into static fields. It then queues a sampled telemetry
 * report on a lazily created single-thread executor. Finally it tries a direct scheme match before
 * looking at the data URI's host or the scheme inside its params query value.
 */
package com.quatatix.vivatb.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quatatix.vivacn.common.mta.PointEntitySuper;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.strategy.WMSdkConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class QuickAppIntentChecker {

    /**
     * Result codes returned by checkIntent.
     */
    private final static int RESULT_MATCHED = 0;
    private final static int RESULT_NOT_MATCHED = 1;
    private final static int RESULT_DISABLED = -1;
    private final static int RESULT_NOT_INITIALIZED = -2;
    private final static int RESULT_CHECK_DISABLED = -3;
    private final static int RESULT_INVALID_INTENT = -4;
    private final static int RESULT_ERROR = -5;

    /**
     * Decoded with StringDecoder the first time resolveIntent passes its gates; until then the
     * three fields below hold empty strings.
     */
    private static final String ENCODED_HOST_SUFFIX = "aGFwanMub3Jn";
    private static final String ENCODED_APP_SCHEME = "aGlhcHA=";
    private static final String ENCODED_GAME_SCHEME = "aGlnYW1l";
    private static String appScheme = "";
    private static String gameScheme = "";
    private static String hostPrefix = "";


    private static final String PARAMS_KEY = "params";

    /**
     * Created by the first resolveIntent call that gets past the gates, and reused afterwards.
     */
    private static volatile Executor executor;

    private QuickAppIntentChecker() {
    }

    /**
     * Defaults to false, so checkIntent returns RESULT_DISABLED until setCheckEnabled(true) is
     * called.
     */
    private static boolean checkEnabled;

    /**
     * Copy-on-write, so a loop in matchesScheme iterates a snapshot even if addQuickAppScheme runs
     * at the same time.
     */
    private static final CopyOnWriteArrayList<String> quickAppSchemes = new CopyOnWriteArrayList<>();

    public static int checkIntent(Intent intent) {
        return resolveIntent(intent);
    }

    public static void addQuickAppScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        // Goes through getQuickAppSchemes2 so the config list is seeded first; adding straight to
        // an empty list would make it non-empty and stop the config schemes from ever being
        // loaded.
        getQuickAppSchemes2().add(scheme);
    }

    public static void setCheckEnabled(boolean enabled) {
        checkEnabled = enabled;
    }

    private static boolean isCheckEnabled() {
        return checkEnabled;
    }


    /**
     * Second-chance match, used only after the intent's own scheme failed matchesScheme.
     */
    private static boolean matchesQueryParams(List<String> schemes, Intent intent, String scheme) throws UnsupportedEncodingException {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // http 或 intent 类型的 scheme 按 host 前缀判断
        String origUrlDomain = uri.getHost();
        // An http or intent scheme whose host starts with hostPrefix matches outright, without
        // consulting the scheme list.
        if (!TextUtils.isEmpty(scheme) && (scheme.startsWith("http") || scheme.startsWith("intent"))
                && !TextUtils.isEmpty(origUrlDomain) && origUrlDomain.startsWith(hostPrefix)) {
            return true;
        }

        String qs = uri.getQuery();

        // Continues only when the intent scheme is a leading part of appScheme or gameScheme and a
        // query string exists; otherwise the result is false.
        if (!TextUtils.isEmpty(scheme) && (appScheme.startsWith(scheme) || gameScheme.startsWith(scheme))) {
            if (TextUtils.isEmpty(qs)) {
                return false;
            }
        } else {
            return false;
        }
        // Malformed percent escapes make URLDecoder throw, which resolveIntent turns into
        // RESULT_ERROR. The decoded query must literally contain "params=".
        String url_qs = URLDecoder.decode(qs, "UTF-8");
        if (!TextUtils.isEmpty(url_qs) && !url_qs.contains(PARAMS_KEY + "=")) {
            return false;
        }

        // The params value is parsed as a URI, and its own scheme, not the outer one, is checked
        // against the list.
        String params = uri.getQueryParameter(PARAMS_KEY);
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        String paramsScheme = Uri.parse(params).getScheme();
        if (TextUtils.isEmpty(paramsScheme)) {
            return false;
        }

        return matchesScheme(schemes, paramsScheme);
    }

    /**
     * Matches when a configured entry starts with the given scheme, e.g. configured "abcd" matches
     * scheme "ab" but not "abcde"; empty entries are skipped.
     */
    private static boolean matchesScheme(List<String> schemes, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        for (String conifgScheme : schemes) {
            if (TextUtils.isEmpty(conifgScheme)) {
                continue;
            }

            if (conifgScheme.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The gate order decides which negative code is returned when several conditions fail at once.
     */
    private static int resolveIntent(Intent intent) {
        if (!isCheckEnabled()) {
            return RESULT_DISABLED;
        }
        if (!WindMillAd.sharedAds().isInit()) {
            return RESULT_NOT_INITIALIZED;
        }
        if (!isAppCheckEnabled()) {
            return RESULT_CHECK_DISABLED;
        }
        if (intent == null) {
            return RESULT_INVALID_INTENT;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return RESULT_INVALID_INTENT;
        }
        String scheme = intent.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return RESULT_INVALID_INTENT;
        }
        try {
            // Checking appScheme alone is enough because all three fields are assigned together.
            if (TextUtils.isEmpty(appScheme)) {
                appScheme = StringDecoder.decode(ENCODED_APP_SCHEME);
                gameScheme = StringDecoder.decode(ENCODED_GAME_SCHEME);
                hostPrefix = StringDecoder.decode(ENCODED_HOST_SUFFIX);
            }

            if (null == executor) {
                executor = Executors.newSingleThreadExecutor();
            }
            // The report is queued before matching, so it is sent whatever the later result is.
            executor.execute(new SchemeCollectTask(scheme, uri.toString(), getCollectionRatio()));

            List<String> quickAppSchemes = getQuickAppSchemes2();
            // An empty scheme list yields RESULT_INVALID_INTENT even for a well-formed intent.
            if (quickAppSchemes == null || quickAppSchemes.isEmpty()) {
                return RESULT_INVALID_INTENT;
            }

            if (matchesScheme(quickAppSchemes, scheme)) {
                return RESULT_MATCHED;
            } else if (matchesQueryParams(quickAppSchemes, intent, scheme)) {
                return RESULT_MATCHED;
            }
            return RESULT_NOT_MATCHED;
        } catch (Exception e) {
            return RESULT_ERROR;
        }
    }

    private static boolean isAppCheckEnabled() {
        return WMSdkConfig.sharedInstance().isEnableAppCheck();
    }

    private static int getCollectionRatio() {
        return WMSdkConfig.sharedInstance().getQuickAppSchenemCollectionRatio();
    }

    /**
     * Reloads from config only while the list is empty, so a null or empty config list is retried
     * on the next call.
     */
    private static CopyOnWriteArrayList<String> getQuickAppSchemes2() {
        if (quickAppSchemes.isEmpty()) {
            List<String> schemes = WMSdkConfig.sharedInstance().getQuickAppSchemes();
            if (schemes != null) {
                quickAppSchemes.addAll(schemes);
            }
        }
        return quickAppSchemes;
    }

    private static class SchemeCollectTask implements Runnable {
        private final String scheme;
        private final String url;
        private final int ratio;

        private SchemeCollectTask(String scheme, String url, int ratio) {
            this.scheme = scheme;
            this.url = url;
            this.ratio = ratio;
        }

        /**
         * The ratio is a percentage: 0 or below never samples, 100 or above always does, and e.g.
         * 30 samples when nextInt(100) returns 0 to 29, about 30% of calls.
         */
        private boolean shouldSample(int ratio) {
            if (ratio <= 0) {
                return false;
            } else if (ratio >= 100) {
                return true;
            }
            try {
                Random random = new Random();
                return random.nextInt(100) < ratio;
            } catch (Exception e) {
                //ignore
                return false;
            }
        }

        @Override
        public void run() {
            try {
                // Sampling only decides whether the full URL is attached; the scheme and appid are
                // always sent.
                boolean record = shouldSample(ratio);
                //记录埋点
                PointEntitySuper pointEntity = new PointEntityWind();
                pointEntity.setAc_type("688");
                pointEntity.setCategory("click_url");
                Map<String, String> map = new HashMap<>();
                map.put("scheme", scheme);
                map.put("appid", WindMillAd.sharedAds().getAppId());
                if (record) {
                    map.put("url", url);
                }
                pointEntity.setOptions(map);
                pointEntity.commit();
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
