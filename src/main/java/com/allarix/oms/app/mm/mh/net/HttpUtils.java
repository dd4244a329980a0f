package com.allarix.oms.app.mm.mh.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.InternetUtils;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Sends a request to the app's server (POST of the ReaderParams JSON to base URL + path) and
 * unwraps the reply envelope {"code":0,"msg":"...","data":...}. Listeners run on the main
 * thread.
 * <p>
 * Success (code 0): onResponse gets data as JSON text, "" when absent.
 * Failure: onErrorResponse gets "code:msg", or "no_net" when the network is down or the
 * server cannot be reached. The error mode changes this:
 * <ul>
 * <li>"" (the 4-argument form): the message is also shown as an error toast;</li>
 * <li>"inline_form_error": no toast, the screen shows the error in its form;</li>
 * <li>"prefer_error_msg": no toast, and the listener gets the server's msg alone.</li>
 * </ul>
 */
public class HttpUtils {

    public static final String ERROR_NO_NET = "no_net";
    private static final String MODE_PREFER_ERROR_MSG = "prefer_error_msg";
    private static final String MODE_INLINE_FORM_ERROR = "inline_form_error";

    /**
     * Only getInstance sets this; all callers share one instance and its generation.
     */
    private static HttpUtils instance;
    private static Gson gson;
    /**
     * Every listener call is posted here, so listeners always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Raised by onCancel; replies to requests sent under an older value are dropped.
     */
    private volatile int generation;

    public interface ResponseListener {
        void onResponse(String response);

        void onErrorResponse(String error);
    }

    public static HttpUtils getInstance() {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils();
                }
            }
        }
        return instance;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public void sendRequestRequestParams(Context context, String path, String paramsJson, ResponseListener listener) {
        sendRequestRequestParams(context, path, paramsJson, "", listener);
    }

    public void sendRequestRequestParams(final Context context, String path, String paramsJson, final String errorMode, final ResponseListener listener) {
        if (!InternetUtils.internet(context)) {
            // Posted, not called directly, so even the offline error reaches the listener later,
            // on the main thread.
            handler.post(() -> deliverError(context, errorMode, listener, ERROR_NO_NET, LanguageUtil.getString(context, R.string.splashactivity_nonet)));
            return;
        }
        // Read before sending, so a cancel while the request is in flight makes the reply count as
        // old.
        final int sentGeneration = generation;
        OkHttp3.getInstance(context).postAsyncHttp(path, paramsJson, new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                handler.post(() -> {
                    // Checked on the main thread just before delivery, so a cancel at any earlier
                    // moment drops the result.
                    if (sentGeneration == generation) {
                        deliverError(context, errorMode, listener, ERROR_NO_NET, LanguageUtil.getString(context, R.string.splashactivity_nonet));
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                handler.post(() -> {
                    if (sentGeneration == generation) {
                        deliver(context, errorMode, listener, response);
                    }
                });
            }
        });
    }

    private void deliver(Context context, String errorMode, ResponseListener listener, String body) {
        int code;
        String msg;
        Object data;
        try {
            JSONObject json = new JSONObject(body);
            // A missing code reads as -1 and is handled as a failure.
            code = json.optInt("code", -1);
            msg = json.optString("msg");
            data = json.opt("data");
        } catch (Exception e) {
            // A body that is not a JSON object gives the error "-1:" with an empty message. In
            // prefer_error_msg mode the listener then gets "".
            deliverError(context, errorMode, listener, "-1:", "");
            return;
        }
        if (code != 0) {
            // For example code 403 with msg "denied" gives "403:denied", or just "denied" in
            // prefer_error_msg mode.
            deliverError(context, errorMode, listener, code + ":" + msg, msg);
            return;
        }
        if (listener != null) {
            // Objects and arrays become their JSON text. A string value is passed as the bare
            // string, without quotes.
            listener.onResponse(data == null || data == JSONObject.NULL ? "" : data.toString());
        }
    }

    private void deliverError(Context context, String errorMode, ResponseListener listener, String error, String msg) {
        // Toasts only in the default mode and only when the context is an Activity; other contexts
        // get no toast.
        if (TextUtils.isEmpty(errorMode) && context instanceof Activity) {
            MyToash.ToashError((Activity) context, msg);
        }
        if (listener != null) {
            // The no_net error stays "no_net" in every mode, so listeners can always detect it.
            listener.onErrorResponse(MODE_PREFER_ERROR_MSG.equals(errorMode) && !ERROR_NO_NET.equals(error) ? msg : error);
        }
    }

    /**
     * Drops the replies of every request sent so far.
     */
    public void onCancel() {
        // Requests sent before this now carry an older generation, and their replies are discarded
        // on arrival.
        generation++;
    }
}
