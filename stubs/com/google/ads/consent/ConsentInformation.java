/*
 * Stand-in for the ad consent SDK, which is not served here and is not rebuilt: it keeps the status
 * that the consent form stored in its own preferences file, and an update needs the device's
 * network. With no location service here, the location is always unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdNetwork;

public class ConsentInformation {
    private static final String PREFS_NAME = "com.google.ads.consent";
    private static final String STATUS_KEY = "consent_status";
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Answers from the stored status without asking any server, and fails only when the device
        // has no network.
        AdNetwork.answerLater(() -> {
            if (AdNetwork.isConnected(context)) {
                listener.onConsentInfoUpdated(getConsentStatus());
            } else {
                listener.onFailedToUpdateConsentInfo("No network connection");
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        // Always true here; the SDK answers from the location that its info update fetched.
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs().getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs().edit().putString(STATUS_KEY, consentStatus.name()).commit();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
