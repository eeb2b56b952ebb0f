package app.launcher;

import app.catalog.AppCategorizer;

import app.tv.TvApp;
import app.wrapper.CompatWrapper;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds, launches and provides banners for installed apps, using a bitmap cache shared with
 * BannerFetcher.
 */
public final class AppLauncher {
    /**
     * These packages never appear in the home-app list from HomeAppsCollector.
     */
    public static final Set excludedPackages = SetsKt.setOf(new String[]{"com.android.tv.settings", "com.android.settings", "com.android.boot.fallbackhome"});
    public final Context context;
    public final CompatWrapper cache;
    public final PackageManager packageManager;
    public final ConcurrentHashMap glowColors;

    public AppLauncher(Context context, AppCategorizer appCategorizer, CompatWrapper compatWrapper) {
        this.context = context;
        this.cache = compatWrapper;
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        this.packageManager = packageManager;
        this.glowColors = new ConcurrentHashMap();
    }

    /**
     * Reads the cache only: (bitmap, true) for a banner, (bitmap, false) for an icon, null if
     * neither is cached. The keys must match BannerFetcher.
     */
    public final Pair getCachedBanner(String str) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        Bitmap bitmap = this.cache.getCachedBitmap("b:".concat(str));
        if (bitmap != null) {
            Boolean bool = Boolean.TRUE;
            return new Pair(bitmap, bool);
        }
        Bitmap bitmap2 = this.cache.getCachedBitmap("i:".concat(str));
        if (bitmap2 != null) {
            Boolean bool2 = Boolean.FALSE;
            return new Pair(bitmap2, bool2);
        }
        return null;
    }

    public final boolean launchApp(String str) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        PackageManager packageManager = this.packageManager;
        // Tries the leanback intent first, then the normal launch intent, and last a HOME activity
        // inside the same package.
        Intent leanbackLaunchIntentForPackage = packageManager.getLeanbackLaunchIntentForPackage(str);
        if (leanbackLaunchIntentForPackage == null) {
            leanbackLaunchIntentForPackage = packageManager.getLaunchIntentForPackage(str);
            if (leanbackLaunchIntentForPackage == null) {
                return launchHomeActivity(str);
            }
        }
        // FLAG_ACTIVITY_NEW_TASK
        leanbackLaunchIntentForPackage.addFlags(268435456);
        Object obj;
        try {
            // Any Throwable, such as ActivityNotFoundException, is caught here, so launching never
            // throws to the caller.
            this.context.startActivity(leanbackLaunchIntentForPackage);
            obj = Boolean.TRUE;
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        Boolean bool = Boolean.FALSE;
        // obj is either TRUE or a Result.Failure holding the failure; a Result.Failure becomes false.
        if (obj instanceof Result.Failure) {
            obj = bool;
        }
        return ((Boolean) obj).booleanValue();
    }

    public final boolean launchHomeActivity(String str) {
        Intrinsics.checkNotNullParameter(str, "packageName");
        Intent addCategory = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
        addCategory.setPackage(str);
        List<ResolveInfo> queryIntentActivities = this.packageManager.queryIntentActivities(addCategory, 0);
        Intrinsics.checkNotNullExpressionValue(queryIntentActivities, "queryIntentActivities(...)");
        // Only the first matching HOME activity is used. No match returns false without starting
        // anything.
        ResolveInfo resolveInfo = (ResolveInfo) (queryIntentActivities.isEmpty() ? null : queryIntentActivities.get(0));
        ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
        if (activityInfo == null) {
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        Intent addFlags = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setComponent(new ComponentName(activityInfo.packageName, activityInfo.name)).addFlags(270532608);
        Object obj;
        try {
            this.context.startActivity(addFlags);
            obj = Boolean.TRUE;
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        Boolean bool = Boolean.FALSE;
        if (obj instanceof Result.Failure) {
            obj = bool;
        }
        return ((Boolean) obj).booleanValue();
    }

    /**
     * Returns the sorted list built by HomeAppsCollector, run through BuildersKt.withContext on Dispatchers.IO.
     */
    public final Object queryHomeApps(Continuation<? super List<TvApp>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new HomeAppsCollector(this, null), continuation);
    }
}
