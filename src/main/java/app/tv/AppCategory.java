package app.tv;

/**
 * Category of a catalog entry (RegionalAppEntry.category).
 */
public enum AppCategory {
    STREAMING,
    MEDIA_WEB,
    TOOLS
}
