/*
 * Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: a banner is a plain
 * solid bar that loads when the device has a network; its description tells whether the request
 * asked for non-personalised ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF455A64);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no ad size or unit id here, though the SDK's loadAd throws without them; it only
     * records the npa choice and reports by network state.
     */
    public void loadAd(AdRequest request) {
        Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean nonPersonalized = extras != null && "1".equals(extras.getString("npa"));
        setContentDescription(nonPersonalized ? "Non-personalised ad" : "Personalised ad");
        AdNetwork.answerLater(() -> {
            if (adListener == null) {
                return;
            }
            if (AdNetwork.isConnected(getContext())) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError());
            }
        });
    }
}
