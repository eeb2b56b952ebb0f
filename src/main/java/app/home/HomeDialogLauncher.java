package app.home;

import android.app.Dialog;

import app.AppComponents;
import binding.DialogBinding;
import core.Action;
import app.dialog.action.TvSettingsDialogs;
import io.github.teltaro.velotv.R;
import io.github.teltaro.velotv.ui.home.HomeActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import state.StateHolder;

/**
 * Action whose kind picks the dialog: 0 opens the EPG dialog, and any other value opens the
 * settings dialog. Always returns Unit.
 */
public final class HomeDialogLauncher implements Action {
    public final int kind;
    public final HomeActivity activity;
    public final AppComponents context;

    public HomeDialogLauncher(HomeActivity activity, AppComponents context, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Object open() {
        Unit unit = Unit.INSTANCE;
        AppComponents context = this.context;
        HomeActivity activity = this.activity;
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        
        switch (this.kind) {
            case 0: {
                ShelfController vm = activity.vm;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                
                // The EPG dialog receives a kind-1 launcher of this class. Entries inside it can
                // therefore open the settings dialog.
                HomeDialogSupplier supplier_epg = new HomeDialogSupplier(activity, 1);
                HomeDialogLauncher launcher_epg = new HomeDialogLauncher(activity, context, 1);
                HomeDialogSupplier supplier_wiz = new HomeDialogSupplier(activity, 2);
                E0.j_2 ctx = new E0.j_2();
                
                r0.b_2 dBind = TvSettingsDialogs.createDefaultDialog(dialogs, activity, ((HomeUiState) ((StateHolder) vm.prefsStore.flow).getValue()).settings.theme, 580);
                Dialog dialog_epg = (Dialog) dBind.b;
                DialogBinding binding_epg = (DialogBinding) dBind.c;
                
                binding_epg.title.setText(activity.getString(R.string.epg_title));
                binding_epg.subtitle.setText(activity.getString(R.string.epg_subtitle));
                // 0 is View.VISIBLE; the extra area is only revealed for this dialog.
                binding_epg.extra.setVisibility(0);
                
                TvSettingsDialogs.populateSettings(0, 0, launcher_epg, supplier_epg, supplier_wiz, ctx, dialog_epg, activity, binding_epg, vm);
                dialog_epg.show();
                return unit;
            }
                
            default: {
                ShelfController vm = activity.vm;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                
                androidx.lifecycle.m_2 scope = androidx.lifecycle.D_2.c(activity);
                // Wallpapers picked in the settings dialog go through ItemActionHandler kind 1,
                // which applies them.
                ItemActionHandler handler_global = new ItemActionHandler(activity, context, 1);
                dialogs.showSettingsDialog(activity, vm, context, scope, handler_global);
                return unit;
            }
        }
    }
}
