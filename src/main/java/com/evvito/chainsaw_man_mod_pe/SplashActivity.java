/*
 * Shows a preview image from assets with a simulated loading bar, then opens MainActivity behind
 * an interstitial ad. onCreate reads the personalization flag that ConsentActivity stored, loads
 * the image named by an intent extra, and starts a thread that counts to 100 before revealing the
 * continue button. onResume loads an interstitial, and either load result then loads the banner.
 * Continue and finish() both try to show the held ad first, and continueAfterAd, reached when the
 * ad closes or fails, chooses between opening MainActivity and really finishing.
 */
package com.evvito.chainsaw_man_mod_pe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class SplashActivity extends AppCompatActivity {

    /**
     * Part of the asset file name, placed between the fixed prefix and imageId.
     */
    String imageVariant = "1";

    /**
     * Null means no ad is ready, which onResume, showAdThenContinue and finish() all test.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;

    /**
     * Set only by the continue button, and launched by continueAfterAd when openMainAfterAd is
     * true.
     */
    private Intent nextIntent;
    /**
     * True after continue and reset to false by finish(), so the same ad callbacks either open
     * MainActivity or end this screen.
     */
    private boolean openMainAfterAd;
    String imageId;

    private ConsentForm consentForm;
    public static final String prefsName = "Yrpnvyb";
    private static final String personalizedAdsPrefKey = "racufwh";
    /**
     * Read only in onCreate, so a new choice made in the consent form reaches ad requests only
     * when the activity is created again.
     */
    private boolean personalizedAds;

    /**
     * Created while the activity is constructed on the UI thread, so runnables posted to it from
     * the progress thread can touch views.
     */
    private Handler uiHandler = new Handler();
    private Button continueButton;
    private TextView startText;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Incremented by the progress thread and read by the runnables it posts to the UI thread.
     */
    private int progress = 0;

    @Override
    public void onResume() {
        super.onResume();
        // A new ad loads only when none is held. The reference is cleared once an ad shows or fails
        // to show, so coming back to this screen fetches a fresh one.
        if(interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest;
        // Without personalization consent, the npa extra set to 1 asks AdMob for non-personalized
        // ads.
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else {
            adRequest = new AdRequest.Builder().build();
        }
        // The banner is loaded after either outcome, so the banner request always follows the
        // interstitial request.
        InterstitialAd.load(this,getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // The callback is set before the ad can be shown, so dismissal and show failure
                // both lead to continueAfterAd.
                interstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                continueAfterAd();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing here also means that when finish() shows the ad, the
                                // dismissal calls finish() again, which now sees null and really
                                // finishes.
                                interstitialAd = null;
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed ad is dropped, or finish() would try it again for ever.
                                interstitialAd = null;
                                continueAfterAd();
                            }
                        });
                loadBannerAd();
            }
        });
    }

    /**
     * Uses the same personalization rule as the interstitial request.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if(!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else {
            adRequest = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Hidden when no ad loads, so the banner leaves no empty space.
                bannerAdView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                bannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Uri uri;
        // Each link is opened in whatever app handles VIEW; if none does, the exception is caught
        // and ignored, and the item still counts as handled.
        if(id == R.id.menuPrivacyPolicy) {
            uri = Uri.parse(getString(R.string.privacyPolicyUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch(Exception exception) {}
        }
        else if(id == R.id.menuMoreApps) {
            uri = Uri.parse(getString(R.string.moreAppsUrl));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch(Exception exception) {}
        }
        else if (id == R.id.menuAdConsent) {
            try {
                // The form only rewrites the stored flag; ads already loaded keep their settings.
                showConsentForm();
            }
            catch(Exception exception) {}
        }
        return true;
    }

    private void showAdThenContinue() {
        // The banner is hidden before the interstitial or the next screen appears.
        bannerAdView.setVisibility(View.GONE);
        if(interstitialAd != null) {
            // The ad's callbacks continue the flow once it is dismissed or fails to show.
            interstitialAd.show(this);
        }
        else {
            continueAfterAd();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashLayout);
        bannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Defaults to true, so ads are requested as personalized until a choice is stored.
        personalizedAds = prefs.getBoolean(personalizedAdsPrefKey, true);

        ImageView imageView = findViewById(R.id.previewImage);
        Intent intent = getIntent();
        // The extra key is used as it stands; the value selects which asset image is shown.
        imageId = intent.getStringExtra("fdjso6voqdeq4");

        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // If the extra is missing, imageId is null and the path contains "null". Opening the asset
        // then fails and the image stays empty.
        imageView.setImageBitmap(loadAssetBitmap(SplashActivity.this,"Txwpqrlncepm4rabh/hgfjoswjqw"+ imageVariant + imageId +".jpg"));

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startText = findViewById(R.id.startText);
        continueButton = findViewById(R.id.continueButton);
        continueButton.setVisibility(View.INVISIBLE);

        // Counts the progress up to 100 at random steps, then reveals the continue button
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Waits 971 ms before counting. Each of the 100 steps then sleeps 8 to 332 ms
                // (nextInt(325) gives 0 to 324), so counting takes 0.8 to 33.2 seconds, about 17
                // seconds on average.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(325) + 8);
                    // The posted runnable reads progress when it runs, so a delayed update may
                    // show a later value than the step that posted it.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.percentSuffix));
                        }
                    });
                }
                // The handler's queue runs in order, so this runs only after every progress update
                // posted before it.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startText.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                        // The bar is not set again, so it stays at 100 while the counter and the
                        // text are replaced.
                        progress = 0;
                        progressText.setText(getString(R.string.loadingDone));
                    }
                });
            }
        };

        progressBar.setVisibility(View.VISIBLE);
        // Runs on its own thread because it sleeps between steps, which the UI thread must not do.
        new Thread(runnable).start();

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening MainActivity starts only after the interstitial is dismissed or fails,
                // or at once if no ad is held.
                nextIntent = new Intent(SplashActivity.this, MainActivity.class);
                openMainAfterAd = true;
                showAdThenContinue();
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened, and also when BitmapFactory cannot decode the
     * data.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;
        Resources resources = context.getResources();
        AssetManager assetManager = resources.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * After continue, MainActivity starts and this screen stays below it; otherwise finish() runs
     * and ends the screen once no ad is held.
     */
    private void continueAfterAd() {
        if(openMainAfterAd) {
            startActivity(nextIntent);
        }
        else {
            finish();
        }
    }

    /**
     * Shows a held ad before closing. With openMainAfterAd false, dismissal leads back here, and
     * because onAdShowedFullScreenContent cleared the ad, super.finish() runs the second time.
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        openMainAfterAd = false;
        if(interstitialAd != null) {
            interstitialAd.show(this);
        }
        else {
            super.finish();
        }
    }

    /**
     * Only the stored flag changes: a NON_PERSONALIZED or PERSONALIZED choice is written, while an
     * unknown status or a form error leaves it as it was.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        }
        catch(MalformedURLException e) {}
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withPersonalizedAdsOption()
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }
                    @Override
                    public void onConsentFormOpened() {
                    }
                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        if(consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(personalizedAdsPrefKey, false).commit();
                        }
                        if(consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(personalizedAdsPrefKey, true).commit();
                        }
                    }
                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                }).withNonPersonalizedAdsOption().build();
        consentForm.load();
    }

}
