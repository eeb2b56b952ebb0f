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

/**
 * Opens a text input dialog with an empty starting value. Its callback is a CustomNameAction built
 * from the three actions, the dialog, the binding and the view model.
 */
public final class ConfirmDialogAction implements Function0 {
    public final Context context;
    public final ThemeColors settings;
    public final LauncherSettings item;
    public final ShelfController viewModel;
    public final Ref.IntRef scope;
    public final DialogBinding binding;
    public final Dialog dialog;
    public final Function0 positiveAction;
    public final Function0 negativeAction;
    public final Function0 neutralAction;

    public ConfirmDialogAction(Context context, ThemeColors colors, LauncherSettings settingsItem, ShelfController shelfController, Ref.IntRef coroutineScope, DialogBinding dialogBinding, Dialog dialog, Function0 action, Function0 action2, Function0 action3) {
        this.context = context;
        this.settings = colors;
        this.item = settingsItem;
        this.viewModel = shelfController;
        this.scope = coroutineScope;
        this.binding = dialogBinding;
        this.dialog = dialog;
        this.positiveAction = action;
        this.negativeAction = action2;
        this.neutralAction = action3;
    }

    @Override
    public final Object invoke() {
        String string = this.context.getString(R.string.row_add);
        // Colours come from ThemeColors and the corner style from the launcher settings. The
        // prefilled text is always empty.
        TvSettingsDialogs.showTextInputDialog(this.context, this.settings, this.item.cornerStyle, string, "", new CustomNameAction(this.positiveAction, this.negativeAction, this.neutralAction, this.scope, this.dialog, this.context, this.binding, this.viewModel));
        return Unit.INSTANCE;
    }
}
