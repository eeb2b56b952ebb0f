/*
 * Coroutine body that finds display artwork for one app and returns a Pair of a Bitmap and a flag
 * that is true for a banner and false for an icon. It checks the launcher's shared cache first,
 * using the same "b:" and "i:" keys as AppLauncher.getCachedBanner. Only on a miss does it ask
 * PackageManager, convert the drawable and store it under the matching key. invoke and create
 * follow the SuspendLambda pattern: each builds a fresh copy carrying packageName and launcher
 * before invokeSuspend runs.
 */
package app.launcher;

import app.wrapper.CompatWrapper;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class BannerFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String packageName;
    public final AppLauncher launcher;

    public BannerFetcher(String packageName, AppLauncher launcher, Continuation continuation) {
        super(2, continuation);
        this.packageName = packageName;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BannerFetcher) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BannerFetcher(this.packageName, this.launcher, continuation);
    }

    // Returns (bitmap, isBanner): the cached or loaded banner, else the app icon
    @Override
    public final Object invokeSuspend(Object result) {
        Object pair;
        // Rethrows if the coroutine was resumed with a failure; the body has no suspension points,
        // so this check runs once at the start.
        ResultKt.throwOnFailure(result);
        String bannerKey = "b:" + this.packageName;
        AppLauncher launcher = this.launcher;
        CompatWrapper cache = launcher.cache;
        PackageManager packageManager = launcher.packageManager;
        String packageName = this.packageName;
        Bitmap cachedBanner = cache.getCachedBitmap(bannerKey);
        if (cachedBanner != null) {
            return new Pair(cachedBanner, Boolean.TRUE);
        }
        String iconKey = "i:" + packageName;
        Bitmap cachedIcon = cache.getCachedBitmap(iconKey);
        if (cachedIcon != null) {
            return new Pair(cachedIcon, Boolean.FALSE);
        }
        Drawable drawable = null;
        try {
            Intent leanbackIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName);
            if (leanbackIntent != null) {
                ResolveInfo leanbackActivity = packageManager.resolveActivity(leanbackIntent, 0);
                // The banner of the leanback entry activity is tried first; a missing ResolveInfo
                // or ActivityInfo simply leaves drawable null.
                Drawable activityBanner = leanbackActivity != null && leanbackActivity.activityInfo != null ? leanbackActivity.activityInfo.loadBanner(packageManager) : null;
                if (activityBanner != null) {
                    drawable = activityBanner;
                }
            }
            if (drawable == null) {
                // Falls back to the application-wide banner when there is no leanback entry or its
                // activity has no banner.
                drawable = packageManager.getApplicationBanner(this.packageName);
            }
            if (drawable != null) {
                // Banners are rasterised at 320 by 180, a 16:9 tile, while the icon branch below
                // uses 144 by 144.
                Bitmap banner = CompatWrapper.drawableToBitmap(drawable, 320, 180);
                cache.cacheBitmap(bannerKey, banner);
                pair = new Pair(banner, Boolean.TRUE);
            } else {
                // getApplicationIcon throws NameNotFoundException for a package that is not
                // installed, which the catch below absorbs.
                Drawable iconDrawable = packageManager.getApplicationIcon(this.packageName);
                Intrinsics.checkNotNullExpressionValue(iconDrawable, "getApplicationIcon(...)");
                Bitmap icon = CompatWrapper.drawableToBitmap(iconDrawable, 144, 144);
                cache.cacheBitmap(iconKey, icon);
                pair = new Pair(icon, Boolean.FALSE);
            }
        } catch (Exception ignored) {
            pair = new Pair(null, Boolean.FALSE);
        }
        return pair;
    }
}
