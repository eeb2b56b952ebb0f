/*
 * Opens one of two home-screen dialogs from a no-argument Kotlin function object, choosing the
 * branch by kind each time it is invoked. The settings branch builds the dialog itself, fills it
 * through TvSettingsDialogs.populateSettings and then shows it. The wallpaper branch hands the
 * activity, view model, components and lifecycle scope to TvSettingsDialogs.showWallpaperDialog,
 * together with a handler that applies the chosen wallpaper. Both branches need the activity's
 * view model to be initialized first.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.dialog.action.TvSettingsDialogs;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Action whose kind picks the dialog: 0 opens the settings dialog, and any other value opens the
 * wallpaper dialog. Always returns Unit.
 */
public final class HomeDialogLauncher implements Function0<Object> {
    /**
     * Set only in the constructor, so a given instance opens the same dialog on every call.
     */
    public final int kind;
    public final HomeActivity activity;
    public final AppComponents components;

    public HomeDialogLauncher(HomeActivity activity, AppComponents components, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.components = components;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AppComponents components = this.components;
        HomeActivity activity = this.activity;
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        
        switch (this.kind) {
            case 0: {
                ShelfController vm = activity.viewModel;
                // viewModel is a late-initialized property, so null means it was never set. The
                // intrinsic throws in that case, and the throw null after it is never reached.
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                
                // The settings dialog receives a kind-1 launcher of this class. Entries inside it can
                // therefore open the wallpaper dialog.
                HomeDialogSupplier recreate = new HomeDialogSupplier(activity, 1);
                HomeDialogLauncher openWallpapers = new HomeDialogLauncher(activity, components, 1);
                HomeDialogSupplier openLinks = new HomeDialogSupplier(activity, 2);
                // A fresh IntRef starting at 0 is made on every opening and passed to
                // populateSettings. No value carries over from an earlier settings dialog opened
                // by this launcher.
                Ref.IntRef selectedTab = new Ref.IntRef();
                
                // The theme comes from the state value current at this moment. The returned Pair
                // holds the dialog first and its binding second.
                Pair dialogAndBinding = TvSettingsDialogs.createDefaultDialog(dialogs, activity, vm.getStateHolder().getValue().settings.theme, 580);
                Dialog dialog = (Dialog) dialogAndBinding.getFirst();
                DialogBinding binding = (DialogBinding) dialogAndBinding.getSecond();
                
                binding.title.setText(activity.getString(R.string.settings_title));
                binding.subtitle.setText(activity.getString(R.string.settings_subtitle));
                // The extra area is only revealed for this dialog.
                binding.header.setVisibility(View.VISIBLE);
                
                // The dialog is filled completely before show is called below.
                TvSettingsDialogs.populateSettings(0, 0, openWallpapers, recreate, openLinks, selectedTab, dialog, activity, binding, vm);
                dialog.show();
                return unit;
            }
                
            default: {
                ShelfController vm = activity.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                
                // Passing the activity's lifecycle scope ties any coroutines the wallpaper dialog
                // launches to the activity's lifecycle, so they are cancelled when the activity is
                // destroyed.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                // Wallpapers picked in the wallpaper dialog go through ItemActionHandler kind 1,
                // which applies them.
                dialogs.showWallpaperDialog(activity, vm, components, scope, new ItemActionHandler(activity, components, 1));
                return unit;
            }
        }
    }
}
