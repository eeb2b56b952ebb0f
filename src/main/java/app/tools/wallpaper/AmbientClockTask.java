package app.tools.wallpaper;

import android.view.View;

import io.github.teltaro.velotv.ui.tools.AmbientClockActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * With classId 0 the clock drifts once a minute, and any other value advances the backdrop photo
 * every 45 seconds. Each run posts itself again on the activity's handler, which keeps the loop
 * going.
 */
public final class AmbientClockTask implements Runnable {
    public final int $r8$classId;
    public final AmbientClockActivity this$0;

    public AmbientClockTask(AmbientClockActivity ambientClockActivity, int i) {
        this.$r8$classId = i;
        this.this$0 = ambientClockActivity;
    }

    @Override
    public final void run() {
        AmbientClockActivity ambientClockActivity = this.this$0;
        switch (this.$r8$classId) {
            case 0:
                ambientClockActivity.updateClock();
                // Shift the clock slightly every minute to avoid burn-in
                ambientClockActivity.offsetIndex = (ambientClockActivity.offsetIndex + 1) % 6;
                int[] iArr = {0, 44, -38, 32, -48, 18};
                int[] iArr2 = {0, -22, 26, 30, -16, -32};
                int i2 = ambientClockActivity.offsetIndex;
                int i3 = iArr[i2];
                int i4 = iArr2[i2];
                View view = ambientClockActivity.clockContainer;
                if (view != null) {
                    view.animate().translationX(i3).translationY(i4).setDuration(1400L).start();
                    ambientClockActivity.handler.postDelayed(this, 60000L);
                    return;
                } else {
                    // With no clockContainer this throws, so the next minute is never posted.
                    Intrinsics.throwUninitializedPropertyAccessException("clockContainer");
                    throw null;
                }
            default:
                // A hidden backdrop or an empty photo list skips the change but still reposts. The
                // isEmpty test also keeps the modulo from dividing by zero.
                if (!ambientClockActivity.backdropHidden && !ambientClockActivity.photos.isEmpty()) {
                    ambientClockActivity.photoIndex = (ambientClockActivity.photoIndex + 1) % ambientClockActivity.photos.size();
                    ambientClockActivity.updateWallpaper(true);
                }
                ambientClockActivity.handler.postDelayed(this, 45000L);
                return;
        }
    }
}
