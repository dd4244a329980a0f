package com.quatatix.volley.toolbox;

import com.android.volley.RequestQueue;

/**
 * Download manager on top of Volley: file downloads go through the given request queue, at most
 * parallelTaskCount of them at a time. Public Volley has no such class.
 */
public class FileDownloader {

    private final RequestQueue requestQueue;
    private final int parallelTaskCount;

    /**
     * Only stores the queue and the limit; no download starts here.
     */
    public FileDownloader(RequestQueue requestQueue, int parallelTaskCount) {
        this.requestQueue = requestQueue;
        this.parallelTaskCount = parallelTaskCount;
    }
}
