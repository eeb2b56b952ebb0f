/*
 * Defers a call to TvSettingsDialogs.populateStreamingApps until it is invoked. It holds the nine
 * arguments and passes them through unchanged. selectedRegion is a shared Ref box, so the call
 * sees whatever region the box holds when invoke runs, not the one it held at construction.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.CatalogRegion;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class SubmitRunnable implements Function0 {
    public final CatalogRegion region;
    public final Ref.ObjectRef selectedRegion;
    public final DialogBinding binding;
    public final Context context;
    public final ShelfController store;
    public final ThemeColors colors;
    public final LauncherSettings settings;
    public final AppComponents components;
    public final Dialog dialog;

    /**
     * Parameters arrive in the same order populateStreamingApps takes them, though the fields are
     * declared in another order.
     */
    public SubmitRunnable(Ref.ObjectRef selectedRegion, Dialog dialog, Context context, AppComponents components, DialogBinding binding, LauncherSettings settings, ThemeColors colors, CatalogRegion region, ShelfController store) {
        this.region = region;
        this.selectedRegion = selectedRegion;
        this.binding = binding;
        this.context = context;
        this.store = store;
        this.colors = colors;
        this.settings = settings;
        this.components = components;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // The call takes the dialog's current binding and settings as captured here; nothing is
        // reread from the controller first.
        TvSettingsDialogs.populateStreamingApps(
                this.selectedRegion,
                this.dialog, 
                this.context, 
                this.components, 
                this.binding, 
                this.settings, 
                this.colors, 
                this.region, 
                this.store);

        return Unit.INSTANCE;
    }
}
