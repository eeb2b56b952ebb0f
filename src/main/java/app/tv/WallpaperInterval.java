package app.tv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Wallpaper rotation period, stored by key. millis 0 means no timer: ON_RESUME rotates when the
 * home screen resumes, MANUAL never rotates by itself. The settings labels switch on ordinal().
 */
public enum WallpaperInterval {
    ONE_MIN("1m", 60000L),
    FIVE_MIN("5m", 300000L),
    FIFTEEN_MIN("15m", 900000L),
    THIRTY_MIN("30m", 1800000L),
    ON_RESUME("resume", 0L),
    MANUAL("manual", 0L);

    public final String key;
    public final long millis;

    WallpaperInterval(String key, long millis) {
        this.key = key;
        this.millis = millis;
    }

    public static EnumEntries<WallpaperInterval> getEntries() {
        return EnumEntriesKt.enumEntries(values());
    }
}
