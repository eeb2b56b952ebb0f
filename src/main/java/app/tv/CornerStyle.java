package app.tv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Corner rounding of cards and panels, stored in settings by key.
 */
public enum CornerStyle {
    SHARP("sharp", 2),
    SOFT("soft", 16),
    ROUNDED("rounded", 28);

    public final String key;
    public final int radiusDp;

    CornerStyle(String key, int radiusDp) {
        this.key = key;
        this.radiusDp = radiusDp;
    }

    public static EnumEntries<CornerStyle> getEntries() {
        return EnumEntriesKt.enumEntries(values());
    }
}
