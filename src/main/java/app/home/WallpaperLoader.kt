package app.home

import app.tv.TvApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperLoader(
    private val repository: AppRepository,
    private val app: TvApp,
    private val cardView: AppCardView
) {

    suspend fun load() {
        // Banner loading runs on the IO dispatcher, and the card is updated back on the caller's
        // context.
        val (bmp, nontransparent) = withContext(Dispatchers.IO) {
            repository.bannerFetcher.loadBanner(app.packageName)
        }
        bmp?.let {
            cardView.showImage(it, nontransparent)
        }
    }
}
