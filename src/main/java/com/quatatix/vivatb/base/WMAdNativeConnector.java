package com.quatatix.vivatb.base;

/**
 * Connector a native adapter asks for with getNativeAdConnector.
 */
public interface WMAdNativeConnector extends WMAdBaseConnector {
}
