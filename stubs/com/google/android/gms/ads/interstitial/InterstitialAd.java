/*
 * Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: an interstitial
 * loads and shows when the device has a network, and once shown it closes at once.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdNetwork;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * The ad unit id and request are ignored; only the network state decides the outcome.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdNetwork.answerLater(() -> {
            if (AdNetwork.isConnected(context)) {
                callback.onAdLoaded(new InterstitialAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /**
     * Showing checks the network again, and with no callback set nothing happens at all, whereas
     * the SDK shows a loaded ad either way.
     */
    public void show(Activity activity) {
        AdNetwork.answerLater(() -> {
            if (fullScreenContentCallback == null) {
                return;
            }
            if (AdNetwork.isConnected(activity)) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            } else {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError());
            }
        });
    }
}
