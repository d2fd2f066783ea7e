/*
 * Shows a preview image for the chosen item, runs a two-stage fake progress count on a worker
 * thread, then shows a continue button that plays an interstitial ad before opening DetailActivity
 * with the same item id. Interstitial and banner ads are loaded on resume, with non-personalized
 * requests when the stored consent choice says so. The launchNextOnClose flag is shared between
 * the continue path and finish(): both show the held interstitial if one exists, and the ad's
 * dismiss callback calls proceedAfterAd, which either starts the next screen or finishes. The
 * options menu opens policy and app links and the ad consent form, whose answer is saved in shared
 * preferences.
 */
package com.evvito.chainsaw_man_mod_pe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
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

public class LoadingActivity2 extends AppCompatActivity {
    private Handler uiHandler = new Handler();
    private TextView progressText;
    private Button continueButton;
    private Button startButton;
    private int progress = 0;
    private ProgressBar progressBar;
    private Intent nextIntent;
    String imageId;
    String imageVariant = "2";
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    private ConsentForm consentForm;
    public static final String PREFS_NAME = "Yrpnvyb";
    private static final String PERSONALIZED_PREF_KEY = "racufwh";
    /**
     * Set true only by the continue button and cleared by finish(), so after an ad closes
     * proceedAfterAd opens DetailActivity in the first case and finishes in the second.
     */
    private boolean launchNextOnClose;
    /**
     * Read only in onCreate, so a consent choice saved later applies once the activity is created
     * again.
     */
    private boolean personalizedAds;

    @Override
    public void onResume() {
        super.onResume();
        // Only reloads when no ad is held, which is the case after one has been shown, failed to
        // show or failed to load.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * On load success the ad is kept and given callbacks; the banner is requested after the
     * interstitial request ends, whether it succeeded or failed.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" marks the request as non-personalized for the ads
            // adapter.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        InterstitialAd.load(this,
                getString(R.string.interstitialAdUnitId),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called after every shown ad is closed: leads to DetailActivity
                                // when the continue button started it, otherwise back into
                                // finish(), which now finds no ad and closes the activity.
                                proceedAfterAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad shows, so a later finish() or onResume
                                // does not reuse an ad that was already used.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed ad is dropped, or finish() would try it again for ever.
                                interstitialAd = null;
                                proceedAfterAd();
                            }
                        });
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        loadBannerAd();
                    }
                });
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        bannerAdView.loadAd(adRequest);
        // The banner stays hidden or shown according to the latest load result; showInterstitialAd
        // and finish() hide it again.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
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
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.mainMenu, menu);
        // Returning true makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        
        if (itemId == R.id.menuPrivacyPolicy) {
            String privacyUrl = getString(R.string.privacyPolicyUrl);
        	Uri uri = Uri.parse(privacyUrl);
        	
        	try {
            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
			} catch (Exception e) {
				// Ignored when no app can open the link
			}
        }
        
        if (itemId == R.id.menuMoreApps) {
            String moreAppsUrl = getString(R.string.moreAppsUrl);
        	Uri uri = Uri.parse(moreAppsUrl);
        	
        	try {
            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
			} catch (Exception e) {
				// Ignored when no app can open the link
			}
        }
        
        if (itemId == R.id.menuAdConsent) {
            try {
            	showConsentForm();
			} catch (Exception e) {
				// Ignored when the consent form cannot be shown
			}
        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    /**
     * Falls back to proceedAfterAd at once when no ad has loaded, so the user is never left
     * waiting on an ad.
     */
    private void showInterstitialAd() {
        bannerAdView.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            proceedAfterAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingLayout);
        bannerAdView = findViewById(R.id.bannerAdView);
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With no stored choice yet, ads are personalized.
        personalizedAds = prefs.getBoolean(PERSONALIZED_PREF_KEY, true);

        ImageView previewImage = findViewById(R.id.previewImage);
        // The same extra key is used again when forwarding the id to DetailActivity.
        imageId = getIntent().getStringExtra("fdjso6voqdeq4");
        previewImage.setAdjustViewBounds(true);
        previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The asset name is the prefix, then the variant and then the id; for example an id of "7"
        // gives a name ending in "27.jpg". A null id gives "null" in the name, the asset is not
        // found and the image is cleared.
        previewImage.setImageBitmap(loadAssetBitmap(this, "Txwpqrlncepm4rabh/hgfjoswjqw" + imageVariant + imageId + ".jpg"));

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        startButton = findViewById(R.id.startButton);
        continueButton = findViewById(R.id.continueButton);
        // Kept hidden until the worker thread's last posted step shows it.
        continueButton.setVisibility(View.INVISIBLE);

        // Runs two simulated loading stages with random delays, then shows the continue button
        final Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                // Each stage does 100 steps; the first waits 8 to 347 ms per step after a 971 ms
                // pause, so it lasts about 1.8 to 35.7 seconds.
                SystemClock.sleep(971);
                while (progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(340)+8);
                    // Each posted update reads progress when it runs on the UI thread, not when it
                    // was posted.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.firstStageSuffix));
                        }
                    });
                }
                // Reset here, so the second loop counts 100 steps however late the UI thread runs.
                progress = 0;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(getString(R.string.firstStageDoneText));
                    }
                });
                SystemClock.sleep(1233);
                // The second stage waits 5 to 211 ms per step after a 1233 ms pause.
                while (progress < 100) {
                    Random rand = new Random();
                    progress++;
                    SystemClock.sleep(rand.nextInt(207)+5);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progress);
                            progressText.setText(String.valueOf(progress) + getString(R.string.secondStageSuffix));
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        continueButton.setVisibility(View.VISIBLE);
                        // Clears progress again on the UI thread once both stages have finished.
                        progress = 0;
                        progressText.setText(getString(R.string.finishedText));
                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Disabled so only one progress thread runs at a time; the continue button enables
                // it again.
                startButton.setEnabled(false);
                Thread thread = new Thread(progressTask);
                thread.start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.setEnabled(true);
                progress = 0;
                progressBar.setVisibility(View.INVISIBLE);
                continueButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                // nextIntent and the flag are set before the ad is shown because the ad's dismiss
                // callback reads them.
                nextIntent = new Intent(LoadingActivity2.this, DetailActivity.class);
                launchNextOnClose = true;
                nextIntent.putExtra("fdjso6voqdeq4", imageId);
                showInterstitialAd();
            }
        });
    }

    /**
     * Returns null when the asset cannot be opened, as well as when BitmapFactory cannot decode
     * it.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName){
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap=null;
        try {
            InputStream is = assets.open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * When the next screen is started this activity stays open, so returning to it shows the reset
     * start state.
     */
    private void proceedAfterAd() {
        if (launchNextOnClose) {
            startActivity(nextIntent);
        } else {
            finish();
        }
    }

    /**
     * Closing is delayed while an ad is held: the ad is shown first, and its dismiss callback
     * comes back here once the ad field has been cleared, and only then does the activity really
     * close.
     */
    @Override
    public void finish() {
        bannerAdView.setVisibility(View.GONE);
        // Cleared so the ad's dismiss callback closes the activity instead of opening
        // DetailActivity.
        launchNextOnClose = false;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.finish();
        }
    }
    
    private void showConsentForm() { 
    	
        // Stays null if the policy string is not a valid URL, and is passed to the builder as it
        // is.
        URL privacyUrl = null; 
        try { 
            privacyUrl = new URL(getString(R.string.privacyPolicyUrl)); 
        } catch (MalformedURLException e) { 
        }
    
        consentForm = new ConsentForm.Builder(this, privacyUrl)   
        .withListener(new ConsentFormListener() { 
            @Override
            public void onConsentFormLoaded() {        
                //Consent form loaded successfully.    
                consentForm.show();     
            } 
    
            @Override 
            public void onConsentFormOpened() {         
                //Consent form was displayed. 
            }
    
            @Override 
            public void onConsentFormClosed( 
                    ConsentStatus consentStatus, Boolean userPrefersAdFree) {    
                // Only the two explicit choices are saved; any other status leaves the stored
                // value, and the current ad setting, unchanged.
                if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {   
                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_PREF_KEY, false).commit();
                }
                if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {   
                    getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PERSONALIZED_PREF_KEY, true).commit();
                }
                //Consent form was closed.  
            }        

            @Override
            public void onConsentFormError(String errorDescription) {   
            //Consent form error.  
            }
        })
        .withPersonalizedAdsOption()  
        .withNonPersonalizedAdsOption()   
        .build();
    
        consentForm.load();
    } 
}
