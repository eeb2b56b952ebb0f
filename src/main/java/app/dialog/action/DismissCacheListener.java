/*
 * Empties the wallpaper memory cache when the dialog it is attached to is dismissed, so cached
 * wallpaper entries are dropped once the dialog closes.
 */
package app.dialog.action;

import android.content.DialogInterface;

import app.AppComponents;

public final class DismissCacheListener implements DialogInterface.OnDismissListener {
    public final AppComponents components;

    public DismissCacheListener(AppComponents components) {
        this.components = components;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.components.wallpaperCache.memCache.evictAll();
    }
}
