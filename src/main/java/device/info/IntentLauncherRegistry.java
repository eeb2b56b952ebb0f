package device.info;

import android.content.Context;

import app.memory.LaunchableShortcut;

import java.util.List;

/**
 * The settings shortcuts and the context that starts their intents. AppComponents fills both
 * fields after construction.
 */
public final class IntentLauncherRegistry {
    public Context context;
    public List<LaunchableShortcut> launchables;
}
