/*
 * Handles a click on one wallpaper entry in the settings dialog. It writes the choice through
 * ShelfController, mirrors it into the shared home state, and rebuilds the panel. All eight
 * references are held from construction, so the rebuild uses the same binding, scope and focus
 * callback that built the entry.
 */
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
 * redraws the wallpaper panel.
 */
public final class ApplyItemAction implements View.OnClickListener {
    public final ShelfController store;
    public final WallpaperItem item;
    public final Context context;
    public final Ref.IntRef selectedTab;
    public final DialogBinding binding;
    public final AppComponents components;
    public final CoroutineScope scope;
    public final Function1 onWallpaperFocused;

    public ApplyItemAction(ShelfController store, WallpaperItem item, Context context, Ref.IntRef selectedTab, DialogBinding binding, AppComponents components, CoroutineScope scope, Function1 onWallpaperFocused) {
        this.store = store;
        this.item = item;
        this.context = context;
        this.selectedTab = selectedTab;
        this.binding = binding;
        this.components = components;
        this.scope = scope;
        this.onWallpaperFocused = onWallpaperFocused;
    }

    @Override
    public final void onClick(View view) {
        ShelfController store = this.store;
        WallpaperItem item = this.item;
        // The settings patch records the choice, and the next two lines also place the item into a
        // copy of the current HomeUiState directly, so the home state holds it whatever way
        // updateSettings spreads the change.
        store.updateSettings(new SettingsPatch(3, item));
        MutableStateFlow stateHolder = store.getStateHolder();
        // The item goes in the eighth slot, the other slots are null, and the trailing constant is
        // passed through unchanged to copy.
        stateHolder.setValue(HomeUiState.copy((HomeUiState) stateHolder.getValue(), null, null, null, null, null, null, null, item, null, 1535));
        // The toast formats the item's title into the pinned-wallpaper message.
        Toast.makeText(this.context, this.context.getString(R.string.wallpaper_pinned_toast, new Object[]{this.item.title}), Toast.LENGTH_SHORT).show();
        // The rebuild runs after the state update, so the panel is drawn from state that already
        // holds the item.
        TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 0, 0);
    }
}
