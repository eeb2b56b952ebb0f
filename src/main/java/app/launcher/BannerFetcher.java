package app.launcher;

import D0.p_2;

import E0.g_2;

import J0.s_2;

import app.wrapper.CompatWrapper;

import r0.b_2;

import l.g1;

import v0.c_2;

import x0.h_2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Coroutine body that returns (bitmap, isBanner) for one package and fills the shared cache.
 */
public final class BannerFetcher extends h_2 implements p_2 {
    public final String $packageName;
    public final AppLauncher this$0;

    public BannerFetcher(String str, AppLauncher appLauncher, c_2 continuation) {
        super(2, continuation);
        this.$packageName = str;
        this.this$0 = appLauncher;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((BannerFetcher) h((s_2) obj, (c_2) obj2)).j(r0.h_2.a);
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        return new BannerFetcher(this.$packageName, this.this$0, continuation);
    }

    // Returns (bitmap, isBanner): the cached or loaded banner, else the app icon
    @Override
    public final Object j(Object obj) {
        Object obj2;
        g1.I(obj);
        // "b:" holds banners and "i:" holds icons, so both fit in one cache.
        // AppLauncher.getCachedBanner must use the same prefixes.
        String str = "b:" + this.$packageName;
        AppLauncher appLauncher = this.this$0;
        CompatWrapper compatWrapper = appLauncher.cache;
        PackageManager packageManager = appLauncher.packageManager;
        String str2 = this.$packageName;
        // A cached banner wins over a cached icon. Once an icon is cached, later calls return it
        // without trying the banner lookup again.
        Bitmap bitmap2 = compatWrapper.getBitmap(str);
        if (bitmap2 != null) {
            Boolean bool = Boolean.TRUE;
            return new b_2(bitmap2, bool);
        }
        String str3 = "i:" + str2;
        AppLauncher appLauncher2 = this.this$0;
        CompatWrapper compatWrapper2 = appLauncher2.cache;
        Bitmap bitmap3 = compatWrapper2.getBitmap(str3);
        if (bitmap3 != null) {
            Boolean bool2 = Boolean.FALSE;
            return new b_2(bitmap3, bool2);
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
                obj2 = new b_2(drawableToBitmap, bool3);
            } else {
                CompatWrapper compatWrapper4 = compatWrapper2;
                Drawable applicationIcon = packageManager.getApplicationIcon(this.$packageName);
                g_2.d(applicationIcon, "getApplicationIcon(...)");
                Bitmap drawableToBitmap2 = CompatWrapper.drawableToBitmap(applicationIcon, 144, 144);
                compatWrapper4.cacheBitmap(str3, drawableToBitmap2);
                Boolean bool4 = Boolean.FALSE;
                obj2 = new b_2(drawableToBitmap2, bool4);
            }
        } catch (Exception unused) {
            Boolean bool5 = Boolean.FALSE;
            obj2 = new b_2(null, bool5);
        }
        return obj2;
    }
}
