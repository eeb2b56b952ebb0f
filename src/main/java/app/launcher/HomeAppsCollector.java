package app.launcher;

import sort.SortKeySelector;

import app.tv.TvApp;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Coroutine body that lists the home activities of other installed packages.
 */
public final class HomeAppsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppLauncher this$0;

    public HomeAppsCollector(AppLauncher appLauncher, Continuation continuation) {
        super(2, continuation);
        this.this$0 = appLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HomeAppsCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeAppsCollector(this.this$0, continuation);
    }

    // Lists the other installed home launchers, sorted
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppLauncher appLauncher = this.this$0;
        String packageName = appLauncher.context.getPackageName();
        Intent addCategory = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
        Intrinsics.checkNotNullExpressionValue(addCategory, "addCategory(...)");
        // A package can declare several HOME activities, so the set keeps one entry per package in
        // query order.
        AbstractCollection linkedHashSet = new LinkedHashSet();
        ArrayList arrayList = new ArrayList();
        PackageManager packageManager = appLauncher.packageManager;
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(addCategory, 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                String str = activityInfo.packageName;
                // Skips this app, excludedPackages and repeats; add() returns false for a package
                // already seen.
                if (str != null && !str.equals(packageName) && !AppLauncher.excludedPackages.contains(str) && linkedHashSet.add(str)) {
                    // ApplicationInfo.FLAG_SYSTEM
                    boolean z = (activityInfo.applicationInfo.flags & 1) != 0;
                    CharSequence loadLabel = resolveInfo.loadLabel(packageManager);
                    String str2 = null;
                    if (loadLabel != null) {
                        String obj2 = loadLabel.toString();
                        if (obj2 != null) {
                            str2 = StringsKt.trim((CharSequence) obj2).toString();
                        }
                    }
                    // A missing label becomes "" so the checks below never see null.
                    if (str2 == null) {
                        str2 = "";
                    }
                    // When i.R holds for the label, tvlauncher gets a fixed name and any other
                    // package falls back to its package name.
                    if (str.equals("com.google.android.tvlauncher") && StringsKt.isBlank(str2)) {
                        str2 = "Android TV Home";
                    } else if (StringsKt.isBlank(str2)) {
                        str2 = str;
                    }
                    arrayList.add(new TvApp(str, str2, str2, "tools", true, z, true, false, false, false, Integer.MAX_VALUE));
                }
            }
        }
        // The result is the list sorted with SortKeySelector(2).
        return CollectionsKt.sortedWith(arrayList, new SortKeySelector(2));
    }
}
