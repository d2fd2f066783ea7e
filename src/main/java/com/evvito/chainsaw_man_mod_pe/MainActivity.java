/*
 * Shows a list of chapters whose buttons open LoadingActivity with the chapter number, with an
 * interstitial ad in front when one is ready, plus a banner ad and a menu for links and ad
 * consent. onResume starts an interstitial load while a loading panel hides the list, and either
 * outcome reveals the list and then starts the banner load. A click stores the target intent in
 * launchIntent and calls showInterstitialAd, which either shows the ad or starts the intent at
 * once; when an ad is shown, its dismiss or show-failure callback starts the stored intent later.
 * The personalized-ads flag read from shared preferences in onCreate sets the request extras for
 * both ad loads, and the consent form writes that same preference.
 */
package com.evvito.chainsaw_man_mod_pe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

	/**
	 * Hidden whenever a chapter is opened and made visible again only when a banner load succeeds.
	 */
	private AdView bannerAd;
	private ConsentForm consentForm;

	/**
	 * When false, both loaders add the non-personalized extra to their requests.
	 */
	private boolean personalizedAds;

	/**
	 * Non-null only between a successful load and the moment the ad is shown or fails to show;
	 * onResume starts a new load whenever it is null.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Written by every chapter click just before showInterstitialAd; the ad callbacks read it
	 * later, so a click must store it before anything can start it.
	 */
	private Intent launchIntent;

	private LinearLayout adLayout;
	private LinearLayout loadingLayout;

	public static final String PREFS_NAME = "Yrpnvyb";
	private static final String adsConsentPrefKey = "racufwh";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		setTheme(R.style.AppTheme);

		bannerAd = findViewById(R.id.bannerAdView);

		// This file and key are also used when the consent choice is saved.
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// A missing key reads as true, so ads stay personalized until a non-personalized choice
		// has been saved.
		personalizedAds = prefs.getBoolean(adsConsentPrefKey, true);

		adLayout = findViewById(R.id.adLayoutId);
		loadingLayout = findViewById(R.id.loadingLayoutId);

		ImageButton chapterButton1 = findViewById(R.id.chapter1ImageButton);
		TextView label1 = findViewById(R.id.chapter1Label);
		// Gives a label of the form prefix + " # 1", with the number matching the chapter's
		// buttons.
		label1.setText(getString(R.string.chapterLabelPrefix) + " # 1");

		chapterButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				// Each chapter has an image button and a text button that set the same extra, so
				// both open the same chapter; the value is the chapter number as a string, "1"
				// here through "6" for the last pair.
				launchIntent.putExtra("fdjso6voqdeq4", "1");
				showInterstitialAd();
			}
		});

		Button chapterButton1b = findViewById(R.id.chapter1Button);

		chapterButton1b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "1");
				showInterstitialAd();
			}
		});

		ImageButton chapterButton2 = findViewById(R.id.chapter2ImageButton);
		TextView label2 = findViewById(R.id.chapter2Label);
		label2.setText(getString(R.string.chapterLabelPrefix) + " # 2");

		chapterButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "2");
				showInterstitialAd();
			}
		});

		Button chapterButton2b = findViewById(R.id.chapter2Button);

		chapterButton2b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "2");
				showInterstitialAd();
			}
		});

		ImageButton chapterButton3 = findViewById(R.id.chapter3ImageButton);
		TextView label3 = findViewById(R.id.chapter3Label);
		label3.setText(getString(R.string.chapterLabelPrefix) + " # 3");

		chapterButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "3");
				showInterstitialAd();
			}
		});

		Button chapterButton3b = findViewById(R.id.chapter3Button);

		chapterButton3b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "3");
				showInterstitialAd();
			}
		});

		ImageButton chapterButton4 = findViewById(R.id.chapter4ImageButton);
		TextView label4 = findViewById(R.id.chapter4Label);
		label4.setText(getString(R.string.chapterLabelPrefix) + " # 4");

		chapterButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "4");
				showInterstitialAd();
			}
		});

		Button chapterButton4b = findViewById(R.id.chapter4Button);

		chapterButton4b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "4");
				showInterstitialAd();
			}
		});

		ImageButton chapterButton5 = findViewById(R.id.chapter5ImageButton);
		TextView label5 = findViewById(R.id.chapter5Label);
		label5.setText(getString(R.string.chapterLabelPrefix) + " # 5");

		chapterButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "5");
				showInterstitialAd();
			}
		});

		Button chapterButton5b = findViewById(R.id.chapter5Button);

		chapterButton5b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "5");
				showInterstitialAd();
			}
		});

		ImageButton chapterButton6 = findViewById(R.id.chapter6ImageButton);
		TextView label6 = findViewById(R.id.chapter6Label);
		label6.setText(getString(R.string.chapterLabelPrefix) + " # 6");

		chapterButton6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "6");
				showInterstitialAd();
			}
		});

		Button chapterButton6b = findViewById(R.id.chapter6Button);

		chapterButton6b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent = new Intent(MainActivity.this, LoadingActivity.class);
				launchIntent.putExtra("fdjso6voqdeq4", "6");
				showInterstitialAd();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		// An ad that was loaded but not yet shown is kept, so returning to this screen reuses it
		// instead of covering the list with the loading panel again.
		if (interstitialAd == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);
			loadInterstitialAd();
		}
	}


	private void showInterstitialAd() {

		// Hidden before leaving the screen; only the banner listener's onAdLoaded makes it visible
		// again.
		bannerAd.setVisibility(View.GONE);

		// With no ad ready, because it is still loading or failed, the chapter opens at once and
		// the click never waits on the ad network.
		if (interstitialAd != null) {
			interstitialAd.show(MainActivity.this);
		} else {
			startLaunchIntent();
		}

	}

	private void startLaunchIntent() {
		// Every caller runs after a click has set launchIntent, since the ad callbacks fire only
		// for an ad shown from showInterstitialAd.
		startActivity(launchIntent);
	}

	private void loadInterstitialAd() {

		AdRequest adRequest;
		// The same request-building branch appears in loadBannerAd, so a change to the consent
		// extras must be made in both places.
		if (!personalizedAds) {
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			adRequest = new AdRequest.Builder()
					.build();
		}

		// Both outcomes swap the loading panel for the list and then call loadBannerAd, so the
		// banner request starts only after the interstitial request has finished.
		InterstitialAd.load(this,getString(R.string.interstitialAdUnitId),adRequest,new InterstitialAdLoadCallback(){
			@Override
			public void onAdLoaded(InterstitialAd ad)
			{
				adLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
					@Override
					public void onAdDismissedFullScreenContent()
					{
						// Dismissal continues to the chapter the user picked; the field was
						// already cleared when the ad was shown.
						startLaunchIntent();
					}

					@Override
					public void onAdShowedFullScreenContent()
					{
						// An interstitial is shown only once, so it is dropped here and the
						// onResume after the chapter closes loads the next one.
						interstitialAd = null;
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError error)
					{
						// A failed ad is dropped, so the next onResume loads a fresh one.
						interstitialAd = null;
						startLaunchIntent();
					}
				});

				loadBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error)
			{
				adLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				// Leaving the field null makes clicks open chapters directly and lets the next
				// onResume try another load.
				interstitialAd = null;
				loadBannerAd();
			}
		});
	}

	private void loadBannerAd() {

		AdRequest adRequest;
		if (!personalizedAds) {
			// Request non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		} else {
			adRequest = new AdRequest.Builder()
					.build();
		}

		bannerAd.loadAd(adRequest);
		// The listener is attached on every call, so each new banner load replaces the previous
		// listener.
		bannerAd.setAdListener(new AdListener(){
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError)
			{
				// A failed banner takes no space on the screen.
				bannerAd.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded()
			{
				bannerAd.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated items are handled by id in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.mainMenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		String url;
		Intent i;

		// Both link cases open a string resource URL with ACTION_VIEW; any exception from
		// startActivity, such as no app able to handle the link, is caught and ignored, and the
		// screen stays as it is.
		switch (item.getItemId()) {
			case R.id.menuPrivacyPolicy:
				url = getString(R.string.privacyPolicyUrl);
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(i);
				}
				catch(Exception e){
				}
				break;
			case R.id.menuMoreApps:
				url = getString(R.string.moreAppsUrl);
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				try {
					startActivity(i);
				}
				catch(Exception e){
				}
				break;
			case R.id.menuAdConsent:
				try {
					// Exceptions raised while building or loading the form are caught here as
					// well.
					showConsentForm();
				}
				catch(Exception e){
				}
				break;
		}

		// Returns true for every item, including ids that match no case.
		return true;
	}

	private void showConsentForm() {

		URL privacyUrl = null;

		try {
			// If the string is not a valid URL, privacyUrl stays null.
			privacyUrl = new URL(getString(R.string.privacyPolicyUrl));
		} catch (MalformedURLException e) {
		}
		// The form offers both personalized and non-personalized choices and is shown only after
		// its asynchronous load finishes, from onConsentFormLoaded.
		consentForm = new ConsentForm.Builder(MainActivity.this, privacyUrl)
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						consentForm.show();
					}

					@Override
					public void onConsentFormOpened() {
					}

					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus, Boolean userPrefersAdFree) {

						// Only the two explicit choices write the flag, so any other status leaves
						// the stored value as it was. commit writes synchronously. personalizedAds
						// is not updated here, so the new choice applies to requests built after
						// the next onCreate.
						if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED))
						{
							SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
							sp.edit().putBoolean(adsConsentPrefKey, false).commit();
						}
						if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
							sp.edit().putBoolean(adsConsentPrefKey, true).commit();
						}
					}

					@Override
					public void onConsentFormError(String errorDescription) {
					}
				})
				.build();
		// Starts the asynchronous fetch; the form is shown later from onConsentFormLoaded.
		consentForm.load();
	}
}
