package app.tv.interop

import app.catalog.ImageSources
import app.home.HomeUiState
import app.tv.AppUsageStat
import app.tv.AppsRow
import app.tv.CardDensity
import app.tv.CornerStyle
import app.tv.CatalogRegion
import app.tv.CustomCategory
import app.tv.DonationChannel
import app.tv.InputsRow
import app.tv.Language
import app.tv.LauncherSettings
import app.tv.QuickCleanResult
import app.tv.ShelfRow
import app.tv.SystemDiagnostics
import app.tv.ThemeColors
import app.tv.TvApp
import app.tv.TvInputSource
import app.tv.WallpaperInterval
import app.tv.WallpaperItem
import app.tv.WallpaperSource
import app.wallpaper.WallpaperCache

// Kotlin callers name the arguments of these Java models and call Kotlin-style copy() on them.
// Kotlin allows neither on Java classes, so each shim takes the names the callers use and passes
// the values on to the Java constructor (package-qualified, so the call doesn't resolve to the
// shim itself) or method. A reference parameter is nullable where the Java side doesn't check it.
// Callers import the shim next to the class; a named call then resolves to the shim.

fun HomeUiState(
    rows: List<ShelfRow>, allApps: List<TvApp>, allInputs: List<TvInputSource>,
    alternativeLaunchers: List<TvApp>, usageStats: Map<String, AppUsageStat>, settings: LauncherSettings?,
    diagnostics: SystemDiagnostics?, detectedCountry: String?, detectedRegion: CatalogRegion,
    activeWallpaper: WallpaperItem?, wallpaperPool: List<WallpaperItem>,
): HomeUiState = app.home.HomeUiState(
    rows, allApps, allInputs, alternativeLaunchers, usageStats, settings, diagnostics,
    detectedCountry, detectedRegion, activeWallpaper, wallpaperPool
)

// detectedCountry and detectedRegion are always kept, as in the Java static copy.
fun HomeUiState.copy(
    rows: List<ShelfRow> = this.rows, allApps: List<TvApp> = this.allApps,
    allInputs: List<TvInputSource> = this.allInputs, alternativeLaunchers: List<TvApp> = this.alternativeLaunchers,
    usageStats: Map<String, AppUsageStat> = this.usageStats, settings: LauncherSettings? = this.settings,
    diagnostics: SystemDiagnostics? = this.diagnostics, activeWallpaper: WallpaperItem? = this.activeWallpaper,
    wallpaperPool: List<WallpaperItem> = this.wallpaperPool,
): HomeUiState = app.home.HomeUiState(
    rows, allApps, allInputs, alternativeLaunchers, usageStats, settings, diagnostics,
    detectedCountry, detectedRegion, activeWallpaper, wallpaperPool
)

// The names CompatWrapper.parseSettings uses: favorites, hidden and hiddenInputs are the
// favoritePackages, hiddenPackages and hiddenInputIds fields.
fun LauncherSettings(
    theme: ThemeColors?, cornerStyle: CornerStyle?, cardDensity: CardDensity?, language: Language?,
    use24HourClock: Boolean, showSeconds: Boolean, showClock: Boolean, showTopBar: Boolean,
    showHeroFocusBar: Boolean, showSystemStats: Boolean, showBannerLabels: Boolean, showTvInputsRow: Boolean,
    showBottomHints: Boolean, showHiddenApps: Boolean, showSmartShelf: Boolean, nightModeEnabled: Boolean,
    nightModeAutoSchedule: Boolean, autoCleanLowRam: Boolean, remoteSpeedDialEnabled: Boolean,
    includeAlternativeLaunchers: Boolean, onboardingCompleted: Boolean, favorites: List<String>,
    hidden: Set<String>?, hiddenInputs: Set<String>?, customAppLabels: Map<String, String>?,
    customInputLabels: Map<String, String>?, customCategories: List<CustomCategory>,
    categoryOverrides: Map<String, String>?, rowOrder: List<String>, hiddenRows: Set<String>?,
    autoLaunchTarget: String?, parentalPinHash: String?, parentalPinSalt: String?,
    lockSettingsWithPin: Boolean, lockDeveloperWithPin: Boolean, lockedPackages: Set<String>?,
    lockedInputIds: Set<String>?, parentalScheduleEnabled: Boolean, parentalStartHour: Int,
    parentalEndHour: Int, wallpaperSource: WallpaperSource?, wallpaperInterval: WallpaperInterval?,
    pinnedWallpaperId: String?, wallpaperDimPercent: Int, wallpaperKenBurns: Boolean,
    wallpaperOfflineOnly: Boolean, ambientAppColorGlow: Boolean,
): LauncherSettings = app.tv.LauncherSettings(
    theme, cornerStyle, cardDensity, language, use24HourClock, showSeconds, showClock, showTopBar,
    showHeroFocusBar, showSystemStats, showBannerLabels, showTvInputsRow, showBottomHints, showHiddenApps,
    showSmartShelf, nightModeEnabled, nightModeAutoSchedule, autoCleanLowRam, remoteSpeedDialEnabled,
    includeAlternativeLaunchers, onboardingCompleted, favorites, hidden, hiddenInputs, customAppLabels,
    customInputLabels, customCategories, categoryOverrides, rowOrder, hiddenRows, autoLaunchTarget,
    parentalPinHash, parentalPinSalt, lockSettingsWithPin, lockDeveloperWithPin, lockedPackages,
    lockedInputIds, parentalScheduleEnabled, parentalStartHour, parentalEndHour, wallpaperSource,
    wallpaperInterval, pinnedWallpaperId, wallpaperDimPercent, wallpaperKenBurns, wallpaperOfflineOnly,
    ambientAppColorGlow
)

// Every other field, onboardingCompleted and showTopBar included, is kept as it is. (The Java
// static copy would mark onboarding as completed unless its mask keeps it.)
fun LauncherSettings.copy(
    favoritePackages: List<String> = this.favoritePackages,
    pinnedWallpaperId: String? = this.pinnedWallpaperId,
): LauncherSettings = app.tv.LauncherSettings(
    theme, cornerStyle, cardDensity, language, use24HourClock, showSeconds, showClock, showTopBar,
    showHeroFocusBar, showSystemStats, showBannerLabels, showTvInputsRow, showBottomHints, showHiddenApps,
    showSmartShelf, nightModeEnabled, nightModeAutoSchedule, autoCleanLowRam, remoteSpeedDialEnabled,
    includeAlternativeLaunchers, onboardingCompleted, favoritePackages, hiddenPackages, hiddenInputIds,
    customAppLabels, customInputLabels, customCategories, categoryOverrides, rowOrder, hiddenRows,
    autoLaunchTarget, parentalPinHash, parentalPinSalt, lockSettingsWithPin, lockDeveloperWithPin,
    lockedPackages, lockedInputIds, parentalScheduleEnabled, parentalStartHour, parentalEndHour,
    wallpaperSource, wallpaperInterval, pinnedWallpaperId, wallpaperDimPercent, wallpaperKenBurns,
    wallpaperOfflineOnly, ambientAppColorGlow
)

// As ShelfController builds an app (every argument named, so the order here is free).
fun TvApp(
    packageName: String, defaultLabel: String, label: String?, categoryId: String?,
    isFavorite: Boolean, isHidden: Boolean, isLocked: Boolean, customOrder: Int,
    isLeanback: Boolean, isSystemApp: Boolean, isHomeLauncher: Boolean,
): TvApp = app.tv.TvApp(
    packageName, label, defaultLabel, categoryId, isLeanback, isSystemApp, isHomeLauncher,
    isFavorite, isHidden, isLocked, customOrder
)

// As AppListLoader builds an app: the Java order, with its names for the first seven arguments.
// originalLabel is the defaultLabel and categoryLabel the shelf category key (categoryId).
fun TvApp(
    packageName: String, label: String?, originalLabel: String, categoryLabel: String?,
    isLeanback: Boolean, isSystemApp: Boolean, isHomeLauncher: Boolean,
    isFavorite: Boolean, isHidden: Boolean, isLocked: Boolean, customOrder: Int,
): TvApp = app.tv.TvApp(
    packageName, label, originalLabel, categoryLabel, isLeanback, isSystemApp, isHomeLauncher,
    isFavorite, isHidden, isLocked, customOrder
)

// displayName is the label field.
fun TvInputSource.copy(
    displayName: String? = this.label,
    isHidden: Boolean = this.isHidden,
    isLocked: Boolean = this.isLocked,
): TvInputSource = app.tv.TvInputSource(
    id, displayName, defaultLabel, type, isConnected, isPassthrough, isHidden, isLocked
)

fun AppUsageStat.copy(
    lastUsedMs: Long = this.lastUsedMs, totalLaunches: Int = this.totalLaunches,
    morningLaunches: Int = this.morningLaunches, afternoonLaunches: Int = this.afternoonLaunches,
    eveningLaunches: Int = this.eveningLaunches,
): AppUsageStat = app.tv.AppUsageStat(
    packageName, lastUsedMs, totalLaunches, morningLaunches, afternoonLaunches, eveningLaunches
)

// id, title and items are the rowId, customTitle and apps fields.
fun AppsRow(id: String?, title: String?, items: List<TvApp>?): AppsRow = app.tv.AppsRow(id, title, items)

// id and items are the rowId and inputs fields; the Java row keeps an ArrayList.
fun InputsRow(id: String?, items: List<TvInputSource>): InputsRow = app.tv.InputsRow(id, ArrayList(items))

// The fields are channelId, channelTitle, subtitle, url, badge and isPrimaryForRegion.
fun DonationChannel(
    id: String?, title: String?, description: String?, qrData: String?, method: String?, priority: Boolean,
): DonationChannel = app.tv.DonationChannel(id, title, description, qrData, method, priority)

// The Java field names differ; the mapping follows the constructor's order.
fun SystemDiagnostics(
    manufacturer: String?, model: String?, board: String?, chipset: String?, osVersion: String?,
    apiLevel: Int, patch: String?, build: String?, kernel: String?, abi: String?, webView: String?,
    ramTotalMb: Long, ramFreeMb: Long, ramUsedPercent: Int, storageFreeGb: Float, storageTotalGb: Float,
    systemFreeMb: Long, systemTotalMb: Long, resolution: String, refreshRate: Int, networkType: String,
    isConnected: Boolean, ipAddress: String?, uptime: String?, adbEnabled: Boolean,
    devOptionsEnabled: Boolean, installFromUnknownSources: Boolean, bootloaderStatus: String?,
    treble: String?, animWin: String, animTran: String, animDur: String,
): SystemDiagnostics = app.tv.SystemDiagnostics(
    manufacturer, model, board, chipset, osVersion, apiLevel, patch, build, kernel, abi, webView,
    ramTotalMb, ramFreeMb, ramUsedPercent, storageFreeGb, storageTotalGb, systemFreeMb, systemTotalMb,
    resolution, refreshRate, networkType, isConnected, ipAddress, uptime, adbEnabled, devOptionsEnabled,
    installFromUnknownSources, bootloaderStatus, treble, animWin, animTran, animDur
)

// beforeMb, afterMb, killedApps and freedCacheKb are ramBeforeMb, ramAfterMb, processedPackages
// and clearedCacheKb.
fun QuickCleanResult(
    beforeMb: Long, afterMb: Long, reclaimedMb: Long, killedApps: Int, freedCacheKb: Long,
): QuickCleanResult = app.tv.QuickCleanResult(beforeMb, afterMb, reclaimedMb, killedApps, freedCacheKb)

fun WallpaperCache.filterBySource(
    source: WallpaperSource?, offlineOnly: Boolean, onlineItems: List<WallpaperItem>?,
): List<WallpaperItem> = filterBySource(source, offlineOnly, onlineItems)

// selectFromPool is static in Java; these let callers reach it through the instance with their
// names. Both name sets are called with named arguments only; the second takes the pool first so
// the two signatures differ.
fun ImageSources.selectFromPool(currentId: String?, pinnedId: String?, pool: List<WallpaperItem>?): WallpaperItem? =
    ImageSources.selectFromPool(currentId, pinnedId, pool)

fun ImageSources.selectFromPool(wallpapers: List<WallpaperItem>?, lastUsedId: String?, pinnedId: String?): WallpaperItem? =
    ImageSources.selectFromPool(lastUsedId, pinnedId, wallpapers)
