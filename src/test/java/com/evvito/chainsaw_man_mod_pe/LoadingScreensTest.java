/*
 * Covers the two loading screens that a chapter passes through before DetailActivity, the rating
 * dialog that the first loading screen opens, and how back waits on an interstitial. Each loading
 * screen has a start button that disables itself and a continue button that appears when its
 * progress ends. Continue shows the interstitial before it hands the chapter extra on. Image
 * checks compare pixels against bitmaps loaded through LoadingActivity.loadAssetBitmap, so they
 * test the chosen file rather than any image.
 */
package com.evvito.chainsaw_man_mod_pe;

import static com.evvito.chainsaw_man_mod_pe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreensTest {

    /** Runs a loading screen's two stages and presses Continue; returns what opens next. */
    private static Intent runAndContinue(Activity screen, String doneText) throws InterruptedException {
        View startButton = screen.findViewById(R.id.startButton);
        View continueButton = screen.findViewById(R.id.continueButton);
        startButton.performClick();
        // Checked before any idle, so the click itself must disable the button.
        assertFalse(startButton.isEnabled());
        idleUntil(() -> continueButton.getVisibility() == View.VISIBLE);
        assertEquals(doneText, ((TextView) screen.findViewById(R.id.progressText)).getText().toString());
        continueButton.performClick();
        // Lets the interstitial's posted show and dismiss run, and only then is the next screen
        // started.
        idle();
        return nextStarted();
    }

    /**
     * DetailActivity sets a bare ImageView as its content, so it is the content frame's only
     * child.
     */
    private static Bitmap detailImage(Activity detailScreen) {
        return shownImage((ImageView) ((ViewGroup) detailScreen.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void chapterFourGoesThroughBothLoadingScreensToItsDetailImage() throws Exception {
        LoadingActivity first = open(LoadingActivity.class, "4");
        assertNotNull(shownImage(first.findViewById(R.id.previewImage)));
        Intent second = runAndContinue(first, "Installed");
        assertEquals(LoadingActivity2.class.getName(), second.getComponent().getClassName());

        // Built from the very intent the first screen started, so the chapter extra arrives
        // exactly as it does in the app.
        LoadingActivity2 loading2 = Robolectric.buildActivity(LoadingActivity2.class, second).setup().get();
        // sameAs compares pixels, so the second screen must show the variant 2 image of chapter 4.
        assertTrue(LoadingActivity.loadAssetBitmap(loading2, "Txwpqrlncepm4rabh/hgfjoswjqw24.jpg")
                .sameAs(shownImage(loading2.findViewById(R.id.previewImage))));
        Intent detail = runAndContinue(loading2, "Finished");
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The chapter must survive both hops, from LoadingActivity to LoadingActivity2 and on to
        // DetailActivity.
        assertEquals("4", detail.getStringExtra(CHAPTER_EXTRA));

        Activity detailScreen = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertTrue(LoadingActivity.loadAssetBitmap(detailScreen, "Txwpqrlncepm4rabh/hgfjoswjqw34.jpg")
                .sameAs(detailImage(detailScreen)));
    }

    @Test
    public void detailScreenWithoutAChapterShowsNoImage() {
        // A null chapter names no asset, so the view holds a drawable with no bitmap and
        // shownImage returns null.
        assertNull(detailImage(open(DetailActivity.class, null)));
    }

    private static AlertDialog rate(int stars) {
        open(LoadingActivity.class, "1");
        // The first loading screen brings up the rating dialog during setup, with no idle needed;
        // the stars are set on its RatingBar before the positive button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void highRatingOpensTheStorePageAndTheDialogNeverShowsAgain() {
        // 4 stars reaches the store while 3 only thanks, so the cut lies between them.
        AlertDialog dialog = rate(4);
        assertEquals(Uri.parse("market://details?id=com.evvito.chainsaw_man_mod_pe"), nextStarted().getData());
        open(LoadingActivity.class, "1");
        // The same dialog object means that reopening built none, so the rating was remembered.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void highRatingOpensTheWebPageWhenNothingHandlesTheStoreLink() {
        // With activity checking on, only intents that something resolves can start: the market
        // link has no handler, while the web intent registered below has one.
        shadowOf(app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evvito.chainsaw_man_mod_pe"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        rate(5);
        assertEquals(web.getData(), nextStarted().getData());
    }

    @Test
    public void lowRatingOnlyThanks() {
        rate(3);
        assertEquals("Thank you for your rating", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void backShowsALoadedInterstitialBeforeTheScreenCloses() {
        for (Class<? extends Activity> screen : new Class[] {SplashActivity.class, LoadingActivity.class, LoadingActivity2.class}) {
            Activity activity = open(screen, "2");
            idle();
            // Back ends in the screen's finish() (Robolectric's back closes without calling it).
            activity.finish();
            // A loaded interstitial defers finish() until its posted dismiss runs.
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            idle();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void backClosesTheScreenWhenTheInterstitialFailsToShow() {
        // All screens are opened and idled while online so each loads its interstitial; the
        // network is cut only afterwards, so each show fails.
        Activity[] screens = {open(SplashActivity.class, "2"), open(LoadingActivity.class, "2"), open(LoadingActivity2.class, "2")};
        idle();
        cutNetwork();
        for (Activity screen : screens) {
            screen.finish();
            // A screen that keeps its failed ad tries it again for ever, so the wait has an end.
            for (int i = 0; i < 10 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
