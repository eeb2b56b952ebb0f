/*
 * Loads the wallpaper's bitmap from the cache on the IO dispatcher, then shows it on the home
 * background.
 */
package app.home

import app.AppComponents
import app.tv.WallpaperItem
import io.github.teltaro.velotv.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeActivity.loadWallpaperBitmap(
    components: AppComponents,
    wallpaper: WallpaperItem,
    fade: Boolean
) {
    val bitmap = withContext(Dispatchers.IO) {
        components.wallpaperCache.loadBitmap(wallpaper)
    }
    // A null bitmap leaves the current background in place.
    if (bitmap != null) {
        binding.dynamicBackground.setWallpaper(bitmap, animate = fade)
    }
}
