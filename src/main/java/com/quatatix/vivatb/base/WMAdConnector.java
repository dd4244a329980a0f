package com.quatatix.vivatb.base;

/**
 * Connector of the splash, video and native controllers.
 */
public interface WMAdConnector extends WMAdBaseConnector {
}
