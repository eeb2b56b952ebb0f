/*
 * Builds a new LauncherSettings from the one passed to invoke, using the code and value given at
 * construction; the stored value is read as a WallpaperSource for code 2 and as a WallpaperItem's
 * id for every other code.
 */
package app.dialog.action;

import app.tv.LauncherSettings;
import app.tv.WallpaperItem;
import app.tv.WallpaperSource;
import kotlin.jvm.functions.Function1;

/**
 * Wallpaper settings change carrying a value: code 2 sets the wallpaper source, code 3 pins the
 * given wallpaper.
 */
public final class SettingsPatch implements Function1<LauncherSettings, LauncherSettings> {
    public final int code;
    /**
     * Untyped, so a value of the wrong type for its code is not caught at construction but throws
     * ClassCastException when invoke casts it.
     */
    public final Object value;

    public SettingsPatch(int code, Object value) {
        this.code = code;
        this.value = value;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        switch (this.code) {
            case 2:
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, (WallpaperSource) this.value, null, null, 0, false, false, false, -1, 32511);
            // 3 and any other code.
            default:
                // Only the item's id is passed on, and a null value throws NullPointerException
                // here, whereas code 2 passes a null value through.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, ((WallpaperItem) this.value).id, 0, false, false, false, -1, 31743);
        }
    }
}
