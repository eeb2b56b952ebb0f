/*
 * Steps one wallpaper-panel setting per kind. Kinds 0 and 1 advance through enum constants with
 * wrap-around, kind 2 steps through a fixed list of dim presets, and kinds 3 to 5 send fixed
 * StateEvent codes. Each branch reads the current settings from the ShelfController's state holder
 * rather than a stored copy, so repeated presses advance from the latest value.
 */
package app.dialog.action;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.AppComponents;
import app.catalog.ImageSources;
import app.databinding.DialogBinding;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.home.WallpaperDimEvent;
import app.rename.RenameAction;
import app.state.StateEvent;
import app.tv.LauncherSettings;
import app.tv.WallpaperInterval;
import app.tv.WallpaperItem;
import app.tv.WallpaperSource;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Each kind advances one setting to its next value and then redraws the wallpaper panel. It passes 1
 * and a per-kind index from 0 to 5.
 */
public final class CycleAction implements Function0 {
    public final ShelfController store;
    public final Ref.IntRef selectedTab;
    public final Context context;
    public final DialogBinding binding;
    public final AppComponents components;
    public final CoroutineScope scope;
    public final Function1 onWallpaperFocused;
    /**
     * Selects the branch in invoke; any value above 4 falls to the default branch.
     */
    public final int kind;

    public CycleAction(int kind, Function1 onWallpaperFocused, Ref.IntRef selectedTab, CoroutineScope scope, Context context, AppComponents components, DialogBinding binding, ShelfController store) {
        this.kind = kind;
        this.store = store;
        this.selectedTab = selectedTab;
        this.context = context;
        this.binding = binding;
        this.components = components;
        this.scope = scope;
        this.onWallpaperFocused = onWallpaperFocused;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ShelfController store = this.store;
                WallpaperSource[] sources = WallpaperSource.values();
                MutableStateFlow stateHolder = store.getStateHolder();
                // Adding one to the ordinal and taking the remainder by the count wraps the last
                // source back to the first; with three sources, ordinal 2 gives (2 + 1) % 3 = 0.
                WallpaperSource wallpaperSource = sources[(((HomeUiState) stateHolder.getValue()).settings.wallpaperSource.ordinal() + 1) % sources.length];
                store.updateSettings(new SettingsPatch(2, wallpaperSource));
                // Settings are read again after the patch, and their offline-only flag is used
                // both for filtering and for the load check below.
                LauncherSettings launcherSettings = ((HomeUiState) stateHolder.getValue()).settings;
                AppComponents container = store.container;
                List wallpapers = store.getWallpaperIndex();
                // The current wallpaper index is filtered by the new source and the offline-only
                // flag to form the pool.
                List filterBySource = container.wallpaperCache.filterBySource(wallpaperSource, launcherSettings.wallpaperOfflineOnly, wallpapers);
                WallpaperItem item = ImageSources.selectFromPool(null, null, filterBySource);
                // The picked item and the filtered pool are written into the state in a single
                // copy, so the chosen wallpaper and its pool change together.
                stateHolder.setValue(HomeUiState.copy((HomeUiState) stateHolder.getValue(), null, null, null, null, null, null, null, item, filterBySource, 511));
                // An async wallpaper load is started only when offline-only is off and the new
                // source counts as dynamic; otherwise the filtered pool is left as it is.
                if (!launcherSettings.wallpaperOfflineOnly && ShelfController.Companion.isDynamicWallpaperSource(wallpaperSource)) {
                    store.loadWallpapersAsync();
                }
                TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 1, 0);
                break;
            case 1:
                WallpaperInterval[] intervals = WallpaperInterval.values();
                // Same wrap-around as the source step, over the interval constants.
                WallpaperInterval wallpaperInterval = intervals[(((HomeUiState) this.store.getStateHolder().getValue()).settings.wallpaperInterval.ordinal() + 1) % intervals.length];
                this.store.updateSettings(new RenameAction(wallpaperInterval, 3, this.store));
                TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 1, 1);
                break;
            case 2:
                // The presets must stay in ascending order, because the search below takes the
                // first one larger than the current dim level.
                List presets = CollectionsKt.listOf(new Integer[]{34, 56, 70, 84});
                LauncherSettings settings = ((HomeUiState) this.store.getStateHolder().getValue()).settings;
                // first preset larger than the current dim level
                Iterator it = presets.iterator();
                Object preset;
                do {
                    if (!it.hasNext()) {
                        // Running out of presets without finding a larger one leaves null, which
                        // picks the fallback below.
                        preset = null;
                        break;
                    }
                    preset = it.next();
                } while (((Number) preset).intValue() <= settings.wallpaperDimPercent);
                Integer nextPreset = (Integer) preset;
                // For example, a dim level of 56 or 60 becomes 70. At 84 or above no preset is larger,
                // and the fallback from the list is used.
                this.store.updateSettings(new WallpaperDimEvent(nextPreset != null ? nextPreset.intValue() : ((Number) CollectionsKt.first(presets)).intValue()));
                TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 1, 2);
                break;
            case 3:
                // Kinds 3, 4 and 5 each send a StateEvent with a fixed code, 8, 14 or 21, and pass
                // their own kind as the index to the panel rebuild.
                this.store.updateSettings(new StateEvent(8));
                TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 1, 3);
                break;
            case 4:
                this.store.updateSettings(new StateEvent(14));
                TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 1, 4);
                break;
            default:
                this.store.updateSettings(new StateEvent(21));
                TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, 1, 5);
                break;
        }
        return Unit.INSTANCE;
    }
}
