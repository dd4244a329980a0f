// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsImage (not served by Maven Central).
package com.kwad.sdk.api;

public interface KsImage {

    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}
