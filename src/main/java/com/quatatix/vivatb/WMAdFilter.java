package com.quatatix.vivatb;

/**
 * Filter an ad object passes on to its controller with setFilter.
 */
public interface WMAdFilter {
}
