// Stand-in for the TV's memory under Robolectric: the TV has so much RAM, some of it free, and the
// apps running in the background hold the rest; stopping one (ActivityManager.killBackgroundProcesses)
// gives its memory back, as on the TV. Robolectric's ActivityManager only records the call, so this
// shadow extends it; a test or run that wants it names it in @Config(shadows = TvMemory.class).
package tvdevice;

import android.app.ActivityManager;
import android.content.Context;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class TvMemory extends ShadowActivityManager {
    private static final long MB = 1024L * 1024L;
    private static final Map<String, Long> running = new ConcurrentHashMap<>();
    private static volatile Context owner;

    /** The TV's RAM in MB, and how much of it is free now. */
    public static void set(Context context, long totalMb, long freeMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb * MB;
        info.availMem = freeMb * MB;
        info.lowMemory = freeMb < totalMb / 10;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ((ShadowActivityManager) Shadow.extract(manager)).setMemoryInfo(info);
        if (owner != context.getApplicationContext()) {
            running.clear();
            owner = context.getApplicationContext();
        }
    }

    /** An app running in the background, holding the given MB. */
    public static void run(String packageName, long mb) {
        running.put(packageName, mb);
    }

    /** Whether the app still runs (it has not been stopped). */
    public static boolean isRunning(String packageName) {
        return owner == RuntimeEnvironment.getApplication() && running.containsKey(packageName);
    }

    @Override
    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        Long held = owner == RuntimeEnvironment.getApplication() ? running.remove(packageName) : null;
        if (held == null) return;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        info.availMem = Math.min(info.totalMem, info.availMem + held * MB);
        setMemoryInfo(info);
    }
}
