/*
 * Reads available RAM, stops background work of selected apps, empties this app's memory and disk
 * caches, then reads RAM again and reports the difference. Targets are the given apps minus this
 * app, home launchers, packages under PackageLists.systemPackages, and system apps not in
 * PackageLists.trustedPackages. The root attempt runs before the ordinary killBackgroundProcesses
 * pass. The second reading follows a GC request and a yield.
 */
package app.memory

import android.app.ActivityManager
import android.content.Context
import app.wrapper.RegionsAndCaches
import app.catalog.PackageLists
import kotlinx.coroutines.yield
import app.tv.QuickCleanResult
import app.tv.interop.QuickCleanResult
import app.tv.TvApp

/**
 * Liberación agresiva de memoria: cierra los procesos en segundo plano de las apps no
 * protegidas, vacía las cachés propias y compara la RAM disponible antes y después.
 */
internal class MemoryBooster(
    private val caches: RegionsAndCaches,
    private val apps: List<TvApp>,
) {

    suspend fun clean(): QuickCleanResult {
        val appContext = caches.context
        val manager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val memBefore = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(memBefore)
        val beforeMb = memBefore.availMem / (1024 * 1024)

        val selfPkg = appContext.packageName
        // A system prefix matches the name itself or a dotted child, so "a.b" excludes "a.b" and
        // "a.b.c" but not "a.bc". toSet().toList() drops duplicate names.
        val targets = apps.filterNot { app ->
            app.packageName == selfPkg ||
            app.isHomeLauncher ||
            PackageLists.systemPackages.any { app.packageName == it || app.packageName.startsWith("$it.") } ||
            (app.isSystemApp && app.packageName !in PackageLists.trustedPackages)
        }.map { it.packageName }.toSet().toList()

        tryRootBoost(targets)
        var killed = 0
        targets.forEach { pkg ->
            runCatching { manager.killBackgroundProcesses(pkg) }
                .onSuccess { killed++ }
        }

        caches.bitmapCache.cache.evictAll()
        caches.wallpaperCache.memCache.evictAll()

        // Returns the bytes it removed; integer division truncates, so 1,500 bytes report as 1 KB.
        val freedBytes = RegionsAndCaches.clearDirectory(appContext.cacheDir)
        val freedKb = freedBytes / 1024L

        System.gc()
        yield()

        val memAfter = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(memAfter)
        val afterMb = memAfter.availMem / (1024 * 1024)
        // Clamped so that a drop in free memory reports 0; for example, 900 MB before and 880 MB
        // after gives 0, not -20.
        val reclaimedMb = (afterMb - beforeMb).coerceAtLeast(0L)

        return QuickCleanResult(
            beforeMb = beforeMb,
            afterMb = afterMb,
            reclaimedMb = reclaimedMb,
            killedApps = killed,
            freedCacheKb = freedKb
        )
    }

    companion object {
        /**
         * Con root: recorta las cachés, fuerza la parada de los paquetes indicados y vacía
         * la caché de páginas del kernel. Sin root el fallo se ignora.
         */
        @JvmStatic
        fun tryRootBoost(targets: List<String>) {
            runCatching {
                val sb = StringBuilder().apply {
                    appendLine("pm trim-caches 999G >/dev/null 2>&1")
                    targets.forEach { pkg ->
                        if (pkg != "com.xuper.netxxus" &&
                            !pkg.startsWith("com.netxxus.") &&
                            ' ' !in pkg && ';' !in pkg) {
                            appendLine("am force-stop $pkg >/dev/null 2>&1")
                        }
                    }
                    appendLine("sync; echo 3 > /proc/sys/vm/drop_caches 2>/dev/null")
                }
                val process = Runtime.getRuntime().exec(arrayOf("su", "-c", sb.toString()))
                // waitFor blocks the calling thread until su exits. Any exception, such as exec
                // failing with no su binary, is swallowed by runCatching.
                process.waitFor()
                process.destroy()
            }
        }
    }
}
