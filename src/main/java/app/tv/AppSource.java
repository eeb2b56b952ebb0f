/*
 * Marks where an app comes from, as one of two fixed constants.
 */
package app.tv;

public enum AppSource {
    PLAY_STORE,
    OPEN_SOURCE
}
