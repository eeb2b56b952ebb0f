/*
 * Collects a one-time snapshot of the device's memory, storage, network, display, developer
 * settings, hardware and build identifiers, kernel, WebView, local IP and uptime into a
 * SystemDiagnostics value, and opens a TV channel view for a given input. getDeviceInfo reads each
 * source in turn through the held context and the companion getSystemProperty helper. When a
 * source is missing or fails, it falls back to a fixed default or "-". The only state is the
 * context, set once by either constructor; openTvChannel does not depend on the snapshot.
 */
package device.info

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.view.WindowManager
import app.tv.SystemDiagnostics
import app.tv.TvInputSource
import app.tv.interop.SystemDiagnostics
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Locale

class DeviceInfoProvider {

    /**
     * Used for every system service, settings and package lookup. The single-argument constructor
     * stores the application context, so a passed activity is not kept by this object.
     */
    @JvmField
    val context: Context

    // Keeps the given context as it is; the flag is not used.
    constructor(context: Context, flag: Boolean) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        @JvmStatic
        fun getSystemProperty(propName: String): String {
            return try {
                val process = Runtime.getRuntime().exec(arrayOf("/system/bin/getprop", propName))
                process.inputStream.bufferedReader().use { it.readLine()?.trim().orEmpty() }
            } catch (_: Throwable) {
                ""
            }
        }
    }

    @Suppress("DEPRECATION")
    fun getDeviceInfo(): SystemDiagnostics {
        // --- RAM ---
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memInfo)

        // Converts bytes to whole MB. Total is clamped to at least 1 so the percentage below never
        // divides by zero, and free is clamped into 0..total so used is never negative. Example:
        // 2048 MB total and 512 MB free give 1536*100/2048 = 75.
        val ramTotalMb = (memInfo.totalMem / (1024 * 1024)).coerceAtLeast(1L)
        val ramFreeMb = (memInfo.availMem / (1024 * 1024)).coerceIn(0L, ramTotalMb)
        val ramUsedPercent = ( (ramTotalMb - ramFreeMb) * 100 / ramTotalMb ).toInt().coerceIn(0, 100)

        // --- Storage /data ---
        val internalPath = android.os.Environment.getDataDirectory()
        val internalStat = StatFs(internalPath.path)
        // Returns (free, total) in that order, matching the destructuring below. availableBytes
        // counts only the space usable by apps.
        val calculateStorage = fun(stat: StatFs): Pair<Float, Float> {
            val totalBytes = stat.totalBytes.toDouble()
            val freeBytes = stat.availableBytes.toDouble()
            return Pair(
                (freeBytes / 1073741824.0).toFloat(),
                (totalBytes / 1073741824.0).toFloat()
            )
        }
        val (storageFreeGb, storageTotalGb) = calculateStorage(internalStat)

        // --- Storage /system ---
        val systemStat = StatFs(Environment.getRootDirectory().path)
        // Integer division, so anything under 1 MB rounds down to 0.
        val systemFreeMb = systemStat.availableBytes / (1024 * 1024)
        val systemTotalMb = systemStat.totalBytes / (1024 * 1024)

        // --- Network ---
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = connectivityManager?.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        // Order matters: a network with both Ethernet and Wi-Fi transports reports Ethernet. Any
        // other transport gets the generic label, and missing capabilities give the no-network
        // label.
        val networkType = when {
            capabilities == null -> "Sin red"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
            else -> "Red activa"
        }
        // True whenever an active network has capabilities; this does not test internet
        // reachability.
        val isConnected = capabilities != null

        // --- Display Resolution ---
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val display = wm?.defaultDisplay
        val mode = display?.mode
        // With no window manager, display or mode, a fixed 1920x1080 string is used.
        val hardwareRes = if (mode != null) "${mode.physicalWidth}x${mode.physicalHeight}" else "1920x1080"
        // The panel size property is only read when a display is available
        val panelSize = if (mode != null) getSystemProperty("sys.display-size") else ""
        // The panel size is appended only when the property looks like WxH, for example "1280x720
        // (Panel 3840x2160)".
        val resolution = if (panelSize.contains("x")) "$hardwareRes (Panel $panelSize)" else hardwareRes
        // Fractional rates are truncated (59.94 gives 59), rates below 30 are raised to 30, and a
        // missing mode gives 60.
        val refreshRate = mode?.refreshRate?.toInt()?.coerceAtLeast(30) ?: 60

        // --- Developer Options ---
        val contentRes = context.contentResolver
        // A setting that is absent reads as 0, so it counts as disabled.
        val adbEnabled = Settings.Global.getInt(contentRes, "adb_enabled", 0) == 1
        val devOptionsEnabled = Settings.Global.getInt(contentRes, "development_settings_enabled", 0) == 1
        val installFromUnknownSources = Settings.Secure.getInt(contentRes, "install_non_market_apps", 0) == 1

        // Animations Scales
        val animWin = Settings.Global.getString(contentRes, Settings.Global.WINDOW_ANIMATION_SCALE) ?: "1.0"
        // These are raw setting strings; a missing one becomes "1.0". The returned value adds "x",
        // so 0.5 becomes "0.5x".
        val animTran = Settings.Global.getString(contentRes, Settings.Global.TRANSITION_ANIMATION_SCALE) ?: "1.0"
        val animDur = Settings.Global.getString(contentRes, Settings.Global.ANIMATOR_DURATION_SCALE) ?: "1.0"

        // --- Hardware Identifiers ---
        val manufacturer = Build.MANUFACTURER ?: "-"
        val model = Build.MODEL ?: "-"
        // Property values take precedence; a blank property falls back to the Build field, then to
        // "-".
        val board = getSystemProperty("persist.sys.product.board").ifBlank { Build.BOARD ?: "-" }
        val chipset = getSystemProperty("ro.board.platform").ifBlank { Build.HARDWARE ?: "-" }

        val osVersion = Build.VERSION.RELEASE ?: "-"
        val apiLevel = Build.VERSION.SDK_INT
        val patch = Build.VERSION.SECURITY_PATCH ?: "-"
        // DISPLAY is preferred, then ID, then "-".
        val build = Build.DISPLAY ?: Build.ID ?: "-"

        // Kernel Version
        val kernel = try {
            val procVer = File("/proc/version").readText().trim()
            // Captures the first whitespace-free token after "Linux version". If there is no match
            // or the read throws, the JVM os.version property is used instead.
            val regex = Regex("Linux version\\s+([^\\s]+)")
            val matchResult = regex.find(procVer)
            matchResult?.groupValues?.get(1) ?: System.getProperty("os.version") ?: "-"
        } catch (_: Throwable) {
            System.getProperty("os.version") ?: "-"
        }

        // The first supported ABI is the most preferred one; an empty array falls back to "arm".
        val abi = android.os.Build.SUPPORTED_ABIS?.firstOrNull() ?: "arm"

        // WebView Version (Checks actual package version)
        val webView = listOf("com.google.android.webview", "com.android.webview", "com.android.chrome")
            .firstNotNullOfOrNull { packageName ->
                runCatching { context.packageManager.getPackageInfo(packageName, 0).versionName }
                    .getOrNull()
                    ?.takeIf { it.isNotBlank() }
            } ?: "-"

        // IP Local Address
        val ip = try {
            // Walks interfaces that are up and not loopback and returns the first IPv4 address,
            // skipping IPv6. A null interface list, no match or an exception all give "-".
            NetworkInterface.getNetworkInterfaces()?.toList()
                ?.asSequence()
                ?.filter { it.isUp && !it.isLoopback }
                ?.flatMap { it.inetAddresses.toList() }
                ?.filterIsInstance<Inet4Address>()
                ?.firstOrNull { !it.isLoopbackAddress }
                ?.hostAddress
        } catch (_: Throwable) {
            null
        } ?: "-"

        // Uptime
        val uptimeMins = SystemClock.elapsedRealtime() / (60 * 1000)
        // elapsedRealtime includes time spent asleep. Example: 1565 minutes gives 1 day, 26 % 24 =
        // 2 hours and 5 minutes, shown as "1d 2h 5m". Under an hour, only minutes are shown.
        val days = uptimeMins / 1440
        val hours = (uptimeMins / 60) % 24
        val minutes = uptimeMins % 60
        val uptimeStr = when {
            days > 0 -> String.format(Locale.US, "%dd %dh %dm", days, hours, minutes)
            hours > 0 -> String.format(Locale.US, "%dh %dm", hours, minutes)
            else -> String.format(Locale.US, "%dm", minutes)
        }

        // Raw property values are passed through unchanged; an unset property becomes "-".
        val flashLocked = getSystemProperty("ro.boot.flash.locked").ifBlank { "-" }
        val treble = getSystemProperty("ro.treble.enabled").ifBlank { "-" }

        return SystemDiagnostics(
            manufacturer = manufacturer,
            model = model,
            board = board,
            chipset = chipset,
            osVersion = osVersion,
            apiLevel = apiLevel,
            patch = patch,
            build = build,
            kernel = kernel,
            abi = abi,
            webView = webView,
            ramTotalMb = ramTotalMb,
            ramFreeMb = ramFreeMb,
            ramUsedPercent = ramUsedPercent,
            storageFreeGb = storageFreeGb,
            storageTotalGb = storageTotalGb,
            systemFreeMb = systemFreeMb,
            systemTotalMb = systemTotalMb,
            resolution = resolution,
            refreshRate = refreshRate,
            networkType = networkType,
            isConnected = isConnected,
            ipAddress = ip,
            uptime = uptimeStr,
            adbEnabled = adbEnabled,
            devOptionsEnabled = devOptionsEnabled,
            installFromUnknownSources = installFromUnknownSources,
            bootloaderStatus = flashLocked,
            treble = treble,
            animWin = "${animWin}x",
            animTran = "${animTran}x",
            animDur = "${animDur}x"
        )
    }

    fun openTvChannel(input: TvInputSource) {
        // Passthrough inputs open a channel URI built from their input id; every other input opens
        // the general channels content URI.
        val channelUri = if (input.isPassthrough) {
            android.media.tv.TvContract.buildChannelUriForPassthroughInput(input.id)
        } else {
            android.media.tv.TvContract.Channels.CONTENT_URI
        }
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, channelUri)
        // NEW_TASK is needed because the context may be the application context rather than an
        // activity.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        // Any failure, such as no activity handling the URI, is swallowed, and the caller gets no
        // signal.
        runCatching { context.startActivity(intent) }
    }
}
