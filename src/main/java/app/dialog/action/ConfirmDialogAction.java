/*
 * Opens a text-input prompt for adding a row, titled with the add-row string and started empty.
 * The entered text goes to a CustomNameAction built from the same dialog, binding, tab holder and
 * three navigation callbacks.
 */
package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import io.github.teltaro.velotv.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class ConfirmDialogAction implements Function0 {
    public final Context context;
    public final ThemeColors colors;
    public final LauncherSettings settings;
    public final ShelfController store;
    /**
     * Passed on by reference, so CustomNameAction gets the same IntRef object and not a copy of
     * its current value.
     */
    public final Ref.IntRef selectedTab;
    public final DialogBinding binding;
    public final Dialog dialog;
    public final Function0 openWallpapers;
    public final Function0 restart;
    public final Function0 openLinks;

    public ConfirmDialogAction(Context context, ThemeColors colors, LauncherSettings settings, ShelfController store, Ref.IntRef selectedTab, DialogBinding binding, Dialog dialog, Function0 openWallpapers, Function0 restart, Function0 openLinks) {
        this.context = context;
        this.colors = colors;
        this.settings = settings;
        this.store = store;
        this.selectedTab = selectedTab;
        this.binding = binding;
        this.dialog = dialog;
        this.openWallpapers = openWallpapers;
        this.restart = restart;
        this.openLinks = openLinks;
    }

    @Override
    public final Object invoke() {
        String title = this.context.getString(R.string.row_add);
        // The corner style is read from the settings object captured at construction, not reread
        // from the store.
        TvSettingsDialogs.showTextInputDialog(this.context, this.colors, this.settings.cornerStyle, title, "", new CustomNameAction(this.openWallpapers, this.restart, this.openLinks, this.selectedTab, this.dialog, this.context, this.binding, this.store));
        return Unit.INSTANCE;
    }
}
