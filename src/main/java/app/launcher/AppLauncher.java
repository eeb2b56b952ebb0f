/*
 * Starts installed apps and reads their cached artwork. It uses the context's PackageManager and a
 * CompatWrapper bitmap cache, and BannerFetcher and HomeAppsCollector reach both through this
 * object. launchApp tries the leanback launch intent, then the regular launch intent, and falls
 * back to launchHomeActivity when neither exists. Both launch paths catch any start failure and
 * turn it into false. Cache keys are the package name prefixed with "b:" for banners and "i:" for
 * icons. queryHomeApps hands the home-launcher scan to HomeAppsCollector on the IO dispatcher.
 */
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

public final class AppLauncher {
    /**
     * Packages that HomeAppsCollector skips when listing home launchers; the set is read-only and
     * shared by all instances.
     */
    public static final Set excludedPackages = SetsKt.setOf(new String[]{"com.android.tv.settings", "com.android.settings", "com.android.boot.fallbackhome"});
    public final Context context;
    public final CompatWrapper cache;
    public final PackageManager packageManager;
    public final ConcurrentHashMap glowColors;

    public AppLauncher(Context context, AppCategorizer appCategorizer, CompatWrapper compatWrapper) {
        this.context = context;
        this.cache = compatWrapper;
        // The PackageManager is fetched once here and reused by every launch and by the coroutine
        // bodies that read launcher.packageManager.
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
        this.packageManager = packageManager;
        this.glowColors = new ConcurrentHashMap();
    }

    /**
     * Looks only in the cache and never asks PackageManager. The banner under "b:" plus
     * packageName wins with true, then the icon under "i:" plus packageName with false, else null;
     * for "com.example" it checks "b:com.example" and then "i:com.example".
     */
    public final Pair getCachedBanner(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Bitmap bitmap = this.cache.getCachedBitmap("b:".concat(packageName));
        if (bitmap != null) {
            return new Pair(bitmap, Boolean.TRUE);
        }
        Bitmap icon = this.cache.getCachedBitmap("i:".concat(packageName));
        if (icon != null) {
            return new Pair(icon, Boolean.FALSE);
        }
        return null;
    }

    public final boolean launchApp(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        PackageManager packageManager = this.packageManager;
        // The leanback intent is tried first, so a TV entry point is preferred over the regular
        // launcher activity.
        Intent launchIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                // A package with neither launch intent may still be a home launcher, so its HOME
                // activity is tried before giving up.
                return launchHomeActivity(packageName);
            }
        }
        // NEW_TASK is required when startActivity is called from a context that is not an
        // Activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Object result;
        try {
            this.context.startActivity(launchIntent);
            result = Boolean.TRUE;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // obj is either TRUE or a Result.Failure holding the failure; a Result.Failure becomes false.
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * Resolves the first activity in packageName that answers MAIN/HOME and starts it by explicit
     * component. Returns false when none is found or startActivity throws.
     */
    public final boolean launchHomeActivity(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intent homeIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
        homeIntent.setPackage(packageName);
        List<ResolveInfo> homeActivities = this.packageManager.queryIntentActivities(homeIntent, 0);
        Intrinsics.checkNotNullExpressionValue(homeActivities, "queryIntentActivities(...)");
        // Only the first match is used, so with several HOME activities in one package the query
        // order decides which one starts.
        ResolveInfo resolveInfo = homeActivities.isEmpty() ? null : homeActivities.get(0);
        ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
        if (activityInfo == null) {
            return false;
        }
        // An explicit component targets that one activity instead of letting the system resolve
        // HOME across all launchers; RESET_TASK_IF_NEEDED resets an existing task when it is
        // brought forward.
        Intent launchIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME").setComponent(new ComponentName(activityInfo.packageName, activityInfo.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Object result;
        try {
            this.context.startActivity(launchIntent);
            result = Boolean.TRUE;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * Returns the sorted list built by HomeAppsCollector, run through BuildersKt.withContext on Dispatchers.IO.
     */
    public final Object queryHomeApps(Continuation<? super List<TvApp>> continuation) {
        // The caller must be a coroutine; the list arrives through continuation, or
        // COROUTINE_SUSPENDED is returned while the IO work runs.
        return BuildersKt.withContext(Dispatchers.getIO(), new HomeAppsCollector(this, null), continuation);
    }
}
