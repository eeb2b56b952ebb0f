package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.home.StateUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Adds a custom entry with the entered name, then reopens the settings page.
 */
public final class CustomNameAction implements Function1 {

    public final ShelfController store;
    public final Ref.IntRef host;
    public final DialogBinding navigator;
    public final Context context;
    public final Dialog dialog;
    public final Function0 onConfirm;
    public final Function0 onRetry;
    public final Function0 onCancel;

    public CustomNameAction(
            Function0 onConfirm,
            Function0 onRetry,
            Function0 onCancel,
            Ref.IntRef host,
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
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here, before anything is sent.
        String raw = (String) obj;
        ShelfController shelfController = this.store;
        String trimmed = StringsKt.trim(raw).toString();
        // An empty result from I0.i.X adds nothing, but the page is still reopened below.
        if (trimmed.length() != 0) {
            // The new entry's id is "custom_" followed by the current time in milliseconds.
            String fresh = "custom_" + System.currentTimeMillis();
            shelfController.updateSettings(new StateUpdater(fresh, 3, trimmed));
        }
        // This runs on both paths, so the prompt always returns to page 1, section 0.
        TvSettingsDialogs.populateSettings(1, 0, this.onConfirm, this.onRetry, this.onCancel, this.host, this.dialog, this.context, this.navigator, this.store);
        return Unit.INSTANCE;
    }
}
