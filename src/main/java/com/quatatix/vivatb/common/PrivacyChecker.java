package com.quatatix.vivatb.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatatix.vivatb.WindMillConsentStatus;
import com.quatatix.vivatb.WindMillUserAgeStatus;

/**
 * The privacy settings the app gave the mediation (adult, personalized ads, age, GDPR consent)
 * and the GDPR region answer; requests and reports read them here. Values are kept in the app's
 * preferences so they hold before the app sets them again.
 */
public class PrivacyChecker {

    private static final String PREFS = "tobid_privacy";
    private static PrivacyChecker instance;

    /**
     * Null until init runs; until then updates change memory only and are not saved.
     */
    private SharedPreferences preferences;
    private boolean adult = true;
    private boolean personalizedAdvertisingOn = true;
    private boolean recommendationStateChanged;
    private int age;
    private int ageRestrictedStatus = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown.getValue();
    private int consentStatus = WindMillConsentStatus.UNKNOWN.getValue();
    // Until the region is known the user counts as in the EEA.
    private boolean requestInEeaOrUnknown = true;

    public static synchronized PrivacyChecker getInstance() {
        if (instance == null) {
            instance = new PrivacyChecker();
        }
        return instance;
    }

    public void init(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. A key never saved keeps the field's current value, so
        // the defaults above apply on first run.
        preferences = context.getSharedPreferences(PREFS, 0);
        adult = preferences.getBoolean("adult", adult);
        personalizedAdvertisingOn = preferences.getBoolean("personalized", personalizedAdvertisingOn);
        age = preferences.getInt("age", age);
        ageRestrictedStatus = preferences.getInt("age_restricted", ageRestrictedStatus);
        consentStatus = preferences.getInt("consent", consentStatus);
        requestInEeaOrUnknown = preferences.getBoolean("in_eea", requestInEeaOrUnknown);
    }

    /**
     * Personal data may be used unless the user is in the EEA (or the region is unknown) and has
     * not accepted.
     */
    public static boolean canCollectPersonalInformation() {
        PrivacyChecker checker = getInstance();
        // Outside the EEA this is always true. In the EEA or an unknown region only ACCEPT allows
        // it, so UNKNOWN blocks like DENIED.
        return !checker.requestInEeaOrUnknown || checker.consentStatus == WindMillConsentStatus.ACCEPT.getValue();
    }

    /**
     * Logs go out unless the user in the EEA denied consent.
     */
    public static boolean isLogAllowed() {
        PrivacyChecker checker = getInstance();
        // Looser than canCollectPersonalInformation: in the EEA only DENIED blocks, so UNKNOWN
        // still lets logs go out.
        return !checker.requestInEeaOrUnknown || checker.consentStatus != WindMillConsentStatus.DENIED.getValue();
    }

    public void updateAdult(boolean adult, boolean notify) {
        this.adult = adult;
        save("adult", adult, notify);
    }

    public void updatePersonalizedAdvertising(boolean on, boolean notify) {
        if (this.personalizedAdvertisingOn != on) {
            // Set on the first real change and never reset in this class; setting the same value
            // again leaves it alone.
            recommendationStateChanged = true;
        }
        this.personalizedAdvertisingOn = on;
        save("personalized", on, notify);
    }

    public void updateUserAge(int age, boolean notify) {
        this.age = age;
        saveInt("age", age, notify);
    }

    public void updateAgeRestrictedStatus(int status, boolean notify) {
        this.ageRestrictedStatus = status;
        saveInt("age_restricted", status, notify);
    }

    public void updateConsentStatus(int status, boolean notify) {
        this.consentStatus = status;
        saveInt("consent", status, notify);
    }

    public void setRequestInEeaOrUnknown(boolean inEeaOrUnknown) {
        this.requestInEeaOrUnknown = inEeaOrUnknown;
        // Always tells the networks, unlike the other setters where the caller chooses.
        save("in_eea", inEeaOrUnknown, true);
    }

    /**
     * No region answer: the last known region stays in force.
     */
    public void onRegionRequestFailed() {
        // Networks are told even though nothing changed, the same as after a region answer.
        AdnInitializer.getInstance().notifyPrivacyStatusChange();
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public boolean getChangeRecommendationState() {
        return recommendationStateChanged;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getChildProtection() {
        return ageRestrictedStatus;
    }

    public Integer getGdprConsent() {
        return consentStatus;
    }

    private void save(String key, boolean value, boolean notify) {
        if (preferences != null) {
            // apply() writes in the background; the field already holds the new value for readers.
            preferences.edit().putBoolean(key, value).apply();
        }
        if (notify) {
            AdnInitializer.getInstance().notifyPrivacyStatusChange();
        }
    }

    private void saveInt(String key, int value, boolean notify) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
        if (notify) {
            AdnInitializer.getInstance().notifyPrivacyStatusChange();
        }
    }
}
