/*
 * Helpers that every test class shares. They start screens by launcher entry or by class with a
 * chapter extra, and run the main looper, where the stub SDK posts its answers. They also read
 * shown images and started intents, cut the network and read the app's ad choice preferences. The
 * string constants must match the keys the app itself reads.
 */
package com.evvito.chainsaw_man_mod_pe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the app's screens as Android does and waits on the main thread. */
final class Screens {
    /**
     * The extra that carries the chapter number as a string from screen to screen.
     */
    static final String CHAPTER_EXTRA = "fdjso6voqdeq4";
    /** The key of the app's stored ad choice. */
    static final String PERSONALISED_ADS_KEY = "racufwh";
    /** The screens with ads and the options menu. */
    static final Class<?>[] AD_SCREENS = {SplashActivity.class, MainActivity.class, LoadingActivity.class, LoadingActivity2.class};

    private Screens() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen that the manifest's launcher entry names. */
    static Activity launch(String screenName) throws ClassNotFoundException {
        // Resolved the way a launcher does it, so a screen that lacks a MAIN/LAUNCHER filter in
        // the manifest fails with the error below.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        for (ResolveInfo entry : app().getPackageManager().queryIntentActivities(launcher, 0)) {
            String name = entry.activityInfo.name;
            // The dot in front means "SplashActivity" cannot match a class such as
            // XSplashActivity.
            if (name.endsWith("." + screenName)) {
                Intent intent = new Intent(launcher).setClassName(app(), name);
                return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            }
        }
        throw new AssertionError(screenName + " has no launcher entry");
    }

    static <T extends Activity> T open(Class<T> screen, String chapter) {
        // A null chapter still puts the extra, with a null value, so the screen's getStringExtra
        // returns null.
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra(CHAPTER_EXTRA, chapter)).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until done holds, while the screens' workers post to it. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of about 5 ms, so roughly five seconds, before the assertion fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The bitmap that an image view shows, or null when it shows none. */
    static Bitmap shownImage(ImageView imageView) {
        // setImageBitmap wraps even a null bitmap in a BitmapDrawable, so null comes back here; a
        // view with no drawable at all would throw instead.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    static Intent nextStarted() {
        // Removes and returns the oldest started intent, or null when none is left, so each call
        // consumes one.
        return shadowOf(app()).getNextStartedActivity();
    }

    static void cutNetwork() {
        // With no active network, AdNetwork.isConnected is false, so every later stub answer
        // fails.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The app's stored ad choice: true for personalised ads. */
    static SharedPreferences adChoice() {
        return app().getSharedPreferences("Yrpnvyb", Context.MODE_PRIVATE);
    }
}
