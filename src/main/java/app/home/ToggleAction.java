/*
 * A settings change that sets night mode to the given value instead of flipping it; every other
 * field comes from the settings passed in.
 */
package app.home;

import app.tv.LauncherSettings;
import kotlin.jvm.functions.Function1;

/**
 * Turns night mode on or off, the flag the home menu's toggle reads back.
 */
public final class ToggleAction implements Function1<LauncherSettings, LauncherSettings> {
    public final boolean enabled;

    public ToggleAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        // Mask -32769 clears only bit 15, the bit StateEvent's night-mode case clears too.
        return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, this.enabled, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -32769, 32767);
    }
}
