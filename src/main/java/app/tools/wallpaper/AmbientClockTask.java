package app.tools.wallpaper;

import android.view.View;

import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * With kind 0 the clock drifts once a minute, and any other value advances the backdrop photo
 * every 45 seconds. Each run posts itself again on the activity's handler, which keeps the loop
 * going.
 */
public final class AmbientClockTask implements Runnable {
    public final int kind;
    public final AmbientClockActivity activity;

    public AmbientClockTask(AmbientClockActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AmbientClockActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.updateClock();
                // Shift the clock slightly every minute to avoid burn-in
                activity.offsetIndex = (activity.offsetIndex + 1) % 6;
                int[] offsetsX = {0, 44, -38, 32, -48, 18};
                int[] offsetsY = {0, -22, 26, 30, -16, -32};
                int index = activity.offsetIndex;
                int dx = offsetsX[index];
                int dy = offsetsY[index];
                View view = activity.clockContainer;
                if (view != null) {
                    view.animate().translationX(dx).translationY(dy).setDuration(1400L).start();
                    activity.handler.postDelayed(this, 60000L);
                    return;
                } else {
                    // With no clockContainer this throws, so the next minute is never posted.
                    Intrinsics.throwUninitializedPropertyAccessException("clockContainer");
                    throw null;
                }
            default:
                // A hidden backdrop or an empty photo list skips the change but still reposts. The
                // isEmpty test also keeps the modulo from dividing by zero.
                if (!activity.backdropHidden && !activity.photos.isEmpty()) {
                    activity.photoIndex = (activity.photoIndex + 1) % activity.photos.size();
                    activity.updateWallpaper(true);
                }
                activity.handler.postDelayed(this, 45000L);
                return;
        }
    }
}
