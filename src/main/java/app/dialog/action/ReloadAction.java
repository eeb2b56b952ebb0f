package app.dialog.action;

import android.content.Context;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.ShelfController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * Deferred call to populateCatalogGrid. Kind is forwarded where ApplyItemAction passes 0 and
 * CycleAction passes 1. The final argument is always 0.
 */
public final class ReloadAction implements Function0 {
    public final Ref.IntRef scope;
    public final int kind;
    public final ShelfController viewModel;
    public final Context context;
    public final DialogBinding binding;
    public final AppComponents owner;
    public final CoroutineScope navigator;
    public final Function1 presenter;

    public ReloadAction(int i, Function1 function1, Ref.IntRef coroutineScope, CoroutineScope navigator, Context context, AppComponents appComponents, DialogBinding dialogBinding, ShelfController shelfController) {
        this.kind = i;
        this.scope = coroutineScope;
        this.viewModel = shelfController;
        this.context = context;
        this.binding = dialogBinding;
        this.owner = appComponents;
        this.navigator = navigator;
        this.presenter = function1;
    }

    @Override
    public final Object invoke() {
        // The argument order differs from the constructor's: scope first, then the view model.
        TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, this.kind, 0);
        return Unit.INSTANCE;
    }
}
