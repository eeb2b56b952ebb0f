package app.tv;

/**
 * Reordering these constants changes ordinal() and values() order; key stays fixed.
 */
public enum ShelfCategory {
    FAVORITES("favorites"),
    SMART_SHELF("smart_shelf"),
    TV_INPUTS("tv_inputs"),
    STREAMING("streaming"),
    MEDIA_WEB("media_web"),
    GAMES("games"),
    TOOLS("tools"),
    ALL_APPS("all_apps");

    public final String key;

    ShelfCategory(String key) {
        this.key = key;
    }
}
