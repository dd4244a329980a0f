package com.quatatix.vivasg.consent;

/**
 * Stands in for the ad network SDK (com.quatatix.vivasg, not rebuilt): GDPR consent of the user
 * as the ad network knows it.
 */
public enum ConsentStatus {
    UNKNOWN,
    ACCEPT,
    DENIED
}
