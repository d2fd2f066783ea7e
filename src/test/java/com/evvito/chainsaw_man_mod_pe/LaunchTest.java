/*
 * Starts the launcher screens through the manifest. The consent screen asks for the ad choice
 * once, stores it as a boolean in the app's preferences and hands on to the chapter list. The
 * splash screen's progress runs to 100 before its continue button appears. Every path that ends
 * without a choice or without a network must leave non-personalised ads stored.
 */
package com.evvito.chainsaw_man_mod_pe;

import static com.evvito.chainsaw_man_mod_pe.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts each launcher entry of the manifest, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void consentFormStoresTheChoiceOpensTheListAndIsSkippedNextTime() throws Exception {
        Activity consent = launch("ConsentActivity");
        idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The negative button is the stub form's non-personalised option.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The default is true, so this passes only if false was actually written.
        assertFalse(adChoice().getBoolean(PERSONALISED_ADS_KEY, true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        launch("ConsentActivity");
        idle();
        // A stored choice means no new form is built on the second launch, so the latest dialog is
        // still the first one.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void consentFormClosedWithoutAChoiceFallsBackToNonPersonalisedAds() throws Exception {
        Activity consent = launch("ConsentActivity");
        idle();
        // Back cancels the stub form, which reports UNKNOWN, and the app must still store
        // non-personalised.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertFalse(adChoice().getBoolean(PERSONALISED_ADS_KEY, true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void consentWithoutNetworkFallsBackToNonPersonalisedAds() throws Exception {
        cutNetwork();
        // Storing true first means the assertion proves that the failed update overwrote it.
        adChoice().edit().putBoolean(PERSONALISED_ADS_KEY, true).commit();
        launch("ConsentActivity");
        idle();
        // Without a network the info update fails, so no form is ever built.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(adChoice().getBoolean(PERSONALISED_ADS_KEY, true));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashCountsToAHundredThenContinuesThroughTheInterstitial() throws Exception {
        Activity splash = launch("SplashActivity");
        assertNull(shownImage(splash.findViewById(R.id.previewImage)));
        View continueButton = splash.findViewById(R.id.continueButton);
        // The progress is posted from a worker thread, so a single idle is not enough; idleUntil
        // sleeps between rounds.
        idleUntil(() -> continueButton.getVisibility() == View.VISIBLE);
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Loading done", ((TextView) splash.findViewById(R.id.progressText)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.startText).getVisibility());

        continueButton.performClick();
        // Continue is held back until the interstitial's posted show and dismiss have run.
        assertNull("the interstitial shows first", nextStarted());
        idle();
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
