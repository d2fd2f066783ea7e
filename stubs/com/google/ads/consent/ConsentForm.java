/*
 * Stand-in for the ad consent SDK, which is not served here and is not rebuilt: the form is a plain
 * dialog that names the privacy policy and has one button for each option the app asked for. Back
 * closes it without a choice.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdNetwork;

import java.net.URL;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        // Reports loaded whatever the network state, so onConsentFormError never fires; the SDK's
        // form loads a web page and can report an error instead.
        AdNetwork.answerLater(() -> builder.listener.onConsentFormLoaded());
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ads")
                .setOnCancelListener(d -> builder.listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false));
        if (builder.privacyUrl != null) {
            dialog.setMessage("Privacy policy: " + builder.privacyUrl);
        }
        if (builder.personalizedAdsOption) {
            dialog.setPositiveButton("Personalised ads", (d, which) -> close(ConsentStatus.PERSONALIZED));
        }
        if (builder.nonPersonalizedAdsOption) {
            dialog.setNegativeButton("Non-personalised ads", (d, which) -> close(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    private void close(ConsentStatus consentStatus) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(consentStatus);
        builder.listener.onConsentFormClosed(consentStatus, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
