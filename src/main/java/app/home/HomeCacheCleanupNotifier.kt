/*
 * Runs the view model's conditional auto-clean; a null result or zero reclaimed megabytes shows no
 * toast.
 */
package app.home

import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.ui.home.HomeActivity

suspend fun HomeActivity.notifyCacheCleanup() {
    viewModel.autoCleanIfLowRam()?.let { result ->
        if (result.reclaimedMb > 0) {
            showToast(getString(R.string.cache_autoclean_toast, result.reclaimedMb, result.ramAfterMb))
        }
    }
}
