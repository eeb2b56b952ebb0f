package app.home;

import android.app.Dialog;
import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.AppComponents;
import app.databinding.DialogBinding;
import app.tv.CatalogRegion;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.dialog.action.TvSettingsDialogs;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * One click listener shared by several home buttons. action picks the behaviour, and any value
 * outside 0 to 3 takes the default branch. activity and item are fixed at construction.
 */
public final class HomeButtonClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;
    public final AppComponents item;

    public HomeButtonClickListener(HomeActivity homeActivity, AppComponents appComponents, int i) {
        this.action = i;
        this.activity = homeActivity;
        this.item = appComponents;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every branch reads activity.vm at click time, not at construction. The listener can be
        // created before vm is assigned, but it must not be clicked before then.
        switch (this.action) {
            case 0:
                {
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        // vm is a late-initialised property, so this throws
                        // UninitializedPropertyAccessException and the throw null below never
                        // runs.
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                    AppComponents item = this.item;
                    dialogs.showSettingsDialog(activity, vm, item, scope, new ItemActionHandler(activity, item, 0));
                    return;
                }
            case 1:
                {
                    // The cache is cleared on every press, before the dialog is built.
                    TvSettingsDialogs.invalidateCatalogCache();
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    AppComponents item = this.item;
                    // Settings come from the current state snapshot, and their theme styles the
                    // dialog.
                    LauncherSettings settings = vm.getStateHolder().getValue().settings;
                    ThemeColors theme = settings.theme;
                    Pair dialogAndBinding = TvSettingsDialogs.createDefaultDialog(dialogs, activity, theme, 600);
                    Dialog dialog = (Dialog) dialogAndBinding.getFirst();
                    DialogBinding binding = (DialogBinding) dialogAndBinding.getSecond();
                    binding.title.setText(activity.getString(2131624082));
                    String message = activity.getString(2131624081);
                    binding.subtitle.setText(message);
                    // 0 is View.VISIBLE, so progress shows from the moment the dialog opens.
                    binding.header.setVisibility(0);
                    // This mutable holder is seeded with the current catalog state, so
                    // setupCatalogDialog can replace the selection from its callbacks.
                    Ref.ObjectRef selected = new Ref.ObjectRef();
                    CatalogRegion catalogState = vm.getStateHolder().getValue().detectedRegion;
                    selected.element = catalogState;
                    TvSettingsDialogs.populateStreamingApps(selected, dialog, activity, item, binding, settings, theme, catalogState, vm);
                    dialog.show();
                    return;
                }
            case 2:
                {
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LauncherSettings settings = vm.getStateHolder().getValue().settings;
                    AppComponents item = this.item;
                    PendingItemAction pending = new PendingItemAction(activity, item, 0);
                    // The unlock prompt appears only when both the lockAppOptions setting and the
                    // view model's lock are on. Otherwise pending runs straight away.
                    if (settings.lockDeveloperWithPin) {
                        ShelfController vm2 = activity.viewModel;
                        if (vm2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        if (vm2.isCustomValueSet()) {
                            ShelfController vm3 = activity.viewModel;
                            if (vm3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            // pending is handed on to requestUnlock instead of being run here.
                            // Returning skips the direct run below.
                            TvSettingsDialogs.showPinDialog(activity, false, vm3, new RunnableAction(2, pending));
                            return;
                        }
                    }
                    pending.run();
                    return;
                }
            case 3:
                {
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    dialogs.showSearchDialog(activity, vm, this.item);
                    return;
                }
            default:
                {
                    HomeActivity activity = this.activity;
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    TvSettingsDialogs.showChannelsDialog(activity, vm, this.item);
                    return;
                }
        }
    }
}
