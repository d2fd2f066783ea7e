/*
 * Stand-in for the ad consent SDK, which is not served here and is not rebuilt: the consent
 * choices.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
