package app.home;

import android.app.Dialog;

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
 * Action whose kind picks the dialog: 0 opens the EPG dialog, and any other value opens the
 * settings dialog. Always returns Unit.
 */
public final class HomeDialogLauncher implements Function0<Object> {
    public final int kind;
    public final HomeActivity activity;
    public final AppComponents context;

    public HomeDialogLauncher(HomeActivity activity, AppComponents context, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AppComponents context = this.context;
        HomeActivity activity = this.activity;
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        
        switch (this.kind) {
            case 0: {
                ShelfController vm = activity.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                
                // The EPG dialog receives a kind-1 launcher of this class. Entries inside it can
                // therefore open the settings dialog.
                HomeDialogSupplier supplier_epg = new HomeDialogSupplier(activity, 1);
                HomeDialogLauncher launcher_epg = new HomeDialogLauncher(activity, context, 1);
                HomeDialogSupplier supplier_wiz = new HomeDialogSupplier(activity, 2);
                Ref.IntRef ctx = new Ref.IntRef();
                
                Pair dBind = TvSettingsDialogs.createDefaultDialog(dialogs, activity, ((HomeUiState) vm.getStateHolder().getValue()).settings.theme, 580);
                Dialog dialog_epg = (Dialog) dBind.getFirst();
                DialogBinding binding_epg = (DialogBinding) dBind.getSecond();
                
                binding_epg.title.setText(activity.getString(R.string.settings_title));
                binding_epg.subtitle.setText(activity.getString(R.string.settings_subtitle));
                // 0 is View.VISIBLE; the extra area is only revealed for this dialog.
                binding_epg.header.setVisibility(0);
                
                TvSettingsDialogs.populateSettings(0, 0, launcher_epg, supplier_epg, supplier_wiz, ctx, dialog_epg, activity, binding_epg, vm);
                dialog_epg.show();
                return unit;
            }
                
            default: {
                ShelfController vm = activity.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                // Wallpapers picked in the settings dialog go through ItemActionHandler kind 1,
                // which applies them.
                ItemActionHandler handler_global = new ItemActionHandler(activity, context, 1);
                dialogs.showWallpaperDialog(activity, vm, context, scope, handler_global);
                return unit;
            }
        }
    }
}
