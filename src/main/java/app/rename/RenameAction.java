package app.rename;

import app.home.ShelfController;
import app.home.StateUpdater;
import app.tv.LauncherSettings;
import app.tv.TvApp;
import app.tv.TvInputSource;
import app.tv.WallpaperInterval;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kinds 1 and 2 are the text callbacks of the rename prompt: they store the typed name as the
 * custom label of the app (1) or the input (2). StateUpdater trims it, and a blank name removes the
 * custom label, so the default one shows again. Kind 3 is a settings change that sets the
 * wallpaper rotation interval.
 */
public final class RenameAction implements Function1 {
    public final int kind;
    public final ShelfController store;
    /** The TvApp (kind 1), the TvInputSource (kind 2) or the WallpaperInterval (kind 3). */
    public final Object target;

    public RenameAction(ShelfController store, int kind, Object target) {
        this.kind = kind;
        this.store = store;
        this.target = target;
    }

    public RenameAction(WallpaperInterval target, int kind, ShelfController store) {
        this.kind = kind;
        this.store = store;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                this.store.updateSettings(new StateUpdater((String) obj, 1, ((TvApp) this.target).packageName));
                return Unit.INSTANCE;
            case 2:
                this.store.updateSettings(new StateUpdater((String) obj, 2, ((TvInputSource) this.target).id));
                return Unit.INSTANCE;
            // 3 and any other kind.
            default:
                LauncherSettings s = (LauncherSettings) obj;
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, (WallpaperInterval) this.target, null, 0, false, false, false, -1, 32255);
        }
    }
}
