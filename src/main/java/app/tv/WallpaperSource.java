package app.tv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Where wallpapers come from, stored by key. WallpaperCache.filterBySource and the settings labels
 * switch on ordinal(), so append new sources instead of reordering.
 */
public enum WallpaperSource {
    AUTO_MIX("auto_mix"),
    WIKIMEDIA("wikimedia"),
    PICSUM_UNSPLASH("picsum_unsplash"),
    BUNDLED_OFFLINE("bundled_offline"),
    DYNAMIC_AMBIENT("dynamic_ambient"),
    SOLID_MINIMAL("solid_minimal");

    public final String key;

    WallpaperSource(String key) {
        this.key = key;
    }

    /** The source with this key; an unknown or null key gives AUTO_MIX. */
    public static WallpaperSource fromKey(String key) {
        for (WallpaperSource source : values()) {
            if (source.key.equals(key)) {
                return source;
            }
        }
        return AUTO_MIX;
    }

    public static EnumEntries<WallpaperSource> getEntries() {
        return EnumEntriesKt.enumEntries(values());
    }
}
