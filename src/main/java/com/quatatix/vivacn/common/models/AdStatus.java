package com.quatatix.vivacn.common.models;

/**
 * Life cycle of an ad object: nothing yet, loading, ready to show, showing, closed.
 */
public enum AdStatus {
    /**
     * Constants are declared in life-cycle order, so their ordinals follow it.
     */
    AdStatusNone,
    AdStatusLoading,
    AdStatusReady,
    AdStatusPlaying,
    AdStatusClose
}
