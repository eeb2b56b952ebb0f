package app.home;

import androidx.lifecycle.LifecycleOwnerKt;

import app.AppComponents;
import app.dialog.action.TvSettingsDialogs;
import io.github.teltaro.velotv.ui.home.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A rail action kept for later, run directly or after the PIN. Kind 0 (the channels button) opens
 * the system dialog: the TV's native settings and the developer shortcuts.
 */
public final class PendingItemAction implements Runnable {
    public final int kind;
    public final HomeActivity activity;

    // The components are taken for the callers' shape; the system dialog reads none of them.
    public PendingItemAction(HomeActivity activity, AppComponents components, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 0) {
            HomeActivity activity = this.activity;
            ShelfController vm = activity.viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
            TvSettingsDialogs.instance.showSystemDialog(activity, vm, LifecycleOwnerKt.getLifecycleScope(activity));
        }
    }
}
