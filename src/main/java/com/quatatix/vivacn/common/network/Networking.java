package com.quatatix.vivacn.common.network;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the SDK's request queues: one for API calls and one for file downloads. Both exist
 * after initializeMill.
 */
public class Networking {

    private static final Set<String> serverUrls = new CopyOnWriteArraySet<>();

    private static volatile SigmobRequestQueue requestQueue;
    private static volatile SigmobRequestQueue downloadRequestQueue;

    /**
     * Records a server of the SDK (config, log, strategy).
     */
    public static void AddSigmobServerURL(String url) {
        if (url != null && url.length() > 0) {
            serverUrls.add(url);
        }
    }

    /**
     * Each queue is built and started once, and later calls do nothing. context is used only while
     * the download queue is missing.
     */
    public static synchronized void initializeMill(Context context) {
        if (requestQueue == null) {
            // API calls use no cache and four network threads. Downloads use a disk cache under
            // the app cache dir and two threads.
            requestQueue = new SigmobRequestQueue(new NoCache(), new BasicNetwork(newStack()), 4);
            requestQueue.start();
        }
        if (downloadRequestQueue == null) {
            File dir = new File(context.getCacheDir(), "windmill_download");
            downloadRequestQueue = new SigmobRequestQueue(new DiskBasedCache(dir), new BasicNetwork(newStack()), 2);
            downloadRequestQueue.start();
        }
    }

    /**
     * Requests to the mediation's "*.example" hosts go to the base url in the system property
     * "mediation.url" (scheme://host:port, read when the queues are built); unset, no rewrite.
     */
    private static HurlStack newStack() {
        // Read when each stack is built, so a property set after the queues exist has no effect.
        final String base = System.getProperty("mediation.url");
        if (base == null || base.isEmpty()) {
            return new HurlStack();
        }
        return new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Scheme, host and optional port are replaced, while path, query and fragment
                // stay. For host a.example with port 8443 and path /v1, the result is the base
                // followed by /v1.
                return originalUrl.replaceFirst("^https?://[^/?#:]+\\.example(:\\d+)?(?=[/?#]|$)", base);
            }
        });
    }

    public static SigmobRequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static SigmobRequestQueue getDownloadRequestQueue() {
        return downloadRequestQueue;
    }
}
