package app.home

import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.ui.home.HomeActivity
import app.tv.TvApp
import app.tv.TvInputSource
import app.tv.WallpaperSource
import app.dialog.action.TvSettingsDialogs
import io.github.teltaro.velotv.VeloTvApplication

class HomeEventHandler(private val activity: HomeActivity) {

    fun onAppActivated(app: TvApp) {
        activity.showAppDetails(app)
    }

    fun onInputActivated(input: TvInputSource) {
        val connectedText = activity.getString(
            if (input.isConnected) R.string.home_input_connected
            else R.string.home_input_not_configured
        )
        // The hero id uses the same "input:" prefix that auto-launch targets use for inputs.
        activity.showHeroDetails(
            "input:${input.id}",
            input.label,
            "${input.type.name} \u00b7 $connectedText"
        )
        val settings = activity.vm.uiState.value.settings
        // The glow is recoloured only when app glow or dynamic ambient wallpaper is on. Connected
        // inputs glow green, and the rest use the theme accent.
        if (settings.ambientAppColorGlow || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT) {
            val accentColor = if (input.isConnected) {
                activity.getColor(R.color.status_green)
            } else {
                settings.theme.accent
            }
            activity.b.backdrop.setAccentGlow(accentColor)
        }
    }

    fun onInputClicked(input: TvInputSource) {
        val components = (activity.application as VeloTvApplication).components
        val viewModel = activity.vm
        // The PIN is asked only if a custom value is set and this input is locked. The launch is
        // passed to the dialog as its callback.
        if (viewModel.isCustomValueSet() && viewModel.mutableUiState.value.settings.lockedInputIds.contains(input.id)) {
            TvSettingsDialogs.showPinDialog(activity, false, activity.vm) { components.inputLauncher.launch(input) }
        } else {
            components.inputLauncher.launch(input)
        }
    }
}
