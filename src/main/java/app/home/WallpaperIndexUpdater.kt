/*
 * Loads the wallpaper index on the IO dispatcher, filters the cached wallpapers by source and
 * offline setting, and writes the filtered pool and an active wallpaper into the shared state
 * holder. An empty index leaves all three values as they were.
 */
package app.home

import app.tv.LauncherSettings
import app.tv.interop.copy
import app.tv.interop.selectFromPool
import app.wallpaper.WallpaperCache.loadWallpaperIndex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ShelfController.updateWallpaperIndex(settings: LauncherSettings) {
    val offline = settings.wallpaperOfflineOnly
    val wallpaperSource = settings.wallpaperSource
    val index = withContext(Dispatchers.IO) {
        loadWallpaperIndex(offline, wallpaperSource, container.wallpaperCache)
    }
    // An empty index leaves the wallpaper index, active wallpaper and pool unchanged.
    if (index.isNotEmpty()) {
        wallpaperIndex = index
        val wallpapers = container.wallpaperCache.filterBySource(
            wallpaperSource,
            offline,
            index,
        )
        // An active wallpaper whose id is still in the filtered list is kept. Only otherwise is
        // one chosen from the pool, using the pinned id and no last-used id.
        val selected = stateHolder.value.activeWallpaper?.takeIf { active ->
            wallpapers.any { it.id == active.id }
        } ?: container.imageSources.selectFromPool(
            lastUsedId = null,
            pinnedId = settings.pinnedWallpaperId,
            wallpapers = wallpapers,
        )
        // Copying the current state means only the active wallpaper and the pool change. Every
        // other state field keeps its value.
        stateHolder.value =
            stateHolder.value.copy(
                activeWallpaper = selected,
                wallpaperPool = wallpapers,
            )
    }
}
