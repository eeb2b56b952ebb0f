/*
 * Builds the list of launchable apps by asking the package manager for main activities, first in
 * the leanback launcher category and then in the plain launcher category. Each package gets one
 * entry. A separate home-category query gives the set of packages flagged as home launchers.
 * Entries are collected in an insertion-ordered map keyed by package. The map is optionally topped
 * up from launcher.queryHomeApps() and returned sorted with SortKeySelector(2).
 */
package app.launcher

import android.content.Intent
import app.catalog.AppCategorizer
import sort.SortKeySelector
import app.tv.TvApp
import app.tv.interop.TvApp

/**
 * Construye la lista de apps lanzables a partir de las actividades LEANBACK_LAUNCHER
 * (con banner) y LAUNCHER, marca las que también se declaran como HOME y, si se pide,
 * añade los launchers alternativos que aún no estén en la lista.
 */
internal class AppListLoader(
    private val launcher: AppLauncher,
    private val includeAlternativeLaunchers: Boolean,
) {
    suspend fun load(): List<TvApp> {
        val packageName = launcher.context.packageName
        val byPackage = linkedMapOf<String, TvApp>()
        val packageManager = launcher.packageManager

        // Home-capable packages other than this app and AppLauncher.excludedPackages. The set only
        // drives isHomeLauncher, so a home app without a launcher activity adds no entry here.
        val homePackages: Set<String> = packageManager.queryIntentActivities(
            android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_HOME),
            0
        ).mapNotNull { it.activityInfo?.packageName }
            .filter { it != packageName && it !in AppLauncher.excludedPackages }
            .toSet()

        // Order matters: leanback is queried first, so a package with both kinds of activity keeps
        // the entry with isLeanback = true.
        val intentSources = listOf(
            android.content.Intent.CATEGORY_LEANBACK_LAUNCHER to true,
            android.content.Intent.CATEGORY_LAUNCHER to false,
        )

        for ((category, isBanner) in intentSources) {
            packageManager.queryIntentActivities(
                Intent(Intent.ACTION_MAIN).addCategory(category),
                0
            ).forEach { info ->
                val pkg = info.activityInfo?.packageName ?: return@forEach
                // The first activity seen for a package wins, and later activities of the same
                // package in either category are skipped.
                if (pkg == packageName || byPackage.containsKey(pkg)) return@forEach

                // A null or blank label falls back to the package name; for example, "  " trims to
                // "" and becomes pkg.
                val label = info.loadLabel(packageManager)?.toString()?.trim()
                    .orEmpty().ifEmpty { pkg }
                val isSystem = (info.activityInfo.applicationInfo.flags and
                        android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0
                val classification = AppCategorizer.classify(pkg, label, isSystem)

                byPackage[pkg] = TvApp(
                    packageName    = pkg,
                    label          = label,
                    originalLabel  = label,
                    categoryLabel  = classification.key,
                    isLeanback     = isBanner,
                    isSystemApp    = isSystem,
                    isHomeLauncher = pkg in homePackages,
                    false,
                    false,
                    false,
                    Int.MAX_VALUE,
                )
            }
        }

        // Other launchers only fill gaps and never replace a local entry for the same package.
        if (includeAlternativeLaunchers) {
            launcher.queryHomeApps().forEach { launcherApp ->
                if (!byPackage.containsKey(launcherApp.packageName)) {
                    byPackage[launcherApp.packageName] = launcherApp
                }
            }
        }

        return byPackage.values.sortedWith(SortKeySelector(2))
    }
}
