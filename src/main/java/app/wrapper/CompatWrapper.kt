/*
 * CompatWrapper holds one untyped delegate, chosen by an integer kind, and gives typed operations
 * that each cast that delegate. Depending on the kind, the delegate is a size-bounded bitmap
 * cache, an access-ordered map, a state flow to collect, or shared preferences used as the
 * launcher settings store. For settings, saveSettings serialises through settingsToJson into the
 * "settings_json" preference, and loadSettings reads it back through parseSettings. The companion
 * also scales any Drawable into a bounded Bitmap. No member checks kind before casting, so calling
 * a member that does not match the delegate's type throws at the cast.
 */
package app.wrapper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.content.SharedPreferences

import kotlin.math.min

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.tv.LauncherSettings
import app.tv.ThemeColors
import app.tv.CornerStyle
import app.tv.CardDensity
import app.tv.Language
import app.tv.CustomCategory
import app.tv.AppUsageStat
import app.tv.WallpaperSource
import app.tv.WallpaperInterval
import app.tv.interop.LauncherSettings
import app.launcher.BitmapSizeCache

/**
 * The kind is fixed at construction, but delegate is a public var, so whatever is assigned later
 * decides which members can run without a cast failure.
 */
class CompatWrapper(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) {

    // Kind 23: access-ordered map, kind 24: no delegate, otherwise a 6 MiB bitmap cache
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // The third argument enables access order, so each get moves an entry to the end and
            // iteration runs from least to most recently used.
            23 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            // With a null delegate, every cast to a non-null type below throws, so a kind 24
            // wrapper supports none of the typed members.
            24 -> null
            else -> BitmapSizeCache(6144, 0)
        }
    )

    // Launcher settings store backed by shared preferences (kind 16)
    constructor(context: Context) : this(16, context.getSharedPreferences("velotv_prefs_v2", 0))

    // ── Companion: static helpers ──────────────────────────────────────────
    companion object {
        // Any JSONException is caught by runCatching and comes back as a failed Result instead of
        // a throw. Documents below version 3 get a migration: for example
        // {"version":2,"theme":"darkroom_amber"} yields CINEMA_LOUNGE, "editorial" corners yield
        // SOFT, and showBottomHints is forced false. JSON without a version counts as version 2.
        @JvmStatic
        @JvmName("parseSettings")
        fun parseSettings(json: String): Result<LauncherSettings> = runCatching {
            // Malformed text throws here and makes the whole parse a failure, so callers get no
            // partially read settings.
            val o = JSONObject(json)
            val version = o.optInt("version", 2)
            LauncherSettings(
                theme = if (version >= 3 || o.optString("theme") != "darkroom_amber") {
                    // A missing theme key, or one that matches no entry's key, falls back to
                    // CINEMA_LOUNGE, just as the legacy value does.
                    ThemeColors.entries.firstOrNull { it.key == o.optString("theme") } ?: ThemeColors.CINEMA_LOUNGE
                } else ThemeColors.CINEMA_LOUNGE,
                cornerStyle = if (version >= 3 || o.optString("cornerStyle") != "editorial") {
                    CornerStyle.entries.firstOrNull { it.key == o.optString("cornerStyle") } ?: CornerStyle.SOFT
                } else CornerStyle.SOFT,
                showBottomHints = if (version >= 3) o.optBoolean("showBottomHints", false) else false,
                cardDensity = CardDensity.entries.firstOrNull { it.key == o.optString("cardDensity") } ?: CardDensity.NORMAL,
                language = Language.entries.firstOrNull { it.key == o.optString("language") } ?: Language.SYSTEM,
                use24HourClock = o.optBoolean("use24HourClock", true),
                showSeconds = o.optBoolean("showSeconds", false),
                showClock = o.optBoolean("showClock", true),
                showTopBar = o.optBoolean("showTopBar", true),
                showHeroFocusBar = o.optBoolean("showHeroFocusBar", true),
                showSystemStats = o.optBoolean("showSystemStats", true),
                showBannerLabels = o.optBoolean("showBannerLabels", false),
                showTvInputsRow = o.optBoolean("showTvInputsRow", true),
                showHiddenApps = o.optBoolean("showHiddenApps", false),
                showSmartShelf = o.optBoolean("showSmartShelf", true),
                nightModeEnabled = o.optBoolean("nightModeEnabled", false),
                nightModeAutoSchedule = o.optBoolean("nightModeAutoSchedule", true),
                autoCleanLowRam = o.optBoolean("autoCleanLowRam", true),
                remoteSpeedDialEnabled = o.optBoolean("remoteSpeedDialEnabled", true),
                includeAlternativeLaunchers = o.optBoolean("includeAlternativeLaunchers", true),
                onboardingCompleted = o.optBoolean("onboardingCompleted", false),
                favorites = o.readStringList("favorites"),
                hidden = o.readStringList("hidden").toSet(),
                hiddenInputs = o.readStringList("hiddenInputs").toSet(),
                customAppLabels = o.readStringMap("customAppLabels"),
                customInputLabels = o.readStringMap("customInputLabels"),
                customCategories = buildList {
                    // Array items that are not objects are skipped, and any category whose id or
                    // title is blank is dropped, so a damaged entry costs only itself.
                    val array = o.optJSONArray("customCategories")
                    if (array != null) {
                        for (index in 0 until array.length()) {
                            val item = array.optJSONObject(index) ?: continue
                            val id = item.optString("id")
                            val title = item.optString("title")
                            if (id.isNotBlank() && title.isNotBlank()) add(CustomCategory(id, title))
                        }
                    }
                },
                categoryOverrides = o.readStringMap("categoryOverrides"),
                rowOrder = o.readStringList("rowOrder").ifEmpty { LauncherSettings.DEFAULT_ROW_ORDER },
                hiddenRows = o.readStringList("hiddenRows").toSet(),
                autoLaunchTarget = o.optString("autoLaunchTarget").takeIf { it.isNotBlank() },
                parentalPinHash = o.optString("parentalPinHash").takeIf { it.isNotBlank() },
                parentalPinSalt = o.optString("parentalPinSalt").takeIf { it.isNotBlank() },
                lockSettingsWithPin = o.optBoolean("lockSettingsWithPin", false),
                lockDeveloperWithPin = o.optBoolean("lockDeveloperWithPin", false),
                lockedPackages = o.readStringList("lockedPackages").toSet(),
                lockedInputIds = o.readStringList("lockedInputs").toSet(),
                parentalScheduleEnabled = o.optBoolean("parentalScheduleEnabled", false),
                parentalStartHour = o.optInt("parentalStartHour", 22),
                parentalEndHour = o.optInt("parentalEndHour", 7),
                wallpaperSource = WallpaperSource.fromKey(o.optString("wallpaperSource")),
                wallpaperInterval = WallpaperInterval.entries.firstOrNull { it.key == o.optString("wallpaperInterval") } ?: WallpaperInterval.FIVE_MIN,
                pinnedWallpaperId = o.optString("pinnedWallpaperId").takeIf { it.isNotBlank() },
                wallpaperDimPercent = o.optInt("wallpaperDimPercent", 56).coerceIn(25, 90),
                wallpaperKenBurns = o.optBoolean("wallpaperKenBurns", true),
                wallpaperOfflineOnly = o.optBoolean("wallpaperOfflineOnly", false),
                ambientAppColorGlow = o.optBoolean("ambientAppColorGlow", true),
            )
        }

        // A missing key, or one whose value is not an array, gives an empty list. Elements are
        // read with getString, and a JSONException from it propagates. Inside parseSettings, that
        // fails the whole parse.
        @JvmStatic
        @Throws(JSONException::class)
        fun JSONObject.readStringList(key: String): List<String> = buildList {
            val array = optJSONArray(key) ?: return@buildList
            for (index in 0 until array.length()) add(array.getString(index))
        }

        // Values are read with optString, and a missing or non-object key gives an empty map.
        // Entry order follows the iterator of the JSON object's keys.
        @JvmStatic
        fun JSONObject.readStringMap(key: String): Map<String, String> = buildMap {
            val obj = optJSONObject(key) ?: return@buildMap
            val keys = obj.keys()
            while (keys.hasNext()) { val k = keys.next(); put(k, obj.optString(k)) }
        }

        // Writes version 3, so a round trip through parseSettings skips the legacy theme, corner
        // and hint migration. Some JSON names differ from the property names, for example
        // favoritePackages is stored as "favorites" and lockedInputIds as "lockedInputs", and
        // parseSettings reads these same names. The text is indented by two spaces.
        @JvmStatic
        fun settingsToJson(settings: LauncherSettings): String = JSONObject().apply {
            put("version", 3)
            put("theme", settings.theme.key)
            put("cornerStyle", settings.cornerStyle.key)
            put("cardDensity", settings.cardDensity.key)
            put("language", settings.language.key)
            put("use24HourClock", settings.use24HourClock)
            put("showSeconds", settings.showSeconds)
            put("showClock", settings.showClock)
            put("showTopBar", settings.showTopBar)
            put("showHeroFocusBar", settings.showHeroFocusBar)
            put("showSystemStats", settings.showSystemStats)
            put("showBannerLabels", settings.showBannerLabels)
            put("showTvInputsRow", settings.showTvInputsRow)
            put("showBottomHints", settings.showBottomHints)
            put("showHiddenApps", settings.showHiddenApps)
            put("showSmartShelf", settings.showSmartShelf)
            put("nightModeEnabled", settings.nightModeEnabled)
            put("nightModeAutoSchedule", settings.nightModeAutoSchedule)
            put("autoCleanLowRam", settings.autoCleanLowRam)
            put("remoteSpeedDialEnabled", settings.remoteSpeedDialEnabled)
            put("includeAlternativeLaunchers", settings.includeAlternativeLaunchers)
            put("onboardingCompleted", settings.onboardingCompleted)
            put("favorites", JSONArray(settings.favoritePackages))
            // Sets are stored as arrays in their iteration order, and the parser turns them back
            // into sets.
            put("hidden", JSONArray(settings.hiddenPackages.toList()))
            put("hiddenInputs", JSONArray(settings.hiddenInputIds.toList()))
            put("customAppLabels", JSONObject(settings.customAppLabels))
            put("customInputLabels", JSONObject(settings.customInputLabels))
            put("customCategories", JSONArray().apply {
                // categoryId is written under "id", the name parseSettings reads it from.
                settings.customCategories.forEach { put(JSONObject().put("id", it.categoryId).put("title", it.title)) }
            })
            put("categoryOverrides", JSONObject(settings.categoryOverrides))
            put("rowOrder", JSONArray(settings.rowOrder))
            put("hiddenRows", JSONArray(settings.hiddenRows.toList()))
            // Null optional values are left out rather than written as JSON null, and the parser
            // then maps the missing key back to null.
            settings.autoLaunchTarget?.let { put("autoLaunchTarget", it) }
            settings.parentalPinHash?.let { put("parentalPinHash", it) }
            settings.parentalPinSalt?.let { put("parentalPinSalt", it) }
            put("lockSettingsWithPin", settings.lockSettingsWithPin)
            put("lockDeveloperWithPin", settings.lockDeveloperWithPin)
            put("lockedPackages", JSONArray(settings.lockedPackages.toList()))
            put("lockedInputs", JSONArray(settings.lockedInputIds.toList()))
            put("parentalScheduleEnabled", settings.parentalScheduleEnabled)
            put("parentalStartHour", settings.parentalStartHour)
            put("parentalEndHour", settings.parentalEndHour)
            put("wallpaperSource", settings.wallpaperSource.key)
            put("wallpaperInterval", settings.wallpaperInterval.key)
            settings.pinnedWallpaperId?.let { put("pinnedWallpaperId", it) }
            put("wallpaperDimPercent", settings.wallpaperDimPercent)
            put("wallpaperKenBurns", settings.wallpaperKenBurns)
            put("wallpaperOfflineOnly", settings.wallpaperOfflineOnly)
            put("ambientAppColorGlow", settings.ambientAppColorGlow)
        }.toString(2)

        // Shrinks the image to fit inside the box while keeping its aspect ratio, and never
        // enlarges it. A BitmapDrawable that already fits has its own bitmap returned, not a new
        // one. A 400x200 source with a 100x100 box gets scale min(0.25, 0.5) = 0.25 and becomes
        // 100x50.
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, maxWidthPx: Int, maxHeightPx: Int): Bitmap {
            if (drawable is BitmapDrawable) {
                val source = drawable.bitmap
                if (source != null) {
                    if (source.width <= maxWidthPx && source.height <= maxHeightPx) return source
                    // This branch runs only when one side is over its limit, so the smaller ratio
                    // is below 1. coerceAtLeast(1) guards against dividing by a zero-sized source.
                    val scale = min(
                        maxWidthPx.toFloat() / source.width.coerceAtLeast(1),
                        maxHeightPx.toFloat() / source.height.coerceAtLeast(1),
                    )
                    return Bitmap.createScaledBitmap(
                        source,
                        (source.width * scale).toInt().coerceAtLeast(1),
                        (source.height * scale).toInt().coerceAtLeast(1),
                        true,
                    )
                }
            }
            // Drawables with no intrinsic size report a value of 0 or less, and they take the full
            // box size instead. Other drawables, and BitmapDrawables with no bitmap, are drawn
            // onto a new canvas.
            val rawW = drawable.intrinsicWidth.takeIf { it > 0 } ?: maxWidthPx
            val rawH = drawable.intrinsicHeight.takeIf { it > 0 } ?: maxHeightPx
            // The outer min with 1 stops enlargement. A 48x48 vector in a 96x96 box stays 48x48,
            // while a 200x100 one becomes 96x48.
            val scale = min(1f, min(maxWidthPx / rawW.toFloat(), maxHeightPx / rawH.toFloat()))
            val w = (rawW * scale).toInt().coerceAtLeast(1)
            val h = (rawH * scale).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The drawable's bounds stay changed after this returns.
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            return bitmap
        }
    }

    fun l(i1: Int, f1: Float) {}
    fun c(i1: Int) {}
    fun s(i1: Int) {}

    // ── Flow collection ────────────────────────────────────────────────────
    @Suppress("UNCHECKED_CAST")
    suspend fun q(collector: FlowCollector<Any?>): Nothing = (delegate as MutableStateFlow<Any?>).collect(collector)

    // ── Bitmap cache ───────────────────────────────────────────────────────
    // Only bitmaps smaller than half of the cache size are stored
    fun cacheBitmap(key: String, bitmap: Bitmap) {
        // Integer division rounds down, so anything under 1024 bytes counts as 0 KiB. If maxSize()
        // reports the 6144 given at construction, the limit is 3072. A 512x512 ARGB_8888 bitmap
        // (1024 KiB) is stored, but a 1024x1024 one (4096 KiB) is skipped.
        val kib = bitmap.byteCount / 1024
        val cache = delegate as BitmapSizeCache
        if (kib < cache.maxSize() / 2) cache.put(key, bitmap)
    }

    /**
     * The lookup is cast with as Bitmap?, so a null from the cache passes through as null.
     */
    fun getCachedBitmap(key: String): Bitmap? = (delegate as BitmapSizeCache).get(key) as Bitmap?

    // The bitmap cache itself (kind 15)
    val cache: BitmapSizeCache get() = delegate as BitmapSizeCache

    // ── Settings store ─────────────────────────────────────────────────────
    // The shared preferences behind the settings store (kind 16)
    val prefs: SharedPreferences get() = delegate as SharedPreferences

    /**
     * A missing key and unreadable JSON both give default settings. A corrupt stored value is
     * therefore ignored silently and is replaced at the next save.
     */
    fun loadSettings(): LauncherSettings {
        val raw = (delegate as SharedPreferences).getString("settings_json", null) ?: return LauncherSettings()
        return parseSettings(raw).getOrDefault(LauncherSettings())
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * loadSettings right after already sees the new JSON.
     */
    fun saveSettings(settings: LauncherSettings) {
        (delegate as SharedPreferences).edit().putString("settings_json", settingsToJson(settings)).apply()
    }

    /**
     * Expects a JSON object keyed by package name, with each value holding the fields last, total,
     * am, pm and eve. Non-object entries are skipped, missing fields read as 0, and malformed JSON
     * gives an empty map.
     */
    fun loadUsageStats(): Map<String, AppUsageStat> {
        val raw = (delegate as SharedPreferences).getString("usage_stats_json", null) ?: return emptyMap()
        return runCatching {
            val o = JSONObject(raw)
            buildMap {
                val keys = o.keys()
                while (keys.hasNext()) {
                    val pkg: String = keys.next()
                    val item: JSONObject = o.optJSONObject(pkg) ?: continue
                    put(pkg, AppUsageStat(pkg, item.optLong("last", 0L), item.optInt("total", 0), item.optInt("am", 0), item.optInt("pm", 0), item.optInt("eve", 0)))
                }
            }
        }.getOrDefault(emptyMap())
    }
}
