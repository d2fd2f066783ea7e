/*
 * Robolectric tests for the chapter list in MainActivity. The list stays hidden behind a loading
 * layout until the stub SDK's posted answers run. The first chapter click shows the interstitial,
 * and the chapter opens only after it is dismissed. Later clicks, and every click once loading has
 * failed, open the chapter at once. The banner request must follow the stored ad choice on every
 * ad screen. The stub answers wait on the main looper, so the steps depend on where idle() is
 * called.
 */
package com.evvito.chainsaw_man_mod_pe;

import static com.evvito.chainsaw_man_mod_pe.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {
    /**
     * One row per chapter, holding its label, image button and plain button; row n-1 holds chapter
     * n, which the loop relies on.
     */
    private static final int[][] CHAPTER_VIEWS = {
            {R.id.chapter1Label, R.id.chapter1ImageButton, R.id.chapter1Button},
            {R.id.chapter2Label, R.id.chapter2ImageButton, R.id.chapter2Button},
            {R.id.chapter3Label, R.id.chapter3ImageButton, R.id.chapter3Button},
            {R.id.chapter4Label, R.id.chapter4ImageButton, R.id.chapter4Button},
            {R.id.chapter5Label, R.id.chapter5ImageButton, R.id.chapter5Button},
            {R.id.chapter6Label, R.id.chapter6ImageButton, R.id.chapter6Button}};

    /**
     * The chapter travels as a string such as "3", not as an int.
     */
    private static void assertOpensChapter(String chapter, Intent started) {
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(chapter, started.getStringExtra(CHAPTER_EXTRA));
    }

    @Test
    public void chaptersShowAfterTheInterstitialLoadsAndOpenAfterItCloses() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        View chapters = list.findViewById(R.id.adLayoutId);
        assertEquals(View.GONE, chapters.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.loadingLayoutId).getVisibility());
        // Runs the posted initialisation and ad answers; with a network the interstitial loads,
        // which reveals the list and the banner.
        idle();
        assertEquals(View.VISIBLE, chapters.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.loadingLayoutId).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.bannerAdView).getVisibility());

        list.findViewById(R.id.chapter3Button).performClick();
        // A null here proves the click was held back for the interstitial; the next idle runs the
        // stub's show and dismiss, and only then is the chapter started.
        assertNull("the interstitial shows first", nextStarted());
        idle();
        assertOpensChapter("3", nextStarted());

        // The interstitial has been shown; every button now opens its own chapter at once.
        for (int n = 1; n <= 6; n++) {
            int[] views = CHAPTER_VIEWS[n - 1];
            assertEquals("Chapter # " + n, ((TextView) list.findViewById(views[0])).getText().toString());
            // Both the image button and the plain button of a row must open the same chapter.
            list.findViewById(views[1]).performClick();
            assertOpensChapter(String.valueOf(n), nextStarted());
            list.findViewById(views[2]).performClick();
            assertOpensChapter(String.valueOf(n), nextStarted());
        }
    }

    @Test
    public void failedLoadsRevealTheChaptersHideTheBannerAndClicksOpenAtOnce() {
        // With no active network every stub answer fails, yet the list must still appear after
        // idling.
        cutNetwork();
        MainActivity list = open(MainActivity.class, null);
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.adLayoutId).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bannerAdView).getVisibility());
        // No interstitial loaded, so the chapter opens without idling.
        list.findViewById(R.id.chapter1ImageButton).performClick();
        assertOpensChapter("1", nextStarted());
    }

    @Test
    public void everyScreenAsksForNonPersonalisedAdsOnlyWhenThatIsStored() {
        for (boolean personalised : new boolean[] {true, false}) {
            // Written before the screens open, because each screen reads the choice when it builds
            // its banner request; the stub banner records the result in its content description.
            adChoice().edit().putBoolean(PERSONALISED_ADS_KEY, personalised).commit();
            for (Class<?> screen : AD_SCREENS) {
                Activity activity = open(screen.asSubclass(Activity.class), "1");
                idle();
                assertEquals(screen.getSimpleName(), personalised ? "Personalised ad" : "Non-personalised ad",
                        activity.findViewById(R.id.bannerAdView).getContentDescription());
            }
        }
    }
}
