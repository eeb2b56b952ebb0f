package app.home;

import android.content.Intent;
import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;

import androidx.lifecycle.D_2;

import app.tv.LauncherSettings;
import app.dialog.action.TvSettingsDialogs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for home menu entries. Action 0 opens settings, 1 starts cleanup, 2 opens the
 * ambient clock, and any other value flips the toggle.
 */
public final class HomeMenuClickListener implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    public HomeMenuClickListener(HomeActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                {
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    LauncherSettings settings = ((HomeState) ((M0.h_2) vm.state.b).b()).settings;
                    TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
                    // Settings are gated only when lockSettings and the view model's lock are both
                    // on. Otherwise they open directly below.
                    if (settings.lockSettings) {
                        HomeViewModel vm1 = activity.vm;
                        if (vm1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vm");
                            throw null;
                        }
                        if (vm1.isLockEnabled()) {
                            HomeViewModel vm2 = activity.vm;
                            if (vm2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            // Once unlocked, the supplier with action 0 shows settings the same
                            // way the direct path below does.
                            TvSettingsDialogs.requestUnlock(activity, false, vm2, new HomeDialogSupplier(activity, 0));
                            return;
                        }
                    }
                    HomeViewModel vm3 = activity.vm;
                    if (vm3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    dialogs.showSettings(activity, vm3, D_2.c(activity));
                    return;
                }
            case 1:
                activity.startCleanup();
                return;
            case 2:
                activity.startActivity(new Intent(activity, AmbientClockActivity.class));
                return;
            default:
                {
                    HomeViewModel vm = activity.vm;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    // The old value is read first, and the new value is its negation, so false
                    // becomes true.
                    boolean toggled = vm.isToggled();
                    vm.apply(new ToggleAction(!toggled));
                    activity.refreshUi();
                    // The message follows the new state, !toggled, so it reports what the press
                    // just switched to. The UI is refreshed before the message shows.
                    String message = activity.getString(!toggled ? 2131624106 : 2131624105);
                    activity.showMessage(message);
                    return;
                }
        }
    }

}
