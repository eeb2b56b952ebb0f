package app.memory;

import android.content.Intent;

import app.tv.NativeSettingShortcut;

import java.util.List;

/** A settings shortcut with the intents that open it, in the order they are tried. */
public final class LaunchableShortcut {
    public final NativeSettingShortcut shortcut;
    public final List<Intent> intents;

    public LaunchableShortcut(NativeSettingShortcut shortcut, List<Intent> intents) {
        this.shortcut = shortcut;
        this.intents = intents;
    }
}
