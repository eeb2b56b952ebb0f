/*
 * Implements a no-argument Kotlin function that redraws the settings dialog through
 * TvSettingsDialogs.populateSettings, passing on the callbacks, tab holder, dialog, context,
 * binding and store it was built with. The mode field decides how index turns into the two leading
 * arguments of that call.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.home.ShelfController;
import app.databinding.DialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Reopens the settings dialog; {@code mode} selects the page and section shown.
 */
public final class ChoiceAction implements Function0 {

    /**
     * Only 0 is special-cased. Any other value, including negative ones, takes the default branch
     * of invoke.
     */
    public final int mode;
    public final int index;
    /**
     * The Ref.IntRef object is passed on, not its current int value, so populateSettings receives
     * the shared holder itself.
     */
    public final Ref.IntRef selectedTab;
    public final ShelfController store;
    public final DialogBinding binding;
    public final Context context;
    public final Dialog dialog;
    public final Function0 openWallpapers;
    public final Function0 restart;
    public final Function0 openLinks;

    public ChoiceAction(
            int index,
            int mode,
            Function0 openWallpapers,
            Function0 restart,
            Function0 openLinks,
            Ref.IntRef selectedTab,
            Dialog dialog,
            Context context,
            DialogBinding binding,
            ShelfController store
    ) {
        this.mode = mode;
        this.index = index;
        this.selectedTab = selectedTab;
        this.store = store;
        this.binding = binding;
        this.context = context;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    @Override
    public Object invoke() {
        // Mode 0 always passes 1 first and index plus 2 second, so index 0 gives (1, 2). Any other
        // mode passes index first and 0 second, so index 3 gives (3, 0).
        switch (this.mode) {
            case 0:
                TvSettingsDialogs.populateSettings(1, this.index + 2, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
            default:
                TvSettingsDialogs.populateSettings(this.index, 0, this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store);
                return Unit.INSTANCE;
        }
    }
}
