/* Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: banner events. */
package com.google.android.gms.ads;

/**
 * Only the load events are here; the SDK's listener also has open, close and click callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
