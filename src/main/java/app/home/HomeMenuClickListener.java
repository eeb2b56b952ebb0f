/*
 * Handles clicks on home menu items by integer code: 0 opens settings behind an optional PIN
 * prompt, 1 starts a quick clean, 2 launches the ambient clock screen, and any other code toggles
 * night mode.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.tv.LauncherSettings;
import app.dialog.action.TvSettingsDialogs;

import kotlin.jvm.internal.Intrinsics;
import io.github.teltaro.velotv.R;

public final class HomeMenuClickListener implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                {
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // Settings are read once here; the checks below reread the view model field
                    // but keep using this settings object.
                    LauncherSettings settings = vm.getStateHolder().getValue().settings;
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    // Settings are gated only when lockSettingsWithPin and the view model's lock are both
                    // on. Otherwise they open directly below.
                    if (settings.lockSettingsWithPin) {
                        ShelfController vm1 = activity.viewModel;
                        if (vm1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        if (vm1.isPinSet()) {
                            ShelfController vm2 = activity.viewModel;
                            if (vm2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            // Once the PIN dialog invokes it, HomeDialogSupplier with code 0 runs
                            // the same HomeDialogLauncher call as the unlocked path below.
                            TvSettingsDialogs.showPinDialog(activity, false, vm2, new HomeDialogSupplier(activity, 0));
                            return;
                        }
                    }
                    ShelfController vm3 = activity.viewModel;
                    if (vm3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    new HomeDialogLauncher(activity, vm3.container, 0).invoke();
                    return;
                }
            case 1:
                activity.startQuickClean();
                return;
            case 2:
                // The explicit Intent targets the clock activity class inside this app.
                activity.startActivity(new Intent(activity, AmbientClockActivity.class));
                return;
            default:
                {
                    ShelfController vm = activity.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // The new value is the negation of the current one; for example, false leads
                    // to ToggleAction(true) and then the night_mode_on toast.
                    boolean toggled = vm.getStateHolder().getValue().settings.nightModeEnabled;
                    vm.updateSettings(new ToggleAction(!toggled));
                    // The overlay is refreshed only after updateSettings has been called with the
                    // new value.
                    activity.updateNightOverlay();
                    // The toast text is chosen from !toggled, the new state, not from a fresh read
                    // of the settings.
                    activity.showToast(activity.getString(!toggled ? R.string.night_mode_on : R.string.night_mode_off));
                    return;
                }
        }
    }

}
