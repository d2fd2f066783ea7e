/*
 * Shows a preview image picked by an intent extra and runs a two-stage fake progress bar on a
 * worker thread once Start is pressed. When it ends, Continue shows an interstitial ad and then
 * opens LoadingActivity2. The interstitial is requested on resume, and the banner request starts
 * once that load succeeds or fails. Both requests follow the personalized-ads flag, read in
 * onCreate from the preferences that the consent form writes. A one-time rating dialog appears
 * after a configured time. finish() also goes through the interstitial, so closing the screen can
 * show an ad first.
 */
package com.evvito.chainsaw_man_mod_pe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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

public class LoadingActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Written by the worker thread and read by Runnables posted to the UI thread; it counts 0 to
     * 100 in each stage and is reset between stages and by Continue.
     */
    private int progress = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, here the
     * main thread, so posted Runnables may touch views.
     */
    private Handler uiHandler = new Handler();
    private Button startButton;
    private Button continueButton;
    /**
     * nextIntent and launchNextOnClose decide what openNextOrFinish does once an ad closes:
     * Continue sets the flag to true, and finish() sets it to false.
     */
    private Intent nextIntent;
	private boolean launchNextOnClose;
    /**
     * Set only in onCreate, defaulting to true when no choice is stored; the consent form writes
     * the preference but not this field, so a new choice takes effect from the next onCreate.
     */
    private boolean personalizedAds;
    public static final String RATING_PREFS_NAME = "Fjixmur";
    /**
     * Seconds since the epoch, compared in onCreate with the ratingDialogStartTime resource.
     */
    long startTime;
    private static final String RATING_SHOWN_KEY = "areldvrus";
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    public static final String CONSENT_PREFS_NAME = "Yrpnvyb";
    private static final String PERSONALIZED_ADS_KEY = "racufwh";
    private ConsentForm consentForm;
    /**
     * imageVariant and imageId are joined into the asset file name of the preview image.
     */
    String imageId;
    String imageVariant = "1";

    @Override
    public void onResume() {
        super.onResume();
        // A null ad covers the first resume and any ad already shown or failed, so a resume with a
        // loaded, unshown ad does not reload it.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * In the non-personalized case, the "npa"="1" extra is passed to the AdMob adapter to ask for
     * non-personalized ads.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        InterstitialAd.load(this,getString(R.string.interstitialAdUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Once this is stored, showInterstitial and finish() show the ad instead of going
                // straight on.
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openNextOrFinish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed ad is dropped, or finish() would try it again for ever.
                        interstitialAd = null;
                        openNextOrFinish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing it once shown lets the next finish() reach super.finish() and
                        // makes the next resume load a new ad.
                        interstitialAd = null;
                    }
                });
                // The banner request starts from both callbacks, so it runs only after the
                // interstitial load has settled either way.
                loadBannerAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
                loadBannerAd();
            }
        });
    }

    /**
     * Builds its request by the same personalized rule as the interstitial.
     */
    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner stays hidden until an ad actually fills it, and it is removed again
                // on failure.
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                bannerAdView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
		
		// Each branch swallows its failure, for example the exception startActivity throws when no
		// app can open the link, so a tap does nothing.
		if (id == R.id.menuPrivacyPolicy) {
            String url = getString(R.string.privacyPolicyUrl);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            }
            catch(Exception e) {
             
            }
            return true;
        } else if (id == R.id.menuMoreApps) {
            String url = getString(R.string.moreAppsUrl);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            }
            catch(Exception e) {
                
            }
            
            return true;
        } else if (id == R.id.menuAdConsent) {
            try {
                showConsentForm();
            }
            catch(Exception e) {
                
            }
                return true;
        }

        // Returns true for any id, so no menu item is passed on to the superclass.
        return true;
    }

    /**
     * The banner is hidden before the full-screen ad; with no ad loaded, control goes straight on
     * to openNextOrFinish.
     */
    private void showInterstitial() {
        bannerAdView.setVisibility(View.GONE);

        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
        } else {
            openNextOrFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingLayout); //view in 'res' / 'layout'
        bannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences consent = getSharedPreferences(CONSENT_PREFS_NAME, Context.MODE_PRIVATE);
        personalizedAds = consent.getBoolean(PERSONALIZED_ADS_KEY, true);
        ImageView mainImageview = findViewById(R.id.previewImage);
        // With no extra, imageId is null and the concatenated path contains "null"; the asset then
        // fails to open, and setImageBitmap receives null.
        imageId = getIntent().getStringExtra("fdjso6voqdeq4");
        mainImageview.setAdjustViewBounds(true);
        mainImageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // For example, imageVariant "1" and imageId "5" give the file name hgfjoswjqw15.jpg in
        // that asset folder.
        Bitmap bitmap = loadAssetBitmap(this, "Txwpqrlncepm4rabh/hgfjoswjqw" + imageVariant + imageId + ".jpg");
        mainImageview.setImageBitmap(bitmap);
        startTime = System.currentTimeMillis() / 1000;
        progressBar = findViewById(R.id.progressBar); //id in 'layout' xml file
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        continueButton.setVisibility(View.INVISIBLE);
        // The resource must parse as a long, or Long.parseLong throws NumberFormatException out of
        // onCreate; the dialog can appear only after that moment.
        if (startTime > Long.parseLong(getString(R.string.ratingDialogStartTime))) {
            showRatingDialog();
        }
        // Simulated two-stage progress with random delays, then the continue button appears
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The worker thread sleeps, not the UI thread, so the screen stays responsive
                // during these pauses.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random r = new Random();

                    progress = progress + 1;
                    // nextInt(345) gives 0 to 344, so each step waits 8 to 352 ms and the 100
                    // steps take about 0.8 to 35 seconds.
                    SystemClock.sleep(r.nextInt(345) + 8);
                    // Each posted Runnable reads progress when it runs, not when it was posted, so
                    // the text can repeat or skip values.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress)+getString(R.string.firstStageSuffix));
                        }
                    });
                }
                // Reset here, so the second loop starts from 0 however late the UI thread runs.
                progress = 0;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.firstStageDoneText));

                    }
                });
                SystemClock.sleep(1233);
                while (progress < 100) {
                    Random r = new Random();

                    progress = progress + 1;
                    // nextInt(198) gives 0 to 197, so each step waits 5 to 202 ms and this stage
                    // takes about 0.5 to 20 seconds.
                    SystemClock.sleep(r.nextInt(198) + 5);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress)+getString(R.string.secondStageSuffix));
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        // Reset on the UI thread after both loops have finished, so the next run
                        // starts from 0.
                        progress = 0;
                        progressText.setText(getString(R.string.secondStageDoneText));

                    }
                });
            }
        };
        startButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Start disables itself, so only one worker thread runs at a time; only Continue
                // enables it again.
                startButton.setEnabled(false);
                new Thread(progressRunnable).start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // The intent and the flag must be set before showInterstitial, because the ad's
                // dismissal callback reads them to open LoadingActivity2 with the same imageId.
                nextIntent = new Intent(LoadingActivity.this, LoadingActivity2.class);
				launchNextOnClose = true;
                nextIntent.putExtra("fdjso6voqdeq4", imageId);
                showInterstitial();
            }
        });

    }

    /**
     * The flag is written after the try block, so the dialog is offered at most once, even when
     * building or showing it threw.
     */
    private void showRatingDialog() {
        SharedPreferences ratingPreferences = getSharedPreferences(RATING_PREFS_NAME, Context.MODE_PRIVATE);
        if (!ratingPreferences.getBoolean(RATING_SHOWN_KEY, false)) {
            try{LayoutInflater linf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final AlertDialog.Builder inAlert = new AlertDialog.Builder(LoadingActivity.this);
                View inflatedLayout= linf.inflate(R.layout.dialog_rating, null);
                final RatingBar ratingBar = inflatedLayout.findViewById(R.id.ratingBar);
                // The dialog has only a positive button, so that button is the single way to close
                // it.
                inAlert.setCancelable(false); //the dialog can only be left through its button
                inAlert.setPositiveButton(getString(R.string.rateButtonText), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // getRating returns a float, so 3 or less, including 0, shows a toast,
                        // while 3.5 or more opens the store page.
                        if (ratingBar.getRating() <= 3) {
                            Toast.makeText(LoadingActivity.this, getString(R.string.lowRatingMessage), Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // The market: scheme needs a store app; when none handles it, the
                                // catch falls back to the web address of the same package.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                            }
                        }
                    }
                });
                inAlert.setView(inflatedLayout);
                inAlert.setTitle(getString(R.string.rateDialogTitle));
                inAlert.show();}
            catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = ratingPreferences.edit();
            editor.putBoolean(RATING_SHOWN_KEY, true);
            // commit() writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
    }

    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it; callers pass
     * that straight to the ImageView.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath)
    {

        AssetManager assetManager = context.getResources().getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(assetPath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * With launchNextOnClose true, the next screen starts and this activity stays on the back
     * stack.
     */
    private void openNextOrFinish() {
        if (launchNextOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Closing the screen shows a loaded interstitial first, and its dismissal comes back here
     * through openNextOrFinish. The second pass reaches super.finish() because the ad's callbacks
     * have cleared interstitialAd by then.
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
		// Clearing the flag here makes a later ad dismissal call finish() again instead of opening
		// the next screen, even after Continue had set it.
		launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
        } else {
            super.finish();
        }
    }

    /**
     * If the privacy URL is malformed, privacyUrl stays null and is passed to the builder as is.
     */
    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
        } catch (MalformedURLException e) {
        }
        // The form loads asynchronously and is shown from onConsentFormLoaded, so the consentForm
        // field is assigned before that callback can use it.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Only the two explicit choices are stored; any other status leaves the
                        // preference unchanged, and onCreate then reads its value or the default
                        // of true.
                        if ((consentStatus.equals(ConsentStatus.NON_PERSONALIZED))) {
                            SharedPreferences consentPrefs = LoadingActivity.this.getSharedPreferences(CONSENT_PREFS_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorConsent = consentPrefs.edit();
                            editorConsent.putBoolean(PERSONALIZED_ADS_KEY, false).commit();
                        }

                        if ((consentStatus.equals(ConsentStatus.PERSONALIZED))) {
                            SharedPreferences consentPrefs = LoadingActivity.this.getSharedPreferences(CONSENT_PREFS_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorConsent = consentPrefs.edit();
                            editorConsent.putBoolean(PERSONALIZED_ADS_KEY, true).commit();
                        }
                    }
                    
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.
                    }
                })
                .withNonPersonalizedAdsOption()
                .withPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

}
