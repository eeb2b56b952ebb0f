package app.wrapper

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.content.SharedPreferences
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.ActionMenuView
import androidx.profileinstaller.ProfileInstallReceiver

import java.io.Serializable

import kotlin.math.min

import l.I0_2
import l.X0

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.tv.LauncherSettings
import app.tv.ThemeColors
import app.tv.CornerStyle
import app.tv.CardDensity
import app.tv.SourceType
import app.tv.CustomCategory
import app.tv.AppUsageStat
import app.tv.WallpaperSource
import app.tv.WallpaperInterval
import app.launcher.BitmapSizeCache

class CompatWrapper(
    @JvmField val kind: Int,
    @JvmField var delegate: Any?,
) : e, g_2, M0.f_2, M0.a_2, Q.f_2, I0_2, k.y_2, k.l_2, l.b0_2 {

    // Kind 23: access-ordered map, kind 24: no delegate, otherwise a 6 MiB bitmap cache
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // The third argument turns on access order, so iteration runs from least to most
            // recently read or written entry.
            23 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            24 -> null
            else -> BitmapSizeCache(6144, 0)
        }
    )

    // View model provider (kind 14)
    constructor(
        store: androidx.lifecycle.I_2,
        factory: androidx.lifecycle.H_2?,
    ) : this(14, m_2(store, factory, N.a_2.b))

    // Launcher settings store backed by shared preferences (kind 16)
    constructor(context: Context) : this(16, context.getSharedPreferences("velotv_prefs_v2", 0))

    // ── Companion: static helpers ──────────────────────────────────────────
    companion object {
        @JvmStatic
        fun parseSettings(s1: String): Result<LauncherSettings> = runCatching {
            val o = JSONObject(s1)
            // A file with no version field is read as version 2, so the legacy mappings above
            // apply to it.
            val version = o.optInt("version", 2)
            LauncherSettings(
                theme = if (version >= 3 || o.optString("theme") != "darkroom_amber") {
                    ThemeColors.entries.firstOrNull { it.key == o.optString("theme") } ?: ThemeColors.CINEMA_LOUNGE
                } else ThemeColors.CINEMA_LOUNGE,
                cornerStyle = if (version >= 3 || o.optString("cornerStyle") != "editorial") {
                    CornerStyle.entries.firstOrNull { it.key == o.optString("cornerStyle") } ?: CornerStyle.SOFT
                } else CornerStyle.SOFT,
                showBottomHints = if (version >= 3) o.optBoolean("showBottomHints", false) else false,
                cardDensity = CardDensity.entries.firstOrNull { it.key == o.optString("cardDensity") } ?: CardDensity.NORMAL,
                language = SourceType.entries.firstOrNull { it.key == o.optString("language") } ?: SourceType.SYSTEM,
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
                favorites = o.readStringSet("favorites"),
                hidden = o.readStringSet("hidden").toSet(),
                hiddenInputs = o.readStringSet("hiddenInputs").toSet(),
                customAppLabels = o.readStringMap("customAppLabels"),
                customInputLabels = o.readStringMap("customInputLabels"),
                customCategories = buildList {
                    val array = o.optJSONArray("customCategories")
                    if (array != null) {
                        for (index in 0 until array.length()) {
                            // Entries that are not objects are skipped, and entries with a blank
                            // id or title are dropped.
                            val item = array.optJSONObject(index) ?: continue
                            val id = item.optString("id")
                            val title = item.optString("title")
                            if (id.isNotBlank() && title.isNotBlank()) add(CustomCategory(id, title))
                        }
                    }
                },
                categoryOverrides = o.readStringMap("categoryOverrides"),
                rowOrder = o.readStringSet("rowOrder").ifEmpty { LauncherSettings.DEFAULT_ROW_ORDER },
                hiddenRows = o.readStringSet("hiddenRows").toSet(),
                autoLaunchTarget = o.optString("autoLaunchTarget").takeIf { it.isNotBlank() },
                parentalPinHash = o.optString("parentalPinHash").takeIf { it.isNotBlank() },
                parentalPinSalt = o.optString("parentalPinSalt").takeIf { it.isNotBlank() },
                lockSettingsWithPin = o.optBoolean("lockSettingsWithPin", false),
                lockDeveloperWithPin = o.optBoolean("lockDeveloperWithPin", false),
                lockedPackages = o.readStringSet("lockedPackages").toSet(),
                lockedInputIds = o.readStringSet("lockedInputs").toSet(),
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

        @JvmStatic
        @Throws(JSONException::class)
        fun JSONObject.readStringSet(key: String): List<String> = buildList {
            // A missing key or a value that is not an array yields an empty list.
            val array = optJSONArray(key) ?: return@buildList
            // getString fails on a missing element, and that failure aborts the whole parse.
            // loadSettings then returns defaults.
            for (index in 0 until array.length()) add(array.getString(index))
        }

        @JvmStatic
        fun JSONObject.readStringMap(key: String): Map<String, String> = buildMap {
            // A missing key or a non-object value yields an empty map. Non-string values are kept
            // as their text form.
            val obj = optJSONObject(key) ?: return@buildMap
            val keys = obj.keys()
            while (keys.hasNext()) { val k = keys.next(); put(k, obj.optString(k)) }
        }

        @JvmStatic
        fun settingsToJson(settings: LauncherSettings): String = JSONObject().apply {
            // Writing version 3 makes a later load skip the legacy theme, corner and hint
            // mappings.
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
            put("favorites", JSONArray(settings.favorites))
            put("hidden", JSONArray(settings.hidden.toList()))
            put("hiddenInputs", JSONArray(settings.hiddenInputs.toList()))
            put("customAppLabels", JSONObject(settings.customAppLabels))
            put("customInputLabels", JSONObject(settings.customInputLabels))
            put("customCategories", JSONArray().apply {
                settings.customCategories.forEach { put(JSONObject().put("id", it.id).put("title", it.title)) }
            })
            put("categoryOverrides", JSONObject(settings.categoryOverrides))
            put("rowOrder", JSONArray(settings.rowOrder))
            put("hiddenRows", JSONArray(settings.hiddenRows.toList()))
            // Null strings are left out entirely. On load, a missing key reads as blank and
            // becomes null again.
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

        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, maxWidthPx: Int, maxHeightPx: Int): Bitmap {
            if (drawable is BitmapDrawable) {
                val source = drawable.bitmap
                if (source != null) {
                    // The drawable's own bitmap is returned, not a copy, when it already fits
                    // within the limits.
                    if (source.width <= maxWidthPx && source.height <= maxHeightPx) return source
                    // The divisors are kept at least 1 to avoid dividing by zero. For example,
                    // 1920x1080 into 512x512 gives scale min(0.267, 0.474) = 0.267, so the result
                    // is 512x288.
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
            // Drawables with no intrinsic size (reported as 0 or less) are drawn at the full
            // maximum size.
            val rawW = drawable.intrinsicWidth.takeIf { it > 0 } ?: maxWidthPx
            val rawH = drawable.intrinsicHeight.takeIf { it > 0 } ?: maxHeightPx
            // Capped at 1, so small drawables are never upscaled. A 48x48 icon into 320x180 stays
            // 48x48, while 4000x1000 becomes 320x80 (scale 0.08).
            val scale = min(1f, min(maxWidthPx / rawW.toFloat(), maxHeightPx / rawH.toFloat()))
            val w = (rawW * scale).toInt().coerceAtLeast(1)
            val h = (rawH * scale).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, w, h)
            drawable.draw(canvas)
            return bitmap
        }
    }

    // ── Content info constructors ──────────────────────────────────────────
    // kind=0: platform ContentInfo builder
    constructor(clip: ClipData, source: Int) : this(0, c_2.c(clip, source))

    // kind=1: wrapped platform ContentInfo
    constructor(info: ContentInfo) : this(1, info)

    // kind=3: input content info
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(
        3, if (Build.VERSION.SDK_INT >= 25) {
            E.g_2(contentUri, description, linkUri)
        } else {
            m_2(contentUri, description, linkUri)
        }
    )

    // kind=5: emoji support for an editable text field
    constructor(view: EditText) : this(
        5, I.s_2().also { helper ->
            helper.a = view
            val watcher = K.i(view)
            helper.b = watcher
            view.addTextChangedListener(watcher)
            // The editable factory is created once and shared
            if (K.a_2.b == null) {
                synchronized(K.a_2.a) {
                    if (K.a_2.b == null) {
                        val factory = K.a_2()
                        try {
                            // Failure to load this class is ignored. The factory is still
                            // published without it.
                            K.a_2.c = Class.forName(
                                "android.text.DynamicLayout\$ChangeWatcher", false, K.a_2::class.java.classLoader
                            )
                        } catch (e: Throwable) {
                        }
                        K.a_2.b = factory
                    }
                }
            }
            // This runs on every construction, whether or not the factory was created here.
            view.setEditableFactory(K.a_2.b)
        }
    )

    // kind=6: emoji support for a text view
    constructor(view: TextView) : this(6, K.g_2(view))

    // ── Content info ───────────────────────────────────────────────────────
    override fun h(): ClipData = (delegate as ContentInfo).clip
    override fun e(): Int = (delegate as ContentInfo).source
    override fun k(): Int = (delegate as ContentInfo).flags
    override fun p(): ContentInfo = delegate as ContentInfo

    // ── Content info builder ───────────────────────────────────────────────
    override fun a(bundle: Bundle?) { c_2.h(delegate as ContentInfo.Builder, bundle) }
    override fun d(uri: Uri?) { c_2.g(delegate as ContentInfo.Builder, uri) }
    override fun t(i1: Int) { c_2.f(delegate as ContentInfo.Builder, i1) }
    /**
     * Building wraps the platform ContentInfo as a kind 1 wrapper.
     */
    override fun i(): h_2 = h_2(CompatWrapper((delegate as ContentInfo.Builder).build()))

    // ── Profile installer diagnostics ──────────────────────────────────────
    override fun j(i1: Int, serializable: Serializable?) {
        // The result code is passed to the receiver below whether or not it has a name here.
        val result = when (i1) {
            1 -> "RESULT_INSTALL_SUCCESS"; 2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"; 4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"; 6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"; 8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"; 11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (i1) {
            // Only codes 6, 7 and 8 are logged as errors, with the second argument attached as the
            // throwable. Codes not listed log an empty message.
            6, 7, 8 -> Log.e("ProfileInstaller", result, serializable as Throwable?)
            else -> Log.d("ProfileInstaller", result)
        }
        (delegate as ProfileInstallReceiver).setResultCode(i1)
    }
    override fun m() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED") }

    override fun l(i1: Int, f1: Float) {}
    override fun c(i1: Int) {}
    override fun s(i1: Int) {}

    // ── Menu callbacks ─────────────────────────────────────────────────────
    override fun b(menu: k.n_2?, z: Boolean) {
        if (menu is k.F_2) menu.z.k().c(false)
        (delegate as l.k_2).e?.b(menu, z)
    }
    override fun g(menu: k.n_2?): Boolean {
        val mb = delegate as l.k_2
        if (menu === mb.c) return false
        (menu as k.F_2).A
        return mb.e?.g(menu) ?: false
    }
    override fun o(menu: k.n_2?, item: MenuItem?): Boolean {
        val owner = (delegate as ActionMenuView).z
        if (owner != null) {
            val menuBuilder = (owner as X0).a.G
            menuBuilder.p()
        }
        return false
    }
    override fun n(menu: k.n_2?) { (delegate as ActionMenuView).u?.n(menu) }

    // ── Flow collection ────────────────────────────────────────────────────
    override suspend fun q(collector: M0.b_2): Nothing = (delegate as M0.h_2).q(collector)

    // ── Menu item hover ────────────────────────────────────────────────────
    override fun r(menu: k.n_2?, item: k.p_2?) {
        (delegate as k.h_2).f.removeCallbacksAndMessages(menu)
    }
    override fun f(menu: k.n_2?, item: k.p_2?) {
        val menuPresenter = delegate as k.h_2
        menuPresenter.f.removeCallbacksAndMessages(null)
        // The runnable gets the entry after the hovered menu; for the last entry getOrNull gives
        // null.
        val idx = menuPresenter.h.indexOfFirst { (it as k.g_2).b === menu }
        if (idx != -1) {
            val next = menuPresenter.h.getOrNull(idx + 1) as k.g_2?
            val runnable = k.f_2(this, next, item, menu)
            // Every pending hover runnable was removed just above, and this one is posted with the
            // menu as its token 200 ms ahead, so r can cancel just this menu's runnable by that
            // token.
            menuPresenter.f.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200L)
        }
    }

    override fun toString(): String = when (kind) {
        // Only kind 1 prints the wrapped ContentInfo. Every other kind uses the default object
        // string.
        1 -> "ContentInfoCompat{${delegate as ContentInfo}}"
        else -> super.toString()
    }

    // ── Bitmap cache ───────────────────────────────────────────────────────
    // Only bitmaps smaller than half of the cache size are stored
    fun cacheBitmap(key: String, bitmap: Bitmap) {
        val kib = bitmap.byteCount / 1024
        val cache = delegate as BitmapSizeCache
        // The size is compared in KiB. With a max size of 6144, only bitmaps under 3072 KiB are
        // stored, so a 1024x768 ARGB_8888 bitmap (1024*768*4 bytes = 3072 KiB) is not cached.
        if (kib < cache.maxSize() / 2) cache.put(key, bitmap)
    }

    fun getCachedBitmap(key: String): Bitmap? = (delegate as BitmapSizeCache).get(key) as Bitmap?

    // ── List diff callback ─────────────────────────────────────────────────
    fun areContentsTheSame(i1: Int, i2: Int): Boolean {
        val adapter = delegate as S.d_2
        val left = adapter.b[i1]
        val right = adapter.c[i2]
        if (left != null && right != null) {
            return (adapter.f.b.b as S.c_2).a(left, right)
        }
        // If exactly one side is null, the contents check throws instead of returning false. If
        // both are null, they count as equal.
        if (left != null || right != null) throw AssertionError()
        return true
    }

    fun areItemsTheSame(i1: Int, i2: Int): Boolean {
        val adapter = delegate as S.d_2
        val left = adapter.b[i1]
        val right = adapter.c[i2]
        if (left != null && right != null) {
            return (adapter.f.b.b as S.c_2).b(left, right)
        }
        // Here a null paired with a non-null item counts as a different item rather than an error.
        return left == null && right == null
    }

    fun assertItemsMatch(i1: Int, i2: Int) {
        val adapter = delegate as S.d_2
        val left = adapter.b[i1]
        val right = adapter.c[i2]
        if (left == null || right == null) throw AssertionError()
        val callback = adapter.f.b.b
    }

    // ── Settings store ─────────────────────────────────────────────────────
    fun loadSettings(): LauncherSettings {
        val raw = (delegate as SharedPreferences).getString("settings_json", null) ?: return LauncherSettings()
        return parseSettings(raw).getOrDefault(LauncherSettings())
    }

    fun saveSettings(settings: LauncherSettings) {
        (delegate as SharedPreferences).edit().putString("settings_json", settingsToJson(settings)).apply()
    }

    fun loadUsageStats(): Map<String, AppUsageStat> {
        // If the stored JSON is missing or unparsable, the result is an empty map. Entries that
        // are not objects are skipped, and missing counters read as 0.
        val raw = (delegate as SharedPreferences).getString("usage_stats_json", null) ?: return emptyMap()
        return runCatching {
            val o = JSONObject(raw)
            buildMap {
                val keys = o.keys()
                while (keys.hasNext()) {
                    val pkg: String = keys.next()
                    val item: JSONObject = o.optJSONObject(pkg) ?: continue
                    // The package name is the JSON key, and it is also stored inside the stat.
                    put(pkg, AppUsageStat(pkg, item.optLong("last", 0L), item.optInt("total", 0), item.optInt("am", 0), item.optInt("pm", 0), item.optInt("eve", 0)))
                }
            }
        }.getOrDefault(emptyMap())
    }

    // ── List update notifications ──────────────────────────────────────────
    fun notifyItemsInserted(i1: Int, i2: Int) { (delegate as S.K_2).a_3.d(i1, i2) }
    fun notifyItemsRemoved(i1: Int, i2: Int) { (delegate as S.K_2).a_3.e(i1, i2) }

    // ── Fragment state ─────────────────────────────────────────────────────
    fun clearPending() {
        val state = delegate as M.h_2
        if (state.c.r != null) {
            state.c.y = false
            state.c.z = false
            for (obj in state.c.c.d()) {
                if (obj != null) throw ClassCastException()
            }
        }
    }

    // ── View models ────────────────────────────────────────────────────────
    // The default key is derived from the Kotlin qualified name of the class.
    fun createViewModel(modelClass: Class<*>): androidx.lifecycle.G_2 {
        val kClass = E0.l_2.a(modelClass)
        val jClass = kClass.a_3
        var fqn: String? = null
        if (!jClass.isAnonymousClass && !jClass.isLocalClass) {
            val names = E0.d_2.c
            if (jClass.isArray) {
                val componentType = jClass.componentType
                if (componentType.isPrimitive) {
                    val primitiveName = names[componentType.name] as String?
                    if (primitiveName != null) fqn = primitiveName + "Array"
                }
                // Object arrays, and primitive arrays whose component name is not in the table,
                // are all keyed as kotlin.Array.
                if (fqn == null) fqn = "kotlin.Array"
            } else {
                fqn = names[jClass.name] as String? ?: jClass.canonicalName
            }
        }
        if (fqn == null) throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is the fixed prefix plus the name, e.g.
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MainViewModel". Classes
        // with the same name therefore share one instance per store.
        return (delegate as m_2).l(kClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$fqn")
    }
}
