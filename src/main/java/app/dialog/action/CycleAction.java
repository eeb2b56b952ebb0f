package app.dialog.action;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import app.AppComponents;
import app.catalog.ImageSources;
import app.databinding.DialogBinding;
import app.home.HomeUiState;
import app.home.ShelfController;
import app.home.TextScaleEvent;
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
 * Each kind advances one setting to its next value and then redraws the catalog grid. It passes 1
 * and a per-kind index from 0 to 5.
 */
public final class CycleAction implements Function0 {
    public final ShelfController viewModel;
    public final Ref.IntRef scope;
    public final Context context;
    public final DialogBinding binding;
    public final AppComponents owner;
    public final CoroutineScope navigator;
    public final Function1 presenter;
    public final int kind;

    public CycleAction(int i, Function1 function1, Ref.IntRef coroutineScope, CoroutineScope navigator, Context context, AppComponents appComponents, DialogBinding dialogBinding, ShelfController shelfController) {
        this.kind = i;
        this.viewModel = shelfController;
        this.scope = coroutineScope;
        this.context = context;
        this.binding = dialogBinding;
        this.owner = appComponents;
        this.navigator = navigator;
        this.presenter = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ShelfController shelfController = this.viewModel;
                WallpaperSource[] entries = WallpaperSource.values();
                MutableStateFlow stateHolder = shelfController.getStateHolder();
                // The index wraps modulo the entry count, so the last source is followed by the
                // first. With 4 entries, index 3 gives (3 + 1) % 4 = 0.
                WallpaperSource wallpaperSource = entries[(((HomeUiState) stateHolder.getValue()).settings.wallpaperSource.ordinal() + 1) % entries.length];
                shelfController.updateSettings(new SettingsPatch(2, wallpaperSource));
                // Settings are read again after the dispatch rather than reused from before it.
                LauncherSettings launcherSettings = ((HomeUiState) stateHolder.getValue()).settings;
                AppComponents container = shelfController.container;
                List list = shelfController.getSectionOrder();
                // The pool is filtered by the new source and the offline-only flag before the item
                // is picked from it.
                List filterBySource = container.wallpaperCache.filterBySource(wallpaperSource, launcherSettings.wallpaperOfflineOnly, list);
                WallpaperItem item = ImageSources.selectFromPool(null, null, filterBySource);
                stateHolder.setValue(HomeUiState.copy((HomeUiState) stateHolder.getValue(), null, null, null, null, null, null, null, item, filterBySource, 511));
                // Remote loading starts only when offline-only is off and the new source is
                // dynamic. Otherwise only the filtered pool is used.
                if (!launcherSettings.wallpaperOfflineOnly && ShelfController.Companion.isDynamicWallpaperSource(wallpaperSource)) {
                    shelfController.loadWallpapersAsync();
                }
                TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 1, 0);
                break;
            case 1:
                ShelfController shelfController2 = this.viewModel;
                WallpaperInterval[] entries2 = WallpaperInterval.values();
                // The interval cycles with the same wrap-around as the source above.
                WallpaperInterval wallpaperInterval = entries2[(((HomeUiState) shelfController2.getStateHolder().getValue()).settings.wallpaperInterval.ordinal() + 1) % entries2.length];
                shelfController2.updateSettings(new RenameAction(wallpaperInterval, 3, shelfController2));
                TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 1, 1);
                break;
            case 2:
                ShelfController shelfController3 = this.viewModel;
                // The presets must stay in ascending order, because the search below takes the
                // first one larger than the current size.
                List list2 = CollectionsKt.listOf(new Integer[]{34, 56, 70, 84});
                LauncherSettings settings3 = ((HomeUiState) shelfController3.getStateHolder().getValue()).settings;
                // first preset larger than the current text size
                Iterator it = list2.iterator();
                Object obj;
                do {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                } while (((Number) obj).intValue() <= settings3.wallpaperDimPercent);
                Integer num = (Integer) obj;
                // For example, text size 56 or 60 becomes 70. At 84 or above no preset is larger,
                // and the fallback from the list is used.
                shelfController3.updateSettings(new TextScaleEvent(num != null ? num.intValue() : ((Number) CollectionsKt.first(list2)).intValue()));
                TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 1, 2);
                break;
            case 3:
                // Kinds 3 to 5 each dispatch a fixed StateEvent code and redraw with their own
                // index.
                this.viewModel.updateSettings(new StateEvent(8));
                TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 1, 3);
                break;
            case 4:
                this.viewModel.updateSettings(new StateEvent(14));
                TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 1, 4);
                break;
            default:
                this.viewModel.updateSettings(new StateEvent(21));
                TvSettingsDialogs.populateCatalogGrid(this.scope, this.viewModel, this.context, this.binding, this.owner, this.navigator, this.presenter, 1, 5);
                break;
        }
        return Unit.INSTANCE;
    }
}
