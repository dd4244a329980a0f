/*
 * Lazily creates one process-wide FileDownloader over the download request queue from Networking
 * and hands the same instance to every later caller.
 */
package com.quatatix.vivask.base.common;

import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.network.SigmobRequestQueue;
import com.quatatix.volley.toolbox.FileDownloader;

public class FileDownloaderHolder {

    private static FileDownloader downloader;

    public static FileDownloader getDownloader() {
        if (downloader == null) {
            synchronized (FileDownloaderHolder.class) {
                SigmobRequestQueue requestQueue = Networking.getDownloadRequestQueue();
                // While Networking has no download queue the holder returns null, and the next
                // call tries again.
                if (downloader == null && null != requestQueue) {
                    downloader = new FileDownloader(requestQueue, 3);
                }
            }
        }
        return downloader;
    }
}
