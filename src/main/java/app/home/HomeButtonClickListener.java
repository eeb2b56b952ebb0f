package app.home;

import android.app.Dialog;
import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import androidx.lifecycle.D_2;
import androidx.lifecycle.m_2;

import app.AppComponents;
import app.databinding.MessageDialogBinding;
import app.tv.CatalogState;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import app.dialog.action.TvSettingsDialogs;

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
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        // vm is a late-initialised property, so this throws
                        // UninitializedPropertyAccessException and the throw null below never
                        // runs.
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    m_2 scope = D_2.c(activity);
                    AppComponents item = this.item;
                    dialogs.showItemActions(activity, vm, item, scope, new ItemActionHandler(activity, item, 0));
                    return;
                }
            case 1:
                {
                    // The cache is cleared on every press, before the dialog is built.
                    TvSettingsDialogs.invalidateCatalogCache();
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    HomeActivity activity = this.activity;
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    AppComponents item = this.item;
                    C.d_2 state = vm.state;
                    // Settings come from the current state snapshot, and their theme styles the
                    // dialog.
                    LauncherSettings settings = ((HomeState) ((M0.h_2) state.b).b()).settings;
                    ThemeColors theme = settings.theme;
                    r0.b_2 dialogAndBinding = TvSettingsDialogs.createDialog(dialogs, activity, theme, 600);
                    Dialog dialog = (Dialog) dialogAndBinding.b;
                    MessageDialogBinding binding = (MessageDialogBinding) dialogAndBinding.c;
                    binding.title.setText(activity.getString(2131624082));
                    String message = activity.getString(2131624081);
                    binding.message.setText(message);
                    // 0 is View.VISIBLE, so progress shows from the moment the dialog opens.
                    binding.progress.setVisibility(0);
                    // This mutable holder is seeded with the current catalog state, so
                    // setupCatalogDialog can replace the selection from its callbacks.
                    Ref.ObjectRef selected = new Ref.ObjectRef();
                    CatalogState catalogState = ((HomeState) ((M0.h_2) state.b).b()).catalogState;
                    selected.element = catalogState;
                    TvSettingsDialogs.setupCatalogDialog(selected, dialog, activity, item, binding, settings, theme, catalogState, vm);
                    dialog.show();
                    return;
                }
            case 2:
                {
                    HomeActivity activity = this.activity;
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LauncherSettings settings = ((HomeState) ((M0.h_2) vm.state.b).b()).settings;
                    AppComponents item = this.item;
                    PendingItemAction pending = new PendingItemAction(activity, item, 0);
                    // The unlock prompt appears only when both the lockAppOptions setting and the
                    // view model's lock are on. Otherwise pending runs straight away.
                    if (settings.lockAppOptions) {
                        HomeViewModel vm2 = activity.vm;
                        if (vm2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        if (vm2.isLockEnabled()) {
                            HomeViewModel vm3 = activity.vm;
                            if (vm3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            // pending is handed on to requestUnlock instead of being run here.
                            // Returning skips the direct run below.
                            TvSettingsDialogs.requestUnlock(activity, false, vm3, new b.b_2(2, pending));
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
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    dialogs.showItemDetails(activity, vm, this.item);
                    return;
                }
            default:
                {
                    HomeActivity activity = this.activity;
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    TvSettingsDialogs.showItemOptions(activity, vm, this.item);
                    return;
                }
        }
    }
}
