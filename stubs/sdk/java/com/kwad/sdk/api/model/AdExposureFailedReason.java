// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.model.AdExposureFailedReason (not served by
// Maven Central): who won instead.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {

    public String adUserName;
    public String adTitle;
}
