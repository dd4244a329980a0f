package com.hj.gdt;

/**
 * Run by ReLoadUtil once the GDT SDK has tried to start under the custom channel's app id.
 */
public interface LoadAdListener {

    /**
     * Runs whether the restart succeeded or failed, but not when the restart throws.
     */
    void onLoadAd();
}
