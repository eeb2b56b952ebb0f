/*
 * Opens the cleanup dialog on a long press, passing the view model and the activity's lifecycle
 * scope.
 */
package app.home;

import android.view.View;

import io.github.teltaro.velotv.ui.home.HomeActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.dialog.action.TvSettingsDialogs;

import kotlin.jvm.internal.Intrinsics;

public final class HomeLongClickListener implements View.OnLongClickListener {
    public final HomeActivity activity;

    public HomeLongClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TvSettingsDialogs dialogs = TvSettingsDialogs.instance;
        HomeActivity homeActivity = this.activity;
        // Throws an uninitialized-property exception if the view model is not yet set.
        ShelfController vm = homeActivity.viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        dialogs.showCleanupDialog(homeActivity, vm, LifecycleOwnerKt.getLifecycleScope(homeActivity));
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // for it.
        return true;
    }
}
