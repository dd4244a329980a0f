// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAppDownloadListener (not served by Maven
// Central): the stand-in's ads download nothing, so it is never called.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {

    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
