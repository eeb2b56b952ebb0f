// Stand-in for the other launchers installed on the TV under Robolectric: home apps (an activity
// answering ACTION_MAIN with CATEGORY_HOME) besides this one, e.g. the TV's stock home screen,
// registered in Robolectric's package manager. A launcher may also be an ordinary leanback app.
package tvdevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import org.robolectric.shadows.ShadowPackageManager;

public final class TvLaunchers {
    /** The TV's stock home screen. */
    public static final String STOCK_HOME = "com.example.tv.home";

    private TvLaunchers() {}

    /** Installs the TV's stock home screen as "Inicio de TV". */
    public static void install(Context context) {
        install(context, STOCK_HOME, "Inicio de TV", false);
    }

    /** Installs a home app; with leanback it also shows in the leanback launcher. */
    public static void install(Context context, String packageName, String label, boolean leanback) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.enabled = true;
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.versionName = "1.0";
        pkg.applicationInfo = app;
        pm.installPackage(pkg);
        ActivityInfo activity = new ActivityInfo();
        activity.name = packageName + ".HomeActivity";
        activity.packageName = packageName;
        activity.applicationInfo = app;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.enabled = true;
        pm.addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(packageName, activity.name);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, home);
        if (leanback) {
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
            pm.addIntentFilterForActivity(component, launcher);
        }
    }
}
