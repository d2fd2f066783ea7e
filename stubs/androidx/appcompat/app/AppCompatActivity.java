/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which the registries here do not serve:
 * the screens use only what android.app.Activity already has, so it hands on to the platform.
 */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * An empty subclass of Activity here, whereas appcompat's extends FragmentActivity and adds its
 * own theme and action bar handling.
 */
public class AppCompatActivity extends Activity {
}
