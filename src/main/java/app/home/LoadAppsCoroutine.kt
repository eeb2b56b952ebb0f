package app.home

import app.launcher.AppListLoader
import app.tv.TvInputSource
import app.tv.interop.copy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tvinput.TvInputLoader

internal suspend fun ShelfController.loadApps() {
    val settings = container.settingsStore.loadSettings()
    val apps = withContext(Dispatchers.IO) {
        AppListLoader(container.launcher, settings.includeAlternativeLaunchers).load()
    }
    val alternativeLaunchers = container.launcher.queryHomeApps()
    val inputs = withContext(Dispatchers.IO) {
        // TvInputLoader is itself a coroutine body (a suspend lambda); it runs here on this scope.
        @Suppress("UNCHECKED_CAST")
        (TvInputLoader(container.deviceInfo, null) as suspend CoroutineScope.() -> List<TvInputSource>)(this)
    }
    val diagnostics = container.diagnosticsProvider.getDeviceInfo()
    val stats = container.settingsStore.loadUsageStats()
    rawApps = apps
    rawAlternativeLaunchers = alternativeLaunchers
    rawInputs = inputs
    usageStats = stats

    // First-run seeding: when onboarding hasn't completed and there are no
    // favorites yet, fill them with the installed packages from the preferred
    // list, falling back to the first six apps, and save the result.
    var effectiveSettings = settings
    if (!settings.onboardingCompleted && settings.favoritePackages.isEmpty()) {
        val preferredPackages = listOf(
            "com.android.vending",
            "com.phlox.tvwebbrowser",
            "com.brave.browser",
            "org.smarttube.stable",
            "com.netflix.ninja",
            "com.disney.disneyplus",
            "com.stremio.one",
            "com.spotify.tv.android",
            "org.videolan.vlc",
            "com.google.android.youtube.tv",
        )
        val installedPkgs = apps.map { it.packageName }.toSet()
        // Filtering the preferred list keeps its order rather than the launcher's; the first-six
        // fallback applies only when none of them is installed.
        val defaultFavs = preferredPackages.filter { it in installedPkgs }
            .ifEmpty { apps.take(6).map { it.packageName } }
        // With no apps at all nothing is saved, so seeding runs again on the next load.
        if (defaultFavs.isNotEmpty()) {
            effectiveSettings = settings.copy(favoritePackages = defaultFavs)
            container.settingsStore.saveSettings(effectiveSettings)
        }
    }

    // Shelves use the seeded settings, not the copy loaded above, so new favorites show at once.
    buildShelves(effectiveSettings, diagnostics)
    refreshWallpapers(effectiveSettings)
}
