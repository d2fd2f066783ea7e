/*
 * Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: an error that the
 * ad callbacks receive; the app reads nothing from it.
 */
package com.google.android.gms.ads;

/**
 * Carries no code, message or domain, unlike the SDK's AdError.
 */
public class AdError {
}
