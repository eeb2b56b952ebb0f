package app.home

import android.graphics.Bitmap
import app.launcher.AppLauncher
import app.launcher.BannerFetcher
import app.tv.TvApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerLoader(
    private val launcher: AppLauncher,
    private val app: TvApp,
    private val holder: AppViewHolder
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun load() {
        // Banner loading runs on the IO dispatcher, and the card is updated back on the caller's
        // context.
        val (bitmap, isBanner) = withContext(Dispatchers.IO) {
            // BannerFetcher is itself a coroutine body (a suspend lambda); it runs here on this scope.
            (BannerFetcher(app.packageName, launcher, null) as suspend CoroutineScope.() -> Pair<Bitmap?, Boolean>)(this)
        }
        bitmap?.let {
            holder.showImage(it, isBanner)
        }
    }
}
