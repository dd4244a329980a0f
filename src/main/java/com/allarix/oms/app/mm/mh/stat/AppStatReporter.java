package com.allarix.oms.app.mm.mh.stat;

import android.content.Context;

import com.allarix.oms.app.mm.mh.net.OkHttp3;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.net.ResultCallback;
import com.allarix.oms.app.mm.mh.utils.ShareUitls;

import org.json.JSONObject;

import okhttp3.Request;

/**
 * Sends the install report once per install (the device id rides in the common params). It
 * stays pending until the server answers code 0, so a failed report is sent again next start.
 */
public class AppStatReporter {

    private static final String KEY_INSTALL_REPORTED = "app_install_reported";

    public static void reportPending(Context context) {
        // The callback holds the application context, not the caller's, so it keeps no activity
        // alive.
        final Context appContext = context.getApplicationContext();
        // Only a stored true stops the request. Every call made before the first successful answer
        // sends another report.
        if (ShareUitls.getBoolean(appContext, KEY_INSTALL_REPORTED, false)) {
            return;
        }
        ReaderParams params = new ReaderParams(appContext);
        OkHttp3.getInstance(appContext).postAsyncHttp("/stat/install", params.generateParamsJson(), new ResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A missing code, any code but 0, or an unparsable reply leaves the flag
                    // false, so the next call sends the report again.
                    if (new JSONObject(response).optInt("code", -1) == 0) {
                        ShareUitls.putBoolean(appContext, KEY_INSTALL_REPORTED, true);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
