package com.hj.gdt;

/**
 * Run by ReLoadUtil once the GDT SDK has started under the custom channel's app id.
 */
public interface LoadAdListener {

    /**
     * It has a single method, so callers can pass a lambda.
     */
    void onLoadAd();
}
