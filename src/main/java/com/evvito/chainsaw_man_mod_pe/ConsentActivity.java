/*
 * Decides whether ads may be personalized and then hands over to MainActivity. onCreate asks the
 * consent SDK for the user's status. A location outside the EEA, or a known status, goes straight
 * to initializeAds. An unknown status inside the EEA or an unknown location first shows the
 * consent form, whose close or error also ends in initializeAds. initializeAds starts the Mobile
 * Ads SDK and, only after that completes, stores the choice under the same preference name and key
 * that SplashActivity reads, then opens MainActivity.
 */
package com.evvito.chainsaw_man_mod_pe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentActivity extends AppCompatActivity {

    /**
     * Preference file name; SplashActivity declares the same value so both screens share one
     * store.
     */
    public static final String prefsName = "Yrpnvyb";
    /**
     * Key of the stored flag, where true means personalized ads.
     */
    private static final String personalizedAdsPrefKey = "racufwh";
    /**
     * Kept as a field so the listener can call show() on it once loading finishes.
     */
    private ConsentForm consentForm;

    private void initializeAds(boolean personalizedAds) {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                // commit() writes synchronously, so the flag is on disk before MainActivity is
                // launched.
                prefs.edit().putBoolean(personalizedAdsPrefKey, personalizedAds).commit();
                // start MainActivity
                Intent intent = new Intent(ConsentActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from
                // MainActivity does not return here.
                finish();
            }

        });
    }

    private void requestConsentInfo() {
        String publisherId = getString(R.string.publisherId);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new
                ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus
                                                             consentStatus) {
                        ConsentInformation consentInformation =
                                ConsentInformation.getInstance(getBaseContext());
                        // The status only decides anything inside the EEA or when the location is
                        // unknown; elsewhere consent is not asked.
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            // For example, a stored NON_PERSONALIZED status inside the EEA skips
                            // the form and calls initializeAds(false).
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    initializeAds(true);
                                    break;
                                case NON_PERSONALIZED:
                                    initializeAds(false);
                                    break;
                                case UNKNOWN:
                                    showConsentForm();
                                    break;
                            }
                        } else {
                            initializeAds(true); //init normal ads
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String
                                                                    errorDescription) {
                        initializeAds(false); //init only npa ads
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consentLayout);
        //Check if user is in EEA or not!
        requestConsentInfo();
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // On a malformed URL the empty catch leaves privacyUrl null.
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        }
        catch(MalformedURLException e) {}
        // Both the personalized and the non-personalized options are offered, and the listener
        // drives the flow from loading to the final choice.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form can only be shown after it has loaded, which is why show() is
                        // called here rather than after load().
                        consentForm.show();
                    }
                    @Override
                    public void onConsentFormOpened() {
                    }
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // A form closed without a choice falls back to non-personalized ads, as a
                        // form error does.
                        initializeAds(consentStatus.equals(ConsentStatus.PERSONALIZED));
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                        initializeAds(false);
                    }
                }).withNonPersonalizedAdsOption().build();

        // Loading is asynchronous; nothing appears until onConsentFormLoaded runs.
        consentForm.load();
    }

}
