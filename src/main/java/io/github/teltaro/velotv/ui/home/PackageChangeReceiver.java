package io.github.teltaro.velotv.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package receiver of the home screen. HomeActivity registers it for packages added, removed and
 * replaced; any of them reloads the rows so installed and removed apps show at once.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final HomeActivity activity;

    public PackageChangeReceiver(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.viewModel.launchRefreshJob();
    }
}
