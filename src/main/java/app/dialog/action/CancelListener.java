/*
 * When the dialog is cancelled, clears the shared TvSettingsDialogs.onboardingShown flag and sends
 * StepEvent(1) to the controller's settings.
 */
package app.dialog.action;

import android.content.DialogInterface;

import app.home.ShelfController;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final ShelfController store;

    public CancelListener(ShelfController store) {
        this.store = store;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        TvSettingsDialogs.onboardingShown = false;
        store.updateSettings(new StepEvent(1));
    }
}
