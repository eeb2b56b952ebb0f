/*
 * Holds every argument that populateDiagnostics needs and calls it later when invoked as a Kotlin
 * Function0, so the diagnostics panel is filled only when the action runs, not when it is created.
 */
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

public final class DeferredLoadAction implements Function0 {
    /**
     * Held as a reference and not a copy of the number, so populateDiagnostics receives the holder
     * as it stands at call time.
     */
    public final Ref.IntRef selectedTab;
    public final Dialog dialog;
    public final Context context;
    public final LifecycleCoroutineScope scope;
    public final DialogBinding binding;
    /**
     * The same list object is kept, so items added to it before invoke are passed along.
     */
    public final ArrayList shortcuts;
    public final LauncherSettings settings;
    public final ThemeColors colors;
    public final ShelfController store;
    /**
     * Fixed tab value taken at construction, unlike the shared selectedTab holder.
     */
    public final int tab;

    public DeferredLoadAction(int tab, Ref.IntRef selectedTab, Dialog dialog, Context context, LifecycleCoroutineScope scope, DialogBinding binding, ArrayList shortcuts, LauncherSettings settings, ThemeColors colors, ShelfController store) {
        this.tab = tab;
        this.selectedTab = selectedTab;
        this.dialog = dialog;
        this.context = context;
        this.scope = scope;
        this.binding = binding;
        this.shortcuts = shortcuts;
        this.settings = settings;
        this.colors = colors;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        // The arguments are forwarded in the constructor's order, with tab first rather than the
        // selectedTab.
        TvSettingsDialogs.populateDiagnostics(this.tab, this.selectedTab, this.dialog, this.context, this.scope, this.binding, this.shortcuts, this.settings, this.colors, this.store);
        return Unit.INSTANCE;
    }
}
