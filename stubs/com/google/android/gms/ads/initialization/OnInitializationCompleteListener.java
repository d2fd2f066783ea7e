/*
 * Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: told when
 * initialisation completes.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
