/*
 * A settings change that stores the given wallpaper dim level and keeps every other field from the
 * settings passed in.
 */
package app.home;

import app.tv.LauncherSettings;
import kotlin.jvm.functions.Function1;

/**
 * Sets the wallpaper dim level, in percent (the wallpaper options' dim row).
 */
public final class WallpaperDimEvent implements Function1<LauncherSettings, LauncherSettings> {
    public final int percent;

    public WallpaperDimEvent(int percent) {
        this.percent = percent;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        // 30719 is 32767 minus 2048, so bit 11 is the only bit cleared in the second mask, and
        // only the dim argument replaces a field.
        return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, this.percent, false, false, false, -1, 30719);
    }
}
