/*
 * Coroutine body behind AppLauncher.queryHomeApps that lists the home-screen apps. It queries
 * every activity answering MAIN/HOME and drops the running app's own package, the packages in
 * AppLauncher.excludedPackages and repeated packages. Each remaining package becomes a TvApp in
 * the "tools" category with a cleaned label. The list is returned sorted by SortKeySelector(2).
 */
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class HomeAppsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppLauncher launcher;

    public HomeAppsCollector(AppLauncher launcher, Continuation continuation) {
        super(2, continuation);
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HomeAppsCollector) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new HomeAppsCollector(this.launcher, continuation);
    }

    // Lists the other installed home launchers, sorted
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppLauncher launcher = this.launcher;
        // The running app's own package, compared below so the launcher does not list itself.
        String packageName = launcher.context.getPackageName();
        Intent homeIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
        Intrinsics.checkNotNullExpressionValue(homeIntent, "addCategory(...)");
        // add returns false for a package already seen, so a package with several HOME activities
        // yields one entry, taken from its first resolved activity.
        AbstractCollection seenPackages = new LinkedHashSet();
        ArrayList homeApps = new ArrayList();
        PackageManager packageManager = launcher.packageManager;
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(homeIntent, 0)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                String pkg = activityInfo.packageName;
                if (pkg != null && !pkg.equals(packageName) && !AppLauncher.excludedPackages.contains(pkg) && seenPackages.add(pkg)) {
                    // FLAG_SYSTEM marks apps installed on the system image; this bit is the only
                    // per-entry flag copied into the TvApp.
                    boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    CharSequence rawLabel = resolveInfo.loadLabel(packageManager);
                    String label = null;
                    if (rawLabel != null) {
                        String labelText = rawLabel.toString();
                        if (labelText != null) {
                            // The label is trimmed so that a whitespace-only label counts as blank
                            // in the checks below.
                            label = StringsKt.trim((CharSequence) labelText).toString();
                        }
                    }
                    // A missing label becomes empty, so the blank checks below replace it.
                    if (label == null) {
                        label = "";
                    }
                    // When isBlank holds for the label, tvlauncher gets a fixed name and any other
                    // package falls back to its package name.
                    if (pkg.equals("com.google.android.tvlauncher") && StringsKt.isBlank(label)) {
                        label = "Android TV Home";
                    } else if (StringsKt.isBlank(label)) {
                        label = pkg;
                    }
                    // Every entry gets the same constant flags and weight, so only the package,
                    // the label and the system bit differ between entries.
                    homeApps.add(new TvApp(pkg, label, label, "tools", true, isSystem, true, false, false, false, Integer.MAX_VALUE));
                }
            }
        }
        // sortedWith returns a new list and leaves homeApps unchanged; the order comes entirely
        // from SortKeySelector(2).
        return CollectionsKt.sortedWith(homeApps, new SortKeySelector(2));
    }
}
