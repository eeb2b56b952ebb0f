/*
 * Runs one of three maintenance actions from the settings dialog and reports each with a short
 * toast. Kind 0 empties the bitmap and wallpaper memory caches and starts a refresh, kind 1
 * reloads wallpapers, and any other kind writes the current settings as JSON to a backup file in
 * the app's files directory.
 */
package app.dialog.action;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import app.AppComponents;
import app.home.ShelfController;
import app.launcher.BitmapSizeCache;
import app.wrapper.CompatWrapper;
import io.github.teltaro.velotv.R;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class BackupRestoreAction implements Function0 {
    public final ShelfController store;
    public final Context context;
    public final int kind;

    public BackupRestoreAction(ShelfController store, Context context, int kind) {
        this.kind = kind;
        this.store = store;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppComponents container = this.store.container;
                ((BitmapSizeCache) container.bitmapCache.delegate).evictAll();
                container.wallpaperCache.memCache.evictAll();
                this.store.launchRefreshJob();
                Toast.makeText(this.context, R.string.toast_caches_cleared, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                this.store.loadWallpapersAsync();
                Toast.makeText(this.context, R.string.wallpaper_refreshing, Toast.LENGTH_SHORT).show();
                break;
            default:
                Context context = this.context;
                // writes the settings backup; a failure is reported as false
                Object result;
                try {
                    // writeText replaces any existing file of that name, so each backup overwrites
                    // the last one. Loading and serializing the settings also happen inside the
                    // try, so a failure there counts as a failed export too.
                    FilesKt.writeText(new File(context.getFilesDir(), "velotv_backup_v3.json"), CompatWrapper.settingsToJson(this.store.container.settingsStore.loadSettings()), Charsets.UTF_8);
                    result = Boolean.TRUE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                Boolean fallback = Boolean.FALSE;
                // A Result.Failure maps to the false fallback and shows the export-failed message;
                // only the TRUE set after a completed write shows backup-saved.
                Toast.makeText(context, ((Boolean) (result instanceof Result.Failure ? fallback : result)).booleanValue() ? R.string.toast_backup_saved : R.string.toast_export_failed, Toast.LENGTH_SHORT).show();
                break;
        }
        return Unit.INSTANCE;
    }
}
