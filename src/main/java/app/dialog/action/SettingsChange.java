package app.dialog.action;

import app.tv.CardDensity;
import app.tv.CornerStyle;
import app.tv.LauncherSettings;
import app.tv.ThemeColors;
import kotlin.jvm.functions.Function1;

/**
 * Settings change sent by SettingsRowAction: 0 flips the settings lock, 3, 5 and 6 step the
 * theme, the corner style and the card density to the next value (wrapping to the first), and 7
 * removes the PIN.
 */
public final class SettingsChange implements Function1<LauncherSettings, LauncherSettings> {
    public final int code;

    public SettingsChange(int code) {
        this.code = code;
    }

    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        switch (this.code) {
            case 0:
                // The same change as StateEvent(19), sent once a new PIN is set.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, !s.lockSettingsWithPin, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1, 32765);
            case 3:
                ThemeColors[] themes = ThemeColors.values();
                return LauncherSettings.copy(s, themes[(s.theme.ordinal() + 1) % themes.length], null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -2, 32767);
            case 5:
                CornerStyle[] corners = CornerStyle.values();
                return LauncherSettings.copy(s, null, corners[(s.cornerStyle.ordinal() + 1) % corners.length], null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -3, 32767);
            case 6:
                CardDensity[] densities = CardDensity.values();
                return LauncherSettings.copy(s, null, null, densities[(s.cardDensity.ordinal() + 1) % densities.length], null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -5, 32767);
            // 7 and any other code.
            default:
                // Both the hash and its salt are cleared, so no PIN is set afterwards.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, Integer.MAX_VALUE, 32766);
        }
    }
}
