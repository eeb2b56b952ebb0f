/*
 * Sets the shared TvSettingsDialogs.onboardingShown flag back to false whenever the dialog it is
 * attached to is dismissed.
 */
package app.dialog.action;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface it) {
        TvSettingsDialogs.onboardingShown = false;
    }
}
