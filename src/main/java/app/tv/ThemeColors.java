/*
 * Seven colour themes, each a stored key, eight opaque ARGB colours and an isDark flag; getEntries
 * returns the constants as a Kotlin EnumEntries list in declaration order.
 */
package app.tv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Colour sets for the launcher, stored in settings by key. The settings dialog names them by
 * ordinal, so append new themes instead of reordering. Colours are ARGB ints.
 */
public enum ThemeColors {
    /**
     * The constructor takes its arguments in this order: background, surface, accent, onAccent,
     * the three text shades, divider, then isDark, so swapping two values swaps those colours with
     * no error.
     */
    CINEMA_LOUNGE("cinema_lounge", 0xFF0A0908, 0xFF1A1714, 0xFFDF9D3E, 0xFF140F08, 0xFFF3EFE9, 0xFFB5AEA5, 0xFF8F867C, 0xFF332E29, true),
    GRAPHITE_BLUE("graphite_blue", 0xFF0D1117, 0xFF161B22, 0xFF58A6FF, 0xFF0D1117, 0xFFE6EDF3, 0xFFADBAC7, 0xFF768390, 0xFF30363D, true),
    MIDNIGHT_TEAL("midnight_teal", 0xFF071417, 0xFF0F2428, 0xFF2EC4B6, 0xFF04201D, 0xFFE8F6F5, 0xFFA7C4C2, 0xFF6E8E8B, 0xFF1F3A3E, true),
    RETRO_CRT("retro_crt", 0xFF0B0F0A, 0xFF141C12, 0xFF7CFF6B, 0xFF0B1A08, 0xFFD8F5D0, 0xFFA3C79A, 0xFF6C8A65, 0xFF24321F, true),
    SUNSET_NEON("sunset_neon", 0xFF120A16, 0xFF1F1226, 0xFFFF5E8A, 0xFF1A0610, 0xFFF8E9F1, 0xFFC9AFC0, 0xFF8F7687, 0xFF3A2440, true),
    NORDIC_FROST("nordic_frost", 0xFF262B35, 0xFF333A48, 0xFF8CC4D6, 0xFF1D2430, 0xFFEDF0F5, 0xFFCDD5E2, 0xFF96A1B5, 0xFF46505F, true),
    /**
     * This is the only theme with isDark false: it has a light background and dark text.
     */
    PAPER_LIGHT("paper_light", 0xFFF4F1EA, 0xFFFFFFFF, 0xFFB8632B, 0xFFFFFFFF, 0xFF1E1B16, 0xFF4F4A42, 0xFF8A8378, 0xFFD9D3C7, false);

    public final String key;
    /**
     * Hex literals above 0x7FFFFFFF are valid int literals and come out negative, for example
     * 0xFF0A0908; that is the usual ARGB int form, with alpha in the top byte.
     */
    public final int background;
    public final int surface;
    public final int accent;
    public final int onAccent;
    public final int textPrimary;
    public final int textSecondary;
    public final int textMuted;
    public final int divider;
    public final boolean isDark;

    ThemeColors(String key, int background, int surface, int accent, int onAccent, int textPrimary,
            int textSecondary, int textMuted, int divider, boolean isDark) {
        this.key = key;
        this.background = background;
        this.surface = surface;
        this.accent = accent;
        this.onAccent = onAccent;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textMuted = textMuted;
        this.divider = divider;
        this.isDark = isDark;
    }

    public static EnumEntries<ThemeColors> getEntries() {
        return EnumEntriesKt.enumEntries(values());
    }
}
