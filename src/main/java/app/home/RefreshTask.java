/*
 * Runnable posted on the home activity's handler that reschedules itself. Kind 0 is a clock tick:
 * it refreshes the clock, the night overlay and the view model's status, then posts itself again
 * after one or twenty seconds. Any other kind rotates the wallpaper by refreshing state and
 * reposting after the configured interval, but only while rotation applies. Both kinds need the
 * activity's view model to be initialized.
 */
package app.home;

import io.github.teltaro.velotv.ui.home.HomeActivity;
import kotlin.jvm.internal.Intrinsics;
import app.tv.LauncherSettings;
import app.tv.WallpaperSource;

public final class RefreshTask implements Runnable {
    public final int kind;
    public final HomeActivity activity;

    public RefreshTask(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HomeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.updateClock();
                activity.updateNightOverlay();
                ShelfController vm = activity.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                vm.publishStatus();
                ShelfController settingsVm = activity.viewModel;
                if (settingsVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                // showSeconds is read again on every tick, so a change takes effect from the next
                // delay: 1000 ms when seconds are shown, 20000 ms otherwise.
                long delay = settingsVm.getStateHolder().getValue().settings.showSeconds ? 1000L : 20000L;
                // Posting this same instance again is what makes the tick repeat.
                activity.handler.postDelayed(this, delay);
                return;
                
            default:
                ShelfController wallpaperVm = activity.viewModel;
                if (wallpaperVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                LauncherSettings settings = wallpaperVm.getStateHolder().getValue().settings;
                
                long interval = settings.wallpaperInterval.millis;
                // Rotation needs all of these: a positive interval, no pinned wallpaper, and a
                // source other than SOLID_MINIMAL or DYNAMIC_AMBIENT.
                boolean needsUpdate = interval > 0 
                        && settings.pinnedWallpaperId == null 
                        && settings.wallpaperSource != WallpaperSource.SOLID_MINIMAL 
                        && settings.wallpaperSource != WallpaperSource.DYNAMIC_AMBIENT;

                // When any condition fails, nothing is posted, and the rotation loop stops until
                // this task is posted again.
                if (needsUpdate) {
                    ShelfController refreshVm = activity.viewModel;
                    if (refreshVm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vm");
                        throw null;
                    }
                    refreshVm.refreshState(false);
                    activity.handler.postDelayed(this, interval);
                }
                return;
        }
    }
}
