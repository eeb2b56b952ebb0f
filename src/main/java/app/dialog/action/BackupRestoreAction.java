package app.dialog.action;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

import a.a_2;
import app.AppComponents;
import app.backup.SettingsJson;
import app.home.ShelfController;
import app.launcher.BitmapSizeCache;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;
import l.g1;

/**
 * Kind 0 clears both image caches and reloads, kind 1 reloads wallpapers, and any other kind
 * writes the settings backup. Every branch ends with a toast.
 */
public final class BackupRestoreAction implements Function0 {
    public final ShelfController viewModel;
    public final Context context;
    public final int kind;

    public BackupRestoreAction(ShelfController shelfController, Context context, int i) {
        this.kind = i;
        this.viewModel = shelfController;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppComponents container = this.viewModel.container;
                ((BitmapSizeCache) container.iconLoader.cache).evictAll();
                container.wallpaperCache.requestLimiter.evictAll();
                this.viewModel.reloadContent();
                Toast.makeText(this.context, 2131624237, 0).show();
                break;
            case 1:
                this.viewModel.loadWallpapersAsync();
                Toast.makeText(this.context, 2131624259, 0).show();
                break;
            default:
                Context context = this.context;
                // writes the settings backup; a failure is reported as false
                Object result;
                // Any throwable raised while encoding or writing is caught here and turned into a
                // result, so it never escapes invoke.
                try {
                    // The backup goes to a fixed file name in the app's files directory, as UTF-8
                    // text.
                    a_2.M(new File(context.getFilesDir(), "velotv_backup_v3.json"), SettingsJson.encode(this.viewModel.container.settingsWrapper.snapshot()), Charsets.UTF_8);
                    result = Boolean.TRUE;
                } catch (Throwable th) {
                    result = g1.n(th);
                }
                Boolean fallback = Boolean.FALSE;
                Toast.makeText(context, ((Boolean) (result instanceof Result.Failure ? fallback : result)).booleanValue() ? 2131624236 : 2131624238, 0).show();
                break;
        }
        return Unit.INSTANCE;
    }
}
