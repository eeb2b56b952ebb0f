package app.state;

import app.tv.LauncherSettings;
import kotlin.jvm.functions.Function1;

/**
 * One settings change from the settings dialog or the wallpaper options, passed to
 * ShelfController.updateSettings. Most codes flip one switch; 6 clears the start-up target, and 10
 * and 16 step the parental hours. Every other field is kept.
 */
public final class StateEvent implements Function1<LauncherSettings, LauncherSettings> {
    public final int code;

    public StateEvent(int code) {
        this.code = code;
    }

    /**
     * Each copy clears only the mask bit of the field it changes, so onboardingCompleted (bit 20)
     * is kept as well.
     */
    @Override
    public final LauncherSettings invoke(LauncherSettings s) {
        switch (this.code) {
            case 4:
                // General page: hidden apps shown in the rows.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, !s.showHiddenApps, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -8193, 32767);
            case 5:
                // Remote page: memory is cleaned when RAM runs low.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, !s.autoCleanLowRam, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -131073, 32767);
            case 6:
                // Clears the app or input that opens at start-up.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1073741825, 32767);
            case 7:
                // Appearance page: clock.
                return LauncherSettings.copy(s, null, null, null, null, false, false, !s.showClock, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -65, 32767);
            case 8:
                // Wallpaper options: slow zoom and pan.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, !s.wallpaperKenBurns, false, false, -1, 28671);
            case 9:
                // Appearance page: labels under the tiles.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, !s.showBannerLabels, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1025, 32767);
            case 10:
                // Moves the start of the parental hours one hour on, wrapping from 23 to 0.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, (s.parentalStartHour + 1) % 24, 0, null, null, null, 0, false, false, false, -1, 32703);
            case 11:
                // Remote page: night mode.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, !s.nightModeEnabled, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -32769, 32767);
            case 12:
                // Appearance page: key hints at the bottom.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, !s.showBottomHints, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -4097, 32767);
            case 13:
                // Appearance page: bar with the focused item's details.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, !s.showHeroFocusBar, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -257, 32767);
            case 14:
                // Wallpaper options: glow in the focused app's colour.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, !s.ambientAppColorGlow, -1, 16383);
            case 15:
                // Appearance page: smart shelf row.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, !s.showSmartShelf, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -16385, 32767);
            case 16:
                // Moves the end of the parental hours one hour on, the same way.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, (s.parentalEndHour + 1) % 24, null, null, null, 0, false, false, false, -1, 32639);
            case 17:
                // Remote page: night mode on a schedule.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, !s.nightModeAutoSchedule, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -65537, 32767);
            case 18:
                // Remote page: number keys open favourites.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, !s.remoteSpeedDialEnabled, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -262145, 32767);
            case 19:
                // Parental page: settings need the PIN. SettingsChange(0) makes the same change.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, !s.lockSettingsWithPin, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1, 32765);
            case 20:
                // Appearance page: seconds on the clock.
                return LauncherSettings.copy(s, null, null, null, null, false, !s.showSeconds, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -33, 32767);
            case 21:
                // Wallpaper options: offline wallpapers only.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, !s.wallpaperOfflineOnly, false, -1, 24575);
            case 22:
            case 28:
                // Parental page: developer options need the PIN. 28 is the same change, sent once
                // a new PIN is set.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, !s.lockDeveloperWithPin, null, null, false, 0, 0, null, null, null, 0, false, false, false, -1, 32763);
            case 23:
                // Appearance page: 24-hour clock.
                return LauncherSettings.copy(s, null, null, null, null, !s.use24HourClock, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -17, 32767);
            case 24:
                // General page: TV inputs row.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, !s.showTvInputsRow, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -2049, 32767);
            case 25:
                // Remote page: other launchers in the lists.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, !s.includeAlternativeLaunchers, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -524289, 32767);
            case 26:
            case 29:
                // Parental page: parental hours. 29 is the same change, sent once a new PIN is
                // set.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, !s.parentalScheduleEnabled, 0, 0, null, null, null, 0, false, false, false, -1, 32735);
            // 27 and any other code.
            default:
                // Remote page: system stats.
                return LauncherSettings.copy(s, null, null, null, null, false, false, false, false, !s.showSystemStats, false, false, false, false, false, false, false, false, false, false, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, 0, 0, null, null, null, 0, false, false, false, -513, 32767);
        }
    }
}
