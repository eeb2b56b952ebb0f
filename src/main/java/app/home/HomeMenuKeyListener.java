/*
 * Catches the MENU key on a view and opens the cleanup dialog with the view model and the
 * activity's lifecycle scope.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.action.TvSettingsDialogs;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMenuKeyListener implements View.OnKeyListener {

    public final HomeActivity activity;
    public HomeMenuKeyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // opens the home menu when the MENU key is released
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_MENU) {
            // Other keys, and the MENU key's down event, return false so normal key handling
            // continues; only the MENU release is consumed.
            return false;
        }
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        HomeActivity activity = this.activity;
        ShelfController vm = activity.viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        dialogs.showCleanupDialog(activity, vm, LifecycleOwnerKt.getLifecycleScope(activity));
        return true;
    }
}
