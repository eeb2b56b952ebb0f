/*
 * Loads the wallpaper's bitmap from the given cache on the IO dispatcher, then shows it on the
 * ambient clock's backdrop.
 */
package app.tools.wallpaper

import app.tv.WallpaperItem
import app.wallpaper.WallpaperCache
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AmbientClockActivity.loadAmbientWallpaper(
    cache: WallpaperCache,
    wallpaper: WallpaperItem,
    fade: Boolean
) {
    val bitmap = withContext(Dispatchers.IO) {
        cache.loadBitmap(wallpaper)
    }
    // On null the backdrop keeps its current image.
    if (bitmap != null) {
        backdrop.setWallpaper(bitmap, animate = fade)
    }
}
