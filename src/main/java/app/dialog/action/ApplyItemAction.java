package app.dialog.action;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.tv.WallpaperItem;
import io.github.teltaro.velotv.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Applies the chosen wallpaper, puts it in the UI state straight away, confirms with a toast, then
 * redraws the catalog grid.
 */
public final class ApplyItemAction implements View.OnClickListener {
    public final ShelfController viewModel;
    public final WallpaperItem item;
    public final Context context;
    public final Ref.IntRef scope;
    public final DialogBinding binding;
    public final AppComponents owner;
    public final CoroutineScope navigator;
    public final Function1 presenter;

    public ApplyItemAction(ShelfController shelfController, WallpaperItem wallpaperItem, Context context, Ref.IntRef coroutineScope, DialogBinding dialogBinding, AppComponents appComponents, CoroutineScope navigator, Function1 function1) {
        this.viewModel = shelfController;
        this.item = wallpaperItem;
        this.context = context;
        this.scope = coroutineScope;
        this.binding = dialogBinding;
        this.owner = appComponents;
        this.navigator = navigator;
        this.presenter = function1;
    }

    @Override
    public final void onClick(View view) {
        ShelfController shelfController = this.viewModel;
        WallpaperItem item = this.item;
        // The patch is dispatched first. The state copy below starts from whatever state the
        // dispatch left.
        shelfController.updateSettings(new SettingsPatch(3, item));
        MutableStateFlow stateHolder = shelfController.getStateHolder();
        stateHolder.setValue(HomeUiState.copy((HomeUiState) stateHolder.getValue(), null, null, null, null, null, null, null, item, null, 1535));
        // The toast formats the item title into the message.
        Toast.makeText(this.context, this.context.getString(R.string.wallpaper_pinned_toast, new Object[]{this.item.title}), 0).show();
        // The grid is redrawn with 0 and 0 as the last arguments, the same as ReloadAction with
        // kind 0.
        TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 0, 0);
    }
}
