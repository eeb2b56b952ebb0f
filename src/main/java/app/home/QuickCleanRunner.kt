/*
 * Runs a quick clean, clears the running flag, shows the resulting RAM figure, pulses the status
 * chip and toasts a summary.
 */
package app.home

import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.ui.home.HomeActivity

internal suspend fun HomeActivity.runQuickClean() {
    val result = viewModel.quickClean()
    quickCleanRunning = false
    binding.ramText.text = "${result.ramAfterMb} MB"
    binding.statusChip.apply {
        // Cancelling first stops an earlier pulse from fighting this one when cleans run back to
        // back.
        animate().cancel()
        scaleX = 1.1f
        scaleY = 1.1f
        animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(240L)
            .start()
    }
    showToast(
        if (result.reclaimedMb > 0) {
            getString(R.string.cache_clean_reclaimed, result.ramAfterMb, result.reclaimedMb, result.processedPackages)
        } else {
            getString(R.string.cache_clean_current, result.ramAfterMb, result.processedPackages)
        }
    )
}
