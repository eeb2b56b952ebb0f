package app.dialog.action;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import E0.j_2;
import app.AppComponents;
import app.databinding.DialogBinding;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.navigation.Navigator;
import app.tv.WallpaperItem;
import kotlin.jvm.functions.Function1;

/**
 * Applies the chosen wallpaper, puts it in the UI state straight away, confirms with a toast, then
 * redraws the catalog grid.
 */
public final class ApplyItemAction implements View.OnClickListener {
    public final ShelfController viewModel;
    public final WallpaperItem item;
    public final Context context;
    public final j_2 scope;
    public final DialogBinding binding;
    public final AppComponents owner;
    public final Navigator navigator;
    public final Function1 presenter;

    public ApplyItemAction(ShelfController shelfController, WallpaperItem wallpaperItem, Context context, j_2 coroutineScope, DialogBinding dialogBinding, AppComponents appComponents, Navigator navigator, Function1 function1) {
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
        shelfController.dispatch(new SettingsPatch(3, item));
        M0.h_2 stateHolder = shelfController.stateHolder;
        stateHolder.c(HomeUiState.copy((HomeUiState) stateHolder.b(), null, null, null, null, null, null, null, item, null, 1535));
        // The toast formats the item title into the message.
        Toast.makeText(this.context, this.context.getString(2131624256, new Object[]{this.item.title}), 0).show();
        // The grid is redrawn with 0 and 0 as the last arguments, the same as ReloadAction with
        // kind 0.
        TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 0, 0);
    }
}
