/*
 * Routes a single row callback by the kind fixed at construction: app clicks go to the activity's
 * parental-check launcher, input focus fills the hero info and may tint the backdrop glow, and
 * input clicks open the input after a PIN prompt when one is needed.
 */
package app.home

import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.ui.home.HomeActivity
import app.tv.TvApp
import app.tv.TvInputSource
import app.tv.WallpaperSource
import app.dialog.action.TvSettingsDialogs
import io.github.teltaro.velotv.VeloTvApplication

/**
 * Row callback handed to the adapters. kind 0 handles an app click, 1 an input focus and any other
 * kind an input click.
 */
class HomeEventHandler(private val activity: HomeActivity, private val kind: Int) : (Any) -> Unit {

    /**
     * Each instance handles one item type; passing the wrong type for its kind fails the cast with
     * a ClassCastException.
     */
    override fun invoke(item: Any) {
        when (kind) {
            0 -> onAppActivated(item as TvApp)
            1 -> onInputFocused(item as TvInputSource)
            else -> onInputClicked(item as TvInputSource)
        }
    }

    fun onAppActivated(app: TvApp) {
        activity.launchWithParentalCheck(app)
    }

    fun onInputFocused(input: TvInputSource) {
        val connectedText = activity.getString(
            if (input.isConnected) R.string.home_input_connected
            else R.string.home_input_not_configured
        )
        // The meta line is the input type's enum name, a middle dot, then the connected or
        // not-configured text.
        activity.showFocusInfo(
            "input:${input.id}",
            input.label,
            "${input.type.name} \u00b7 $connectedText"
        )
        val settings = activity.viewModel.state.value.settings
        // The glow is recolored only when ambient glow or the dynamic ambient wallpaper is on:
        // green for a connected input, the theme accent otherwise.
        if (settings.ambientAppColorGlow || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT) {
            val accentColor = if (input.isConnected) {
                activity.getColor(R.color.status_green)
            } else {
                settings.theme.accent
            }
            activity.binding.dynamicBackground.setAccentGlow(accentColor)
        }
    }

    fun onInputClicked(input: TvInputSource) {
        val components = (activity.application as VeloTvApplication).components()
        val viewModel = activity.viewModel
        // The PIN prompt appears only when a PIN exists and this input's id is in the locked list;
        // the dialog's callback opens the input on success.
        if (viewModel.isPinSet() && viewModel.stateHolder.value.settings.lockedInputIds.contains(input.id)) {
            TvSettingsDialogs.showPinDialog(activity, false, activity.viewModel) { components.diagnosticsProvider.openTvChannel(input) }
        } else {
            components.diagnosticsProvider.openTvChannel(input)
        }
    }
}
