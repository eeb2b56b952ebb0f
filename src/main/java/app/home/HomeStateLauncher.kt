/*
 * Feeds each home state emitted by the view model into a fresh HomeThemeUpdater; launch() suspends
 * while collecting, so call it from a coroutine.
 */
package app.home

import io.github.teltaro.velotv.ui.home.HomeActivity
import app.AppComponents
import kotlinx.coroutines.flow.collectLatest

class HomeStateLauncher(
    private val activity: HomeActivity,
    private val container: AppComponents
) {

    suspend fun launch() {
        activity.viewModel.state.collectLatest { homeState ->
            HomeThemeUpdater(activity, container).update(homeState)
        }
    }
}
