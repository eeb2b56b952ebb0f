/*
 * Stores the wallpaper-panel arguments so the panel can be rebuilt later as a Kotlin Function0,
 * with the kind chosen by the caller.
 */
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
 * Deferred call to populateWallpaperPanel. Kind is forwarded where ApplyItemAction passes 0 and
 * CycleAction passes 1. The final argument is always 0.
 */
public final class ReloadAction implements Function0 {
    /**
     * Kept by reference, so the rebuild gets the same IntRef object the caller passed and not a
     * copy of its value.
     */
    public final Ref.IntRef selectedTab;
    public final int kind;
    public final ShelfController store;
    public final Context context;
    public final DialogBinding binding;
    public final AppComponents components;
    public final CoroutineScope scope;
    /**
     * Forwarded unchanged to the panel rebuild; it is not called here.
     */
    public final Function1 onWallpaperFocused;

    public ReloadAction(int kind, Function1 onWallpaperFocused, Ref.IntRef selectedTab, CoroutineScope scope, Context context, AppComponents components, DialogBinding binding, ShelfController store) {
        this.kind = kind;
        this.selectedTab = selectedTab;
        this.store = store;
        this.context = context;
        this.binding = binding;
        this.components = components;
        this.scope = scope;
        this.onWallpaperFocused = onWallpaperFocused;
    }

    @Override
    public final Object invoke() {
        // The argument order differs from the constructor's: selectedTab first, then the store.
        TvSettingsDialogs.populateWallpaperPanel(this.selectedTab, this.store, this.context, this.binding, this.components, this.scope, this.onWallpaperFocused, this.kind, 0);
        // Returns Unit, the no-value result that Function0 callers get.
        return Unit.INSTANCE;
    }
}
