package app.dialog.action;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;

import androidx.lifecycle.LifecycleCoroutineScope;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Captures every argument of TvSettingsDialogs.populateDiagnostics so that the call can be handed
 * around and run later as a no-argument function.
 */
public final class DeferredLoadAction implements Function0 {
    public final Ref.IntRef scope;
    public final Dialog dialog;
    public final Context context;
    public final LifecycleCoroutineScope lifecycleOwner;
    public final DialogBinding binding;
    public final ArrayList items;
    public final LauncherSettings settingsItem;
    public final ThemeColors settings;
    public final ShelfController viewModel;
    public final int mode;

    public DeferredLoadAction(int i, Ref.IntRef coroutineScope, Dialog dialog, Context context, LifecycleCoroutineScope lifecycleOwner, DialogBinding dialogBinding, ArrayList arrayList, LauncherSettings settingsItem, ThemeColors colors, ShelfController shelfController) {
        this.mode = i;
        this.scope = coroutineScope;
        this.dialog = dialog;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.binding = dialogBinding;
        this.items = arrayList;
        this.settingsItem = settingsItem;
        this.settings = colors;
        this.viewModel = shelfController;
    }

    @Override
    public final Object invoke() {
        // The arguments are forwarded in the constructor's order, with mode first rather than the
        // scope.
        TvSettingsDialogs.populateDiagnostics(this.mode, this.scope, this.dialog, this.context, this.lifecycleOwner, this.binding, this.items, this.settingsItem, this.settings, this.viewModel);
        return Unit.INSTANCE;
    }
}
