// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsInitCallback (not served by Maven
// Central): told whether the SDK started.
package com.kwad.sdk.api;

public interface KsInitCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
