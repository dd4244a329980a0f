package com.quatatix.vivasg.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the ad network SDK (com.quatatix.vivasg, not rebuilt): GDPR consent the ad
 * network has stored for this app (its preference file), UNKNOWN when none
 * is stored. The stored value is the status' position: 0 unknown, 1 accept, 2 denied.
 */
public class WindAdConsentInformation {

    private static WindAdConsentInformation instance;

    private final SharedPreferences preferences;

    private WindAdConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("windad_consent", Context.MODE_PRIVATE);
    }

    public static synchronized WindAdConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new WindAdConsentInformation(context);
        }
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        int value = preferences.getInt("consent_status", 0);
        return value > 0 && value < ConsentStatus.values().length ? ConsentStatus.values()[value] : ConsentStatus.UNKNOWN;
    }
}
