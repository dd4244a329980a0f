package com.quatatix.vivacn.common.mta;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quatatix.vivacn.common.models.Config;
import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.network.SigmobRequestQueue;
import com.quatatix.vivacn.logger.SigmobLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Collects committed points and posts them as one JSON array to the log url from Config: when
 * the max record count is reached, else after the send interval. Points wait while no log url or
 * request queue exists; only the newest max record count of them are kept.
 */
public class PointSender {

    private static final List<JSONObject> pending = new ArrayList<>();
    private static ScheduledExecutorService scheduler;
    private static boolean scheduled;

    static void add(JSONObject point) {
        // Read outside the lock. The value is at least 1, so a zero or negative config flushes at
        // every point.
        int max = Math.max(Config.sharedInstance().getMaxSendLogRecords(), 1);
        synchronized (pending) {
            pending.add(point);
            // Points pile up only while flush cannot send. At most ten times max are kept, oldest
            // dropped first: with max 50, the 501st point evicts the first.
            while (pending.size() > max * 10) {
                pending.remove(0);
            }
            // A full batch goes at once. Otherwise a single timer covers all points until it
            // fires.
            if (pending.size() >= max) {
                flush();
            } else if (!scheduled) {
                scheduled = true;
                if (scheduler == null) {
                    scheduler = Executors.newSingleThreadScheduledExecutor();
                }
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            // Cleared before flushing, so the next add can arm a new timer even if
                            // this flush returns early.
                            scheduled = false;
                            flush();
                        }
                    }
                }, Math.max(Config.sharedInstance().getSendLogInterval(), 1), TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Sends what is collected now.
     */
    public static void flush() {
        // Read before the lock. A missing url or queue leaves the points in pending for the next
        // attempt.
        String url = Config.sharedInstance().getLogUrl();
        SigmobRequestQueue queue = Networking.getRequestQueue();
        final JSONArray body = new JSONArray();
        synchronized (pending) {
            if (url == null || url.isEmpty() || queue == null || pending.isEmpty()) {
                return;
            }
            for (JSONObject point : pending) {
                body.put(point);
            }
            pending.clear();
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SigmobLog.i("log sent: " + body.length());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SigmobLog.e("log send failed: " + error);
            }
        }) {
            @Override
            public byte[] getBody() {
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // 5 s timeout and no retries. A failed post is only logged, and its points have already
        // been removed from pending.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0));
        request.setShouldCache(false);
        queue.add(request);
    }
}
