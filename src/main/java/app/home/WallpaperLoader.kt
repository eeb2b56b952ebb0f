package app.home

import android.graphics.Bitmap
import app.launcher.AppLauncher
import app.launcher.BannerFetcher
import app.tv.TvApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperLoader(
    private val repository: AppLauncher,
    private val app: TvApp,
    private val cardView: AppViewHolder
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun load() {
        // Banner loading runs on the IO dispatcher, and the card is updated back on the caller's
        // context.
        val (bmp, nontransparent) = withContext(Dispatchers.IO) {
            // BannerFetcher is itself a coroutine body (a suspend lambda); it runs here on this scope.
            (BannerFetcher(app.packageName, repository, null) as suspend CoroutineScope.() -> Pair<Bitmap?, Boolean>)(this)
        }
        bmp?.let {
            cardView.showImage(it, nontransparent)
        }
    }
}
