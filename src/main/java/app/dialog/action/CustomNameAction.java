/*
 * Handles the text entered for a new custom entry. The text is trimmed, sent to
 * ShelfController.updateSettings as a StateUpdater with a time-based id when anything is left, and
 * the settings dialog is then redrawn through TvSettingsDialogs.populateSettings at (1, 0). The
 * callbacks, tab holder, dialog, context and binding are kept only to be passed on to that redraw.
 */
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

    /**
     * Receives the new entry through updateSettings and is passed on unchanged to the redraw.
     */
    public final ShelfController store;
    public final Ref.IntRef selectedTab;
    public final DialogBinding binding;
    public final Context context;
    public final Dialog dialog;
    public final Function0 openWallpapers;
    public final Function0 restart;
    public final Function0 openLinks;

    public CustomNameAction(
            Function0 openWallpapers,
            Function0 restart,
            Function0 openLinks,
            Ref.IntRef selectedTab,
            Dialog dialog,
            Context context,
            DialogBinding binding,
            ShelfController store
    ) {
        this.store = store;
        this.selectedTab = selectedTab;
        this.binding = binding;
        this.context = context;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    @Override
    public Object invoke(Object text) {
        // The argument must be a String. Any other type makes this cast throw ClassCastException
        // before anything is stored or redrawn.
        String name = (String) text;
        String trimmed = StringsKt.trim(name).toString();
        // An empty result from kotlin.text.StringsKt.trim adds nothing, but the page is still reopened below.
        if (trimmed.length() != 0) {
            // The id is the prefix custom_ followed by the current time in milliseconds, so a
            // clock reading of 123456 gives custom_123456.
            String id = "custom_" + System.currentTimeMillis();
            // The StateUpdater carries the fixed number 3 together with the trimmed name, so
            // surrounding spaces entered by the user are never stored.
            this.store.updateSettings(new StateUpdater(id, 3, trimmed));
        }
        // The redraw runs whether or not an entry was added, so a blank name simply returns to the
        // same page.
        TvSettingsDialogs.populateSettings(1, 0, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
        return Unit.INSTANCE;
    }
}
