package com.allarix.oms.app.mm.mh.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Main-screen requests. getResultString keeps the last reply of each tab ("Mine", "Welfare") so
 * returning to a tab can show it without a new request.
 */
public class MainHttpTask {

    private static MainHttpTask instance;
    private final Map<String, String> results = new HashMap<>();

    public interface GetHttpData {
        void getHttpData(String result);
    }

    /**
     * One instance for the whole process holds the kept replies, so clean() on it clears them for
     * every caller.
     */
    public static MainHttpTask getInstance() {
        if (instance == null) {
            instance = new MainHttpTask();
        }
        return instance;
    }

    private static String getPath(String key) {
        switch (key) {
            case "Mine":
                return "/user/center";
            case "Welfare":
                return "/welfare/task-center";
        }
        // An unknown key gives an empty path, and its reply is still kept under that key.
        return "";
    }

    /**
     * Hands over the kept reply of the tab unless refresh is set or there is none yet; then it
     * asks the server and keeps the new reply.
     */
    public void getResultString(Context context, boolean refresh, final String key, final GetHttpData getHttpData) {
        // A tab with no kept reply always asks the server, even when refresh is false.
        if (!refresh && results.containsKey(key)) {
            getHttpData.getHttpData(results.get(key));
            return;
        }
        httpSend2(context, getPath(key), new ReaderParams(context), result -> {
            // Each new reply replaces the kept one for this key. It is stored before the callback
            // runs, so the caller already sees it as kept.
            results.put(key, result);
            getHttpData.getHttpData(result);
        });
    }

    /**
     * Sends the request; only a successful reply reaches getHttpData (errors show as a toast).
     */
    public void httpSend2(Context context, String path, ReaderParams params, final GetHttpData getHttpData) {
        HttpUtils.getInstance().sendRequestRequestParams(context, path, params.generateParamsJson(), new HttpUtils.ResponseListener() {
            @Override
            public void onResponse(String response) {
                getHttpData.getHttpData(response);
            }

            @Override
            public void onErrorResponse(String error) {
            }
        });
    }

    /**
     * Forgets every kept reply (user or gender changed, app left).
     */
    public void clean() {
        results.clear();
    }
}
