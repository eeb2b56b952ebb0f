package h;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.teltaro.velotv.ui.home.HomeActivity;

/**
 * Package receiver of the home screen. HomeActivity registers it for packages added, removed and
 * replaced; any of them reloads the rows so installed and removed apps show at once.
 */
public final class z_2 extends BroadcastReceiver {
    public final int kind;
    public final HomeActivity activity;

    public z_2(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.viewModel.launchRefreshJob();
    }
}
