/*
 * Stand-in for the ad consent SDK, which is not served here and is not rebuilt: told how a consent
 * update ends.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
