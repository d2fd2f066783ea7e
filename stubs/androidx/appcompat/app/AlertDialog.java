/*
 * Stand-in for androidx.appcompat's AlertDialog, which the registries here do not serve: its
 * Builder hands on to the platform's android.app.AlertDialog.Builder.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    /**
     * Unlike appcompat's Builder, which builds its own dialog class, this one yields the
     * platform's android.app.AlertDialog.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
