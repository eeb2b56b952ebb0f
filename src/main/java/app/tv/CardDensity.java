/*
 * Three tile sizes, each a stored key and a width and height in dp that keep 16:9: 144×81, 160×90
 * and 192×108 are 16×9 scaled by 9, 10 and 12.
 */
package app.tv;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * App tile size (16:9 banner), stored in settings by key.
 */
public enum CardDensity {
    COMPACT("compact", 144, 81),
    NORMAL("normal", 160, 90),
    LARGE("large", 192, 108);

    public final String key;
    public final int widthDp;
    public final int heightDp;

    CardDensity(String key, int widthDp, int heightDp) {
        this.key = key;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static EnumEntries<CardDensity> getEntries() {
        return EnumEntriesKt.enumEntries(values());
    }
}
