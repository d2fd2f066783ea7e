/*
 * Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: the class that
 * AdMob's request extras are keyed by.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
