/*
 * Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: the status that
 * initialisation reports.
 */
package com.google.android.gms.ads.initialization;

/**
 * An empty class here; the SDK's version is an interface that gives each adapter's status.
 */
public class InitializationStatus {
}
