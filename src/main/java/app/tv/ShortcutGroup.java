/*
 * Fixed set of three groups, held by NativeSettingShortcut's group field.
 */
package app.tv;

public enum ShortcutGroup {
    DEVELOPER,
    SYSTEM,
    HARDWARE
}
