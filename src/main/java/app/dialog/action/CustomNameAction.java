package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.home.SettingsValueEvent;
import app.home.ShelfController;
import app.ui.DialogBinding;

/**
 * Adds a custom entry with the entered name, then reopens the settings page.
 */
public final class CustomNameAction implements D0.l_2 {

    public final ShelfController store;
    public final E0.j_2 host;
    public final DialogBinding navigator;
    public final Context context;
    public final Dialog dialog;
    public final D0.a_2 onConfirm;
    public final D0.a_2 onRetry;
    public final D0.a_2 onCancel;

    public CustomNameAction(
            D0.a_2 onConfirm,
            D0.a_2 onRetry,
            D0.a_2 onCancel,
            E0.j_2 host,
            Dialog dialog,
            Context context,
            DialogBinding navigator,
            ShelfController store
    ) {
        this.store = store;
        this.host = host;
        this.navigator = navigator;
        this.context = context;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
        this.onRetry = onRetry;
        this.onCancel = onCancel;
    }

    @Override
    public Object f(Object obj) {
        // A non-String argument throws ClassCastException here, before anything is sent.
        String raw = (String) obj;
        ShelfController shelfController = this.store;
        String trimmed = I0.i.X(raw).toString();
        // An empty result from I0.i.X adds nothing, but the page is still reopened below.
        if (trimmed.length() != 0) {
            // The new entry's id is "custom_" followed by the current time in milliseconds.
            String fresh = "custom_" + System.currentTimeMillis();
            shelfController.updateSettings(new SettingsValueEvent(fresh, 3, trimmed));
        }
        // This runs on both paths, so the prompt always returns to page 1, section 0.
        TvSettingsDialogs.populateSettings(1, 0, this.onConfirm, this.onRetry, this.onCancel, this.host, this.dialog, this.context, this.navigator, this.store);
        return r0.h_2.a;
    }
}
