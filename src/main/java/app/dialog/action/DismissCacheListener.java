package app.dialog.action;

import android.content.DialogInterface;

import app.AppComponents;

/**
 * Clears the wallpaper request limiter whenever this dialog closes, by any route.
 */
public final class DismissCacheListener implements DialogInterface.OnDismissListener {
    public final AppComponents owner;

    public DismissCacheListener(AppComponents appComponents) {
        this.owner = appComponents;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.wallpaperCache.memCache.evictAll();
    }
}
