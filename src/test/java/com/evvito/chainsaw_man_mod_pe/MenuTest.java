/*
 * Checks the options menu that every ad screen shares: three items, two links opened as view
 * intents, and an ad choice item that reopens the consent form and stores the new choice. It also
 * checks that a link no activity can handle is dropped without closing the screen.
 */
package com.evvito.chainsaw_man_mod_pe;

import static com.evvito.chainsaw_man_mod_pe.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void everyScreenOpensTheLinksAndStoresTheAdChoice() {
        for (Class<?> screen : AD_SCREENS) {
            Activity activity = open(screen.asSubclass(Activity.class), "1");
            idle();
            Menu menu = new RoboMenu(activity);
            // The screen's own onCreateOptionsMenu fills the RoboMenu, so its item count can be
            // read.
            activity.onCreateOptionsMenu(menu);
            assertEquals(screen.getSimpleName(), 3, menu.size());

            shadowOf(activity).clickMenuItem(R.id.menuPrivacyPolicy);
            assertEquals(Uri.parse("https://example.com/privacy"), nextStarted().getData());
            shadowOf(activity).clickMenuItem(R.id.menuMoreApps);
            assertEquals(Uri.parse("https://example.com/apps"), nextStarted().getData());

            // Storing true first means a later false proves that the form's choice was saved.
            adChoice().edit().putBoolean(PERSONALISED_ADS_KEY, true).commit();
            shadowOf(activity).clickMenuItem(R.id.menuAdConsent);
            // The form appears only after the stub's posted info update and form load run.
            idle();
            AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
            form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(screen.getSimpleName(), adChoice().getBoolean(PERSONALISED_ADS_KEY, true));
        }
    }

    @Test
    public void aLinkThatNothingOpensIsIgnored() {
        // With checking on, starting a link that nothing resolves fails, so these asserts show
        // that the screen absorbs that failure.
        shadowOf(app()).checkActivities(true);
        Activity activity = open(MainActivity.class, null);
        shadowOf(activity).clickMenuItem(R.id.menuPrivacyPolicy);
        shadowOf(activity).clickMenuItem(R.id.menuMoreApps);
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }
}
