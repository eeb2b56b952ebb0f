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

/**
 * Coroutine body that returns (bitmap, isBanner) for one package and fills the shared cache.
 */
public final class BannerFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $packageName;
    public final AppLauncher this$0;

    public BannerFetcher(String str, AppLauncher appLauncher, Continuation continuation) {
        super(2, continuation);
        this.$packageName = str;
        this.this$0 = appLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BannerFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BannerFetcher(this.$packageName, this.this$0, continuation);
    }

    // Returns (bitmap, isBanner): the cached or loaded banner, else the app icon
    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2;
        ResultKt.throwOnFailure(obj);
        // "b:" holds banners and "i:" holds icons, so both fit in one cache.
        // AppLauncher.getCachedBanner must use the same prefixes.
        String str = "b:" + this.$packageName;
        AppLauncher appLauncher = this.this$0;
        CompatWrapper compatWrapper = appLauncher.cache;
        PackageManager packageManager = appLauncher.packageManager;
        String str2 = this.$packageName;
        // A cached banner wins over a cached icon. Once an icon is cached, later calls return it
        // without trying the banner lookup again.
        Bitmap bitmap2 = compatWrapper.getCachedBitmap(str);
        if (bitmap2 != null) {
            Boolean bool = Boolean.TRUE;
            return new Pair(bitmap2, bool);
        }
        String str3 = "i:" + str2;
        AppLauncher appLauncher2 = this.this$0;
        CompatWrapper compatWrapper2 = appLauncher2.cache;
        Bitmap bitmap3 = compatWrapper2.getCachedBitmap(str3);
        if (bitmap3 != null) {
            Boolean bool2 = Boolean.FALSE;
            return new Pair(bitmap3, bool2);
        }
        Drawable drawable = null;
        try {
            // Banner order: the leanback activity's own banner, then the application banner, then
            // the app icon.
            Intent leanbackLaunchIntentForPackage = packageManager.getLeanbackLaunchIntentForPackage(str2);
            if (leanbackLaunchIntentForPackage != null) {
                ResolveInfo resolveActivity = packageManager.resolveActivity(leanbackLaunchIntentForPackage, 0);
                Drawable loadBanner = resolveActivity != null && resolveActivity.activityInfo != null ? resolveActivity.activityInfo.loadBanner(packageManager) : null;
                if (loadBanner != null) {
                    drawable = loadBanner;
                }
            }
            if (drawable == null) {
                drawable = packageManager.getApplicationBanner(this.$packageName);
            }
            if (drawable != null) {
                // Banners are drawn at 320x180 (16:9) and icons at 144x144. Only the bitmap
                // actually returned is cached.
                Bitmap drawableToBitmap = CompatWrapper.drawableToBitmap(drawable, 320, 180);
                CompatWrapper compatWrapper3 = compatWrapper2;
                compatWrapper3.cacheBitmap(str, drawableToBitmap);
                Boolean bool3 = Boolean.TRUE;
                obj2 = new Pair(drawableToBitmap, bool3);
            } else {
                CompatWrapper compatWrapper4 = compatWrapper2;
                Drawable applicationIcon = packageManager.getApplicationIcon(this.$packageName);
                Intrinsics.checkNotNullExpressionValue(applicationIcon, "getApplicationIcon(...)");
                Bitmap drawableToBitmap2 = CompatWrapper.drawableToBitmap(applicationIcon, 144, 144);
                compatWrapper4.cacheBitmap(str3, drawableToBitmap2);
                Boolean bool4 = Boolean.FALSE;
                obj2 = new Pair(drawableToBitmap2, bool4);
            }
        } catch (Exception unused) {
            Boolean bool5 = Boolean.FALSE;
            obj2 = new Pair(null, bool5);
        }
        return obj2;
    }
}
