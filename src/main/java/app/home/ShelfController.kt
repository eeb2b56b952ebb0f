/*
 * Keeps the launcher home screen's whole UI state in one MutableStateFlow and rebuilds it from raw
 * app, input and usage data plus the user's settings. buildShelves turns rawApps and rawInputs
 * into labelled, filtered items and an ordered list of rows. refreshState and refreshWallpapers
 * choose a wallpaper pool and the active wallpaper, and recordUsage saves launch counts before
 * rebuilding the shelves. The raw lists, usageStats and wallpaperIndex are mutable fields that
 * must be assigned before the build methods read them. Each publisher replaces the state with
 * copy, so any field it does not set keeps its earlier value. Background work runs on a
 * main-dispatcher scope, and memory cleaning is moved onto IO.
 */
package app.home

import android.content.Intent
import app.AppComponents
import app.memory.MemoryBooster
import app.tv.AppUsageStat
import app.tv.AppsRow
import app.tv.CatalogRegion
import app.tv.DonationChannel
import app.tv.InputsRow
import app.tv.LauncherSettings
import app.tv.QuickCleanResult
import app.tv.ShelfRow
import app.tv.SystemDiagnostics
import app.tv.TvApp
import app.tv.TvInputSource
import app.tv.WallpaperItem
import app.tv.WallpaperSource
import app.tv.interop.AppsRow
import app.tv.interop.DonationChannel
import app.tv.interop.HomeUiState
import app.tv.interop.InputsRow
import app.tv.interop.TvApp
import app.tv.interop.copy
import app.tv.interop.filterBySource
import app.tv.interop.selectFromPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class ShelfController(@JvmField val container: AppComponents) {
    /**
     * At construction the rows and lists start empty, while usage stats and settings are read from
     * settingsStore. The region is looked up from the same detected country code.
     */
    val stateHolder = MutableStateFlow(
        HomeUiState(
            rows = emptyList(),
            allApps = emptyList(),
            allInputs = emptyList(),
            alternativeLaunchers = emptyList(),
            usageStats = container.settingsStore.loadUsageStats(),
            settings = container.settingsStore.loadSettings(),
            diagnostics = null,
            detectedCountry = detectCountryCode(),
            detectedRegion = CatalogRegion.lookup(detectCountryCode()),
            activeWallpaper = null,
            wallpaperPool = emptyList()
        )
    )
    val state: StateFlow<HomeUiState> = stateHolder.asStateFlow()
    /**
     * Unprocessed sources read by buildShelves. While they are empty, every app and input row
     * comes out empty and so is left out.
     */
    var rawApps: List<TvApp> = emptyList()
    var rawInputs: List<TvInputSource> = emptyList()
    var rawAlternativeLaunchers: List<TvApp> = emptyList()
    @JvmField
    var usageStats: Map<String, AppUsageStat> = emptyMap()
    /**
     * Online wallpaper index. refreshWallpapers loads it only while it is empty, and refreshState
     * filters whatever is cached at that moment.
     */
    var wallpaperIndex: List<WallpaperItem> = emptyList()
    /**
     * Ensures refreshWallpapers starts the async wallpaper load at most once for each controller
     * instance.
     */
    var wallpaperLoadStarted = false

    fun refreshState(reselectWallpaper: Boolean) {
        val localSettings = stateHolder.value.settings
        // When the user asks for a new wallpaper, any pin is cleared and saved first, so later
        // refreshes are no longer tied to the old pinned item.
        val activeSettings = if (reselectWallpaper && localSettings.pinnedWallpaperId != null) {
            localSettings.copy(pinnedWallpaperId = null).also { container.settingsStore.saveSettings(it) }
        } else {
            localSettings
        }
        val pool = container.wallpaperCache.filterBySource(
            source = activeSettings.wallpaperSource,
            offlineOnly = activeSettings.wallpaperOfflineOnly,
            onlineItems = wallpaperIndex
        )
        // A null pinnedId on reselection leaves the choice to the pool. The current id is passed
        // along with it.
        val active = container.imageSources.selectFromPool(
            currentId = stateHolder.value.activeWallpaper?.id,
            pinnedId = if (reselectWallpaper) null else activeSettings.pinnedWallpaperId,
            pool = pool
        )
        stateHolder.value = stateHolder.value.copy(
            settings = activeSettings,
            activeWallpaper = active,
            wallpaperPool = pool
        )
    }

    fun buildShelves(settings: LauncherSettings, diagnostics: SystemDiagnostics?) {
        val now = System.currentTimeMillis()
        val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        // Maps each favourite package to its position in the list. For example, favourites [a, b]
        // give a→0 and b→1. This serves both the membership test and customOrder, and
        // non-favourites get Int.MAX_VALUE.
        val favoritesIndex = settings.favoritePackages.withIndex()
            .associate { it.value to it.index }
        val customCategoryTitles = settings.customCategories.associate { it.categoryId to it.title }

        val allApps = rawApps.map { raw ->
            TvApp(
                packageName = raw.packageName,
                defaultLabel = raw.defaultLabel,
                label = settings.customAppLabels[raw.packageName]?.takeIf { it.isNotBlank() } ?: raw.defaultLabel,
                categoryId = settings.categoryOverrides[raw.packageName] ?: raw.categoryId,
                isFavorite = raw.packageName in favoritesIndex,
                isHidden = raw.packageName in settings.hiddenPackages,
                isLocked = raw.packageName in settings.lockedPackages,
                customOrder = favoritesIndex[raw.packageName] ?: Int.MAX_VALUE,
                isLeanback = raw.isLeanback,
                isSystemApp = raw.isSystemApp,
                isHomeLauncher = raw.isHomeLauncher
            )
        }
        // Hidden apps stay in allApps even when they are filtered out of the rows.
        val visibleApps = if (settings.showHiddenApps) allApps else allApps.filterNot { it.isHidden }

        val allInputs = rawInputs.map { input ->
            input.copy(
                displayName = settings.customInputLabels[input.id]?.takeIf { it.isNotBlank() } ?: input.label,
                isHidden = input.id in settings.hiddenInputIds,
                isLocked = input.id in settings.lockedInputIds
            )
        }
        val visibleInputs = if (settings.showHiddenApps) allInputs else allInputs.filterNot { it.isHidden }

        // LinkedHashSet keeps the first position of each id and drops duplicates. The user's order
        // comes first, then default rows not yet listed, then custom categories. A default row
        // left out of rowOrder is therefore still appended.
        val configuredOrder = LinkedHashSet<String>().apply {
            addAll(settings.rowOrder)
            addAll(LauncherSettings.DEFAULT_ROW_ORDER)
            addAll(settings.customCategories.map { it.categoryId })
        }

        val rows = buildList<ShelfRow> {
            for (rowId in configuredOrder) {
                // Hidden rows are skipped before any items are built for them.
                if (rowId in settings.hiddenRows) continue
                when (rowId) {
                    "favorites" -> {
                        val items = visibleApps
                            .filter { it.isFavorite }
                            .sortedWith(compareBy { it.customOrder })

                        // Rows are added only when they have items, and the same holds for every
                        // row type below.
                        if (items.isNotEmpty()) add(AppsRow(id = rowId, title = null, items = items))
                    }
                    "smart_shelf" -> {
                        if (settings.showSmartShelf) {
                            val items = if (usageStats.isNotEmpty() && visibleApps.isNotEmpty()) {
                                // Converts the slot hour ranges into launch buckets.
                                val hour = currentHour.coerceIn(0, 23)
                                // Only apps with stats and at least one launch get a score. The
                                // scored apps are sorted by score, highest first, and the top six
                                // are kept.
                                visibleApps.mapNotNull { app ->
                                    val stat = usageStats[app.packageName]
                                    if (stat != null && stat.totalLaunches > 0) {
                                        // Score from launches in the current time slot, recency and total launches
                                        val slotLaunches = when (hour) {
                                            in 5 until 12 -> stat.morningLaunches
                                            in 12 until 19 -> stat.afternoonLaunches
                                            else -> stat.eveningLaunches
                                        }
                                        val lastUsed = stat.lastUsedMs
                                        var hoursSinceUse = 0L
                                        if (now > lastUsed && lastUsed > 0L) {
                                            // Whole hours since last use, capped at 720. The value
                                            // stays 0 when lastUsed is unset or lies in the
                                            // future.
                                            hoursSinceUse = ((now - lastUsed) / 3_600_000L).coerceAtMost(720L)
                                        }
                                        // Worked example: 10 launches, 2 in the current slot, and
                                        // last used 24 hours ago gives 30 + 36 + 100/(2+1) ≈ 99.3.
                                        // The recency term falls from 100 at zero hours to about
                                        // 1.6 at the 720-hour cap.
                                        app to (stat.totalLaunches * 3.0 + (slotLaunches * 18.0 + 100.0 / (hoursSinceUse / 12.0 + 1.0)))
                                    } else {
                                        null
                                    }
                                }.sortedWith(compareByDescending { it.second }).take(6).map { it.first }
                            } else {
                                emptyList()
                            }
                            if (items.isNotEmpty()) add(AppsRow(id = rowId, title = null, items = items))
                        }
                    }
                    "tv_inputs" -> {
                        // The inputs row depends on both its toggle and at least one visible
                        // input.
                        if (settings.showTvInputsRow && visibleInputs.isNotEmpty()) {
                            add(InputsRow(id = rowId, items = visibleInputs))
                        }
                    }
                    "all_apps" -> {
                        // Sorts by label without regard to case, so "apps" and "Apps" are ordered
                        // together.
                        val items = visibleApps
                            .sortedWith { first, second -> first.label.compareTo(second.label, ignoreCase = true) }

                        if (items.isNotEmpty()) add(AppsRow(id = rowId, title = null, items = items))
                    }
                    else -> {
                        val items = visibleApps
                            .filter { it.categoryId == rowId }
                            .sortedWith { first, second -> first.label.compareTo(second.label, ignoreCase = true) }
                        if (items.isNotEmpty()) {
                            val title = customCategoryTitles[rowId]
                            add(AppsRow(id = rowId, title = title, items = items))
                        }
                    }
                }
            }
        }

        // Publishes the rebuilt shelves. The wallpaper fields and the detected country are carried
        // over unchanged.
        stateHolder.value = stateHolder.value.copy(
            allApps = allApps,
            rows = rows,
            allInputs = allInputs,
            alternativeLaunchers = rawAlternativeLaunchers,
            usageStats = usageStats,
            settings = settings,
            diagnostics = diagnostics
        )
    }

    fun refreshWallpapers(settings: LauncherSettings) {
        // An empty loaded index leaves this check true, so loading is tried again on the next
        // call.
        if (wallpaperIndex.isEmpty()) {
            wallpaperIndex = container.wallpaperCache.loadOnlineIndex()
        }
        val pool = container.wallpaperCache.filterBySource(
            source = settings.wallpaperSource,
            offlineOnly = settings.wallpaperOfflineOnly,
            onlineItems = wallpaperIndex
        )
        val currentState = stateHolder.value
        val activeWallpaper = currentState.activeWallpaper
        // A new wallpaper is chosen when there is none yet, when the current one is missing from
        // the filtered pool, or when a pin names a different item. Otherwise the current wallpaper
        // is kept.
        val finalActive = if (activeWallpaper == null || pool.none { it.id == activeWallpaper.id } || settings.pinnedWallpaperId != null && settings.pinnedWallpaperId != activeWallpaper.id) {
            container.imageSources.selectFromPool(
                currentId = null,
                pinnedId = settings.pinnedWallpaperId,
                pool = pool
            )
        } else {
            activeWallpaper
        }
        stateHolder.value = stateHolder.value.copy(
            activeWallpaper = finalActive,
            wallpaperPool = pool
        )

        // Only dynamic online sources trigger a background load, and offline-only mode blocks it.
        if (!wallpaperLoadStarted && !settings.wallpaperOfflineOnly && isDynamicWallpaperSource(settings.wallpaperSource)) {
            wallpaperLoadStarted = true
            loadWallpapersAsync()
        }
    }
    /**
     * Zero lets the first low-RAM check pass the cooldown.
     */
    var lastAutoCleanMillis = 0L
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs
     * launched work without a re-dispatch when the caller is already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun isPinSet(): Boolean = !stateHolder.value.settings.parentalPinHash.isNullOrBlank()
    /**
     * Night mode is either forced on or comes from the automatic schedule, which covers hours 22
     * through 6.
     */
    fun isNightMode(): Boolean = stateHolder.value.let { state ->
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        state.settings.nightModeEnabled ||
            (state.settings.nightModeAutoSchedule && hour.coerceIn(0, 23).let { it >= 22 || it < 7 })
    }

    /**
     * Tries the entry's intents in order and stops after the first start that does not throw. An
     * unknown id or null intents does nothing.
     */
    fun launchEntryIntents(id: String) {
        val entry = container.launcherRegistry.launchables.firstOrNull { it.shortcut.id == id }
        run {
            entry?.intents?.forEach { launchIntent ->
                runCatching {
                    // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a
                    // context that is not an Activity.
                    container.launcherRegistry.context.startActivity(
                        Intent(launchIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }.onSuccess { return }
            }
        }
    }
    /**
     * Counts one launch and saves the stats, then rebuilds the shelves so the smart shelf reflects
     * the launch.
     */
    fun recordUsage(packageName: String) {
        val now = System.currentTimeMillis()
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY).coerceIn(0, 23)
        // Reads fresh stats from the store rather than the usageStats field and copies them into a
        // mutable map.
        val updatedStats = LinkedHashMap(container.settingsStore.loadUsageStats())
        // The first launch of a package starts from zero counts.
        val existing = updatedStats[packageName] ?: AppUsageStat(packageName, 0L, 0, 0, 0, 0)
        val totalLaunches = existing.totalLaunches + 1
        val morningLaunches = existing.morningLaunches + if (hour in 5..11) 1 else 0
        val afternoonLaunches = existing.afternoonLaunches + if (hour in 12..18) 1 else 0
        val eveningLaunches = existing.eveningLaunches + if (hour in 19..23 || hour in 0..4) 1 else 0
        updatedStats[packageName] = existing.copy(
            lastUsedMs = now,
            totalLaunches = totalLaunches,
            morningLaunches = morningLaunches,
            afternoonLaunches = afternoonLaunches,
            eveningLaunches = eveningLaunches
        )
        // Sorting newest first makes take(40) keep the 40 most recently used packages. Older
        // entries are dropped from storage.
        val sorted = updatedStats.values.sortedWith(compareByDescending { it.lastUsedMs })
        val serialized = org.json.JSONObject().apply {
            sorted.take(40).forEach { stat ->
                val statJson = org.json.JSONObject().apply {
                    put("last", stat.lastUsedMs)
                    put("total", stat.totalLaunches)
                    put("am", stat.morningLaunches)
                    put("pm", stat.afternoonLaunches)
                    put("eve", stat.eveningLaunches)
                }
                put(stat.packageName, statJson)
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        container.settingsStore.prefs.edit().putString("usage_stats_json", serialized.toString()).apply()
        // Re-reads the stats so the field matches what the store parses from the JSON just
        // written.
        usageStats = container.settingsStore.loadUsageStats()
        buildShelves(stateHolder.value.settings, stateHolder.value.diagnostics)
    }
    /**
     * Runs loadApps on the controller scope and returns without waiting for it.
     */
    fun launchRefreshJob() {
        scope.launch { loadApps() }
    }
    fun publishStatus() {
        val diagnostics = container.diagnosticsProvider.getDeviceInfo()
        stateHolder.value = stateHolder.value.copy(diagnostics = diagnostics)
    }
    fun loadWallpapersAsync() {
        // Takes a snapshot of the settings now. The gate matches the one refreshWallpapers checks.
        val settings = stateHolder.value.settings
        if (!settings.wallpaperOfflineOnly && isDynamicWallpaperSource(settings.wallpaperSource)) {
            scope.launch { updateWallpaperIndex(settings) }
        }
    }

    /**
     * Returns null when auto-clean is off, when no apps are known, within 180000 ms (three
     * minutes) of the last clean, or when at least 320 MB of RAM is free. For example, a call
     * 120000 ms after a clean returns null.
     */
    suspend fun autoCleanIfLowRam(): QuickCleanResult? {
        val state = stateHolder.value
        if (!state.settings.autoCleanLowRam || rawApps.isEmpty()) {
            return null
        }

        val now = System.currentTimeMillis()
        val cooldownOk = now - lastAutoCleanMillis >= 180_000L
        if (!cooldownOk) return null

        val memory = container.diagnosticsProvider.getDeviceInfo()
        if (memory.availableRamMb >= 320L) return null

        // The timestamp is set before cleaning, so the cooldown starts even if the clean throws.
        lastAutoCleanMillis = now
        val boost = MemoryBooster(container.regionsAndCaches, rawApps)
        // The clean runs on IO. publishStatus afterwards refreshes the diagnostics shown in the
        // state.
        val result = withContext(Dispatchers.IO) { boost.clean() }
        publishStatus()
        return result
    }
    /**
     * Unlike autoCleanIfLowRam, this has no setting, cooldown or RAM gate and always runs the
     * boost.
     */
    suspend fun quickClean(): QuickCleanResult {
        val boost = MemoryBooster(container.regionsAndCaches, rawApps)
        val result = withContext(Dispatchers.IO) { boost.clean() }
        publishStatus()
        return result
    }
    /**
     * Saves the transformed settings and then rebuilds the shelves. The wallpaper selection is not
     * refreshed here.
     */
    fun updateSettings(transform: (LauncherSettings) -> LauncherSettings) {
        val updated = transform(stateHolder.value.settings)
        container.settingsStore.saveSettings(updated)
        buildShelves(updated, stateHolder.value.diagnostics)
    }

    /**
     * Puts the channel for the detected region first. The Argentina entry goes last outside
     * Argentina and Latin America, and the default entry never has priority.
     */
    fun buildTelegramChannels(): List<DonationChannel> {
        val detectedCountry = stateHolder.value.detectedCountry
        // Normalised only for the Argentina comparison, while the region lookup receives the raw
        // code.
        val countryCode = detectedCountry.uppercase().trim()
        val isArgentina = countryCode == "AR"
        val regionGroup = CatalogRegion.lookup(detectedCountry)
        val isLatam = regionGroup in setOf(CatalogRegion.ARGENTINA, CatalogRegion.LATAM)

        val channelForArgentina = DonationChannel(
            id = "telegram_netxxus",
            title = "Telegram Example",
            description = "Canal oficial · @ExampleChannel",
            qrData = "https://t.me/ExampleChannel",
            method = "TELEGRAM",
            priority = isArgentina
        )
        val channelForLatam = DonationChannel(
            id = "telegram_netxxus_2",
            title = "Telegram Example",
            description = "Canal oficial · @ExampleChannel",
            qrData = "https://t.me/ExampleChannel",
            method = "TELEGRAM",
            priority = isLatam && !isArgentina
        )
        val channelForGlobal = DonationChannel(
            id = "telegram_netxxus_3",
            title = "Telegram Example",
            description = "Canal oficial · @ExampleChannel",
            qrData = "https://t.me/ExampleChannel",
            method = "TELEGRAM",
            priority = !isLatam
        )
        val channelDefault = DonationChannel(
            id = "telegram_netxxus_4",
            title = "Telegram Example",
            description = "Canal oficial · @ExampleChannel",
            qrData = "https://t.me/ExampleChannel",
            method = "TELEGRAM",
            priority = false
        )
        return when {
            isArgentina -> listOf(channelForArgentina, channelForLatam, channelForGlobal, channelDefault)
            isLatam -> listOf(channelForLatam, channelForGlobal, channelDefault, channelForArgentina)
            else -> listOf(channelForGlobal, channelDefault, channelForLatam, channelForArgentina)
        }
    }

    companion object {
        // Guesses the country from the time zone id, then from the default locale
        fun detectCountryCode(): String {
            val timeZoneId = TimeZone.getDefault().id.lowercase(Locale.ROOT)
            // Lowercases with Locale.ROOT so the matching does not depend on the device language.
            // Ids such as America/Argentina/Buenos_Aires match by substring. If nothing matches, a
            // two-letter locale country is used, and failing that the result is "AR".
            return when {
                "argentina" in timeZoneId || "buenos_aires" in timeZoneId -> "AR"
                "montevideo" in timeZoneId -> "UY"
                "santiago" in timeZoneId -> "CL"
                "sao_paulo" in timeZoneId -> "BR"
                "mexico" in timeZoneId -> "MX"
                "bogota" in timeZoneId -> "CO"
                "lima" in timeZoneId -> "PE"
                "tokyo" in timeZoneId -> "JP"
                "seoul" in timeZoneId -> "KR"
                "shanghai" in timeZoneId || "taipei" in timeZoneId -> "CN"
                else -> Locale.getDefault().country.takeIf { it.length == 2 } ?: "AR"
            }
        }

        /**
         * Only these three sources count as needing an online index, so every other source skips
         * the async load.
         */
        fun isDynamicWallpaperSource(source: WallpaperSource): Boolean =
            source == WallpaperSource.AUTO_MIX ||
                source == WallpaperSource.WIKIMEDIA ||
                source == WallpaperSource.PICSUM_UNSPLASH
    }
}
