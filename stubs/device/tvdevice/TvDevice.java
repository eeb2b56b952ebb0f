// Stand-in for the TV's own part under Robolectric: the apps installed on the device. Not the TV,
// only what the launcher reads of it: packages with their launcher or leanback activity, banner
// and icon, registered in Robolectric's package manager.
package tvdevice;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import org.robolectric.shadows.ShadowPackageManager;

public final class TvDevice {
    /** One installed app: package, label, leanback (banner) or phone launcher (icon), colour. */
    public static final class App {
        public final String packageName;
        public final String label;
        public final boolean leanback;
        public final int color;

        public App(String packageName, String label, boolean leanback, int color) {
            this.packageName = packageName;
            this.label = label;
            this.leanback = leanback;
            this.color = color;
        }
    }

    public static final App[] APPS = {
        new App("com.netflix.ninja", "Netflix", true, 0xFFB81D24),
        new App("com.google.android.youtube.tv", "YouTube", true, 0xFFCC0000),
        new App("com.spotify.tv.android", "Spotify", true, 0xFF1DB954),
        new App("org.videolan.vlc", "VLC", true, 0xFFF08A00),
        new App("com.example.chess", "Chess Game", false, 0xFF5D4037),
        new App("com.example.filemanager", "File Manager", false, 0xFF455A64),
    };

    private static final int BANNER_RES = 0x7f010001;

    private TvDevice() {}

    /** Installs every app of {@link #APPS}. */
    public static void install(Context context) {
        for (App app : APPS) {
            install(context, app);
        }
    }

    public static void install(Context context, App app) {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = app.packageName;
        appInfo.name = app.label;
        appInfo.nonLocalizedLabel = app.label;
        appInfo.enabled = true;
        appInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        appInfo.banner = app.leanback ? BANNER_RES : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = app.packageName;
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = appInfo;
        pm.installPackage(packageInfo);

        ActivityInfo activity = new ActivityInfo();
        activity.name = app.packageName + ".MainActivity";
        activity.packageName = app.packageName;
        activity.applicationInfo = appInfo;
        activity.nonLocalizedLabel = app.label;
        activity.banner = appInfo.banner;
        activity.exported = true;
        activity.enabled = true;
        ComponentName component = new ComponentName(app.packageName, activity.name);
        pm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(app.leanback ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        if (app.leanback) {
            pm.addDrawableResolution(app.packageName, BANNER_RES, new BitmapDrawable(context.getResources(), tile(app, 320, 180)));
        }
        pm.setApplicationIcon(app.packageName, new BitmapDrawable(context.getResources(), tile(app, 144, 144)));
    }

    /** Removes an installed app again, as an uninstall would. */
    public static void uninstall(Context context, String packageName) {
        shadowOf(context.getPackageManager()).deletePackage(packageName);
    }

    /** A plain banner or icon: one solid rounded shape in the app's colour with its initial. */
    static Bitmap tile(App app, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(app.color);
        canvas.drawRoundRect(0, 0, width, height, height / 8f, height / 8f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(app.label.substring(0, 1), width / 2f, height * 0.64f, paint);
        return bitmap;
    }

    /** Whether the package manager knows the package (for an account of the device). */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
