/*
 * Applies one HomeUiState to the home screen: restyling the chrome, keeping the wallpaper backdrop
 * and its rotation timer current, toggling optional views, updating the memory chip, feeding rows
 * to the adapter, showing a one-time notice and performing a single auto-launch. The updater holds
 * no state of its own; the last theme, corner style, night mode, signatures and flags live on the
 * activity. A new instance per emission therefore still compares against earlier emissions. Rows
 * are submitted before the notice and auto-launch steps, and both of those wait until rows are
 * non-empty.
 */
package app.home

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.AppComponents
import app.animation.FocusAnimationListener
import app.animation.ThemedViewFactory.createButtonBackground
import app.animation.ThemedViewFactory.createSurfaceBackground
import app.animation.ThemedViewFactory.createTextColorStateList
import app.animation.ThemedViewFactory.createToggleBackground
import app.animation.ThemedViewFactory.dpToPx
import app.animation.ThemedViewFactory.dpToPxFloat
import app.animation.ThemedViewFactory.withAlpha
import app.dialog.action.StepEvent
import app.dialog.action.TvSettingsDialogs
import app.tv.WallpaperSource
import app.util.QrCodes
import androidx.viewbinding.ViewBindings
import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.VeloTvApplication
import io.github.teltaro.velotv.ui.home.HomeActivity

class HomeThemeUpdater(
    private val activity: HomeActivity,
    private val container: AppComponents
) {

    fun update(homeState: HomeUiState) {
        val settings = homeState.settings
        val night = activity.viewModel.isNightMode()
        val colors = settings.theme
        // The chrome drawables are rebuilt only when the theme colors, corner style or night mode
        // differ from the values cached on the activity. Other setting changes leave them
        // untouched.
        val themeChanged = activity.lastThemeColors != colors
                || activity.lastCornerStyle != settings.cornerStyle
                || activity.lastNightMode != night
        if (themeChanged) {
            activity.lastThemeColors = colors
            activity.lastCornerStyle = settings.cornerStyle
            activity.lastNightMode = night

            activity.binding.rootLayout.setBackgroundColor(colors.background)
            activity.binding.brandText.setTextColor(colors.textPrimary)
            // The color is chosen for the chip's focus at this moment: the on-accent color when
            // focused, secondary text otherwise.
            activity.binding.ramText.setTextColor(
                if (activity.binding.statusChip.hasFocus()) colors.onAccent else colors.textSecondary
            )
            activity.binding.statusIcon.setColorFilter(
                if (activity.binding.statusChip.hasFocus()) colors.onAccent else colors.accent
            )

            // A 99 dp radius is larger than half the chip's height, which turns the rectangle into
            // a pill.
            val statusBadgeRadius =
                dpToPxFloat(activity, 99f)
            val statusBadgeFocused = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = statusBadgeRadius
                setColor(colors.accent)
            }
            val statusBadgeNormal = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = statusBadgeRadius
                setColor(withAlpha(colors.surface, 174))
                // coerceAtLeast keeps the border at least 1 px, even where 1 dp converts to less.
                setStroke(
                    dpToPx(activity, 1).coerceAtLeast(1),
                    withAlpha(colors.textPrimary, 30)
                )
            }
            // A StateListDrawable uses the first state set that matches. The empty set matches
            // every state, so it must come after the focused entry.
            activity.binding.statusChip.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_focused), statusBadgeFocused)
                addState(intArrayOf(), statusBadgeNormal)
            }

            activity.binding.heroDivider.setBackgroundColor(
                withAlpha(colors.textPrimary, 40)
            )

            val bannerRadius = dpToPxFloat(activity, 14f)
            val bannerFocused = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = bannerRadius
                setColor(withAlpha(colors.surface, 215))
                // The float is truncated and then raised to at least 2 px; at density 1.0, 1.8
                // becomes 1 and then 2.
                setStroke(
                    dpToPxFloat(activity, 1.8f).toInt().coerceAtLeast(2),
                    colors.accent
                )
            }
            val bannerNormal = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = bannerRadius
                setColor(Color.TRANSPARENT)
            }
            // The card is transparent until focused, when it gets a translucent surface fill and
            // an accent border.
            activity.binding.heroCard.background = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_focused), bannerFocused)
                addState(intArrayOf(), bannerNormal)
            }

            // The hero title and subtitle are the focus title and meta.
            activity.binding.tvFocusTitle.setTextColor(colors.textPrimary)
            activity.binding.tvFocusMeta.setTextColor(colors.textSecondary)
            activity.binding.clockText.setTextColor(colors.textMuted)
            activity.binding.wallpaperTitle.setTextColor(colors.textMuted)

            val heroShortcutRadius =
                dpToPxFloat(activity, 99f)
            activity.binding.focusGenre.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = heroShortcutRadius
                setColor(withAlpha(colors.surface, 246))
                setStroke(
                    dpToPxFloat(activity, 1.2f).toInt().coerceAtLeast(1),
                    withAlpha(colors.accent, 185)
                )
            }
            activity.binding.focusGenre.setTextColor(colors.textPrimary)

            listOf(
                activity.binding.appsButton,
                activity.binding.clockButton,
                activity.binding.profileButton,
                activity.binding.searchButton,
                activity.binding.channelsButton,
                activity.binding.settingsButton
            ).forEach { button ->
                button.background = createToggleBackground(activity, colors, false)
                button.imageTintList = createTextColorStateList(colors, false)
            }
            // Only the night mode button (the input button, which toggles it) shows a toggled-on
            // state. The others are always drawn off.
            activity.binding.inputButton.background = createToggleBackground(activity, colors, night)
            activity.binding.inputButton.imageTintList = createTextColorStateList(colors, night)
        }

        // The clock text is refreshed on every emission, not only when the theme changes.
        activity.updateClock()

        // needsStatic is true for the solid minimal and dynamic ambient sources, which have no
        // rotating wallpaper; wantGlow also turns on for the ambient glow setting.
        val needsStatic =
            settings.wallpaperSource == WallpaperSource.SOLID_MINIMAL
                    || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT
        val wantGlow =
            settings.ambientAppColorGlow || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT
        // The backdrop is restyled only when this signature changes. The wallpaper source enters
        // it only through needsStatic and wantGlow, so switching between two non-static sources does not
        // restyle.
        val wallpaperSignature = "${colors.key}|${settings.wallpaperDimPercent}|${settings.wallpaperKenBurns}|$wantGlow|$needsStatic"
        if (activity.wallpaperSignature != wallpaperSignature) {
            activity.wallpaperSignature = wallpaperSignature
            activity.binding.dynamicBackground.applyStyle(
                settings.theme,
                settings.wallpaperDimPercent,
                settings.wallpaperKenBurns,
                wantGlow,
                needsStatic
            )
            // Clearing the current id means that if the source later switches back to a rotating
            // one, the active wallpaper's id differs from null and gets applied again.
            if (needsStatic) {
                activity.currentWallpaperId = null
                activity.binding.wallpaperTitle.visibility = View.GONE
            }
            activity.scheduleWallpaperTick()
        }
        // The pin and the interval decide when the wallpaper rotates, not how the backdrop looks.
        val tickSignature = "${settings.pinnedWallpaperId}|${settings.wallpaperInterval}"
        // Example: changing the interval or pinning a wallpaper changes this string and
        // reschedules the tick, even when the backdrop style is unchanged.
        if (activity.wallpaperTickSignature != tickSignature) {
            activity.wallpaperTickSignature = tickSignature
            activity.scheduleWallpaperTick()
        }

        if (!needsStatic) {
            homeState.activeWallpaper?.let { item ->
                if (item.id != activity.currentWallpaperId) {
                    // The last argument is false for the first wallpaper after start or after a
                    // static spell, and true when one is being replaced.
                    activity.applyWallpaper(item, container, activity.currentWallpaperId != null)
                }
            }
        }

        activity.binding.settingsButton.visibility =
            if (settings.showTopBar) View.VISIBLE else View.GONE
        activity.binding.idleHint.visibility =
            if (settings.showBottomHints) View.VISIBLE else View.GONE
        activity.binding.heroCard.visibility =
            if (settings.showHeroFocusBar) View.VISIBLE else View.GONE
        activity.binding.heroDivider.visibility =
            if (settings.showHeroFocusBar) View.VISIBLE else View.GONE
        // The chip needs both the setting and a diagnostics snapshot; without diagnostics there is
        // nothing to show.
        activity.binding.statusChip.visibility =
            if (settings.showSystemStats && homeState.diagnostics != null) View.VISIBLE else View.GONE
        // INVISIBLE keeps the clock's space in the row, and the row itself is removed only when
        // the clock is off and the wallpaper is static.
        activity.binding.clockText.visibility =
            if (settings.showClock) View.VISIBLE else View.INVISIBLE
        activity.binding.clockRow.visibility =
            if (settings.showClock || !needsStatic) View.VISIBLE else View.GONE

        homeState.diagnostics?.let { diag ->
            val ram = diag.availableRamMb
            // While a status message is active, the RAM text is left alone so the message is not
            // overwritten; the dot color still updates.
            if (!activity.statusMessageActive) {
                activity.binding.ramText.text = "$ram MB"
            }
            // The thresholds are in MB of available RAM: 650 gives green, 450 gives yellow, 299
            // gives red; exactly 500 and exactly 300 fall into the higher band.
            val dotColor = when {
                ram >= 500 -> activity.getColor(R.color.status_green)
                ram >= 300 -> activity.getColor(R.color.status_yellow)
                else -> activity.getColor(R.color.status_red)
            }
            activity.binding.statusDot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(dotColor)
            }
        }

        val rowAdapter = activity.rowAdapter
        // These styling fields live on the adapter, not on the items, so list diffing cannot
        // detect them. Any difference forces a full rebind with notifyDataSetChanged.
        if (rowAdapter.theme != colors
            || rowAdapter.cornerStyle != settings.cornerStyle
            || rowAdapter.density != settings.cardDensity
            || rowAdapter.showBannerLabels != settings.showBannerLabels
        ) {
            rowAdapter.theme = colors
            rowAdapter.cornerStyle = settings.cornerStyle
            rowAdapter.density = settings.cardDensity
            rowAdapter.showBannerLabels = settings.showBannerLabels
            rowAdapter.notifyDataSetChanged()
        }
        // Focus is restored in the commit callback, after the new list has been applied, so the
        // target views exist.
        activity.rowAdapter.submitList(homeState.rows) {
            activity.restoreFocus(homeState)
        }

        activity.updateNightOverlay()

        // Shown only when onboarding is incomplete and rows have loaded, so the notice never
        // appears over an empty screen.
        if (!settings.onboardingCompleted && homeState.rows.isNotEmpty()) {
            val viewModel = activity.viewModel
            // The static onboardingShown flag stops repeated emissions from stacking dialogs. The
            // flag check also re-reads the view model's latest state, which can be newer than
            // homeState.
            if (!TvSettingsDialogs.onboardingShown
                && !viewModel.state.value.settings.onboardingCompleted
            ) {
                TvSettingsDialogs.onboardingShown = true
                val dialogSettings = viewModel.state.value.settings
                val dialog = android.app.Dialog(activity, R.style.Theme_VeloTV_Dialog)
                dialog.setCancelable(true)

                val dialogView =
                    LayoutInflater.from(activity).inflate(
                        R.layout.dialog_tv_notice,
                        null as ViewGroup?,
                        false
                    )

                // Every child of the notice layout is required.
                fun requireChild(id: Int): View =
                    ViewBindings.findChildViewById<View>(dialogView, id)
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(dialogView.resources.getResourceName(id))
                        )

                val dialogCloseButton =
                    requireChild(R.id.communityDialogCloseButton) as TextView
                val dialogImage =
                    requireChild(R.id.communityDialogImage) as ImageView
                // The notice root itself is the panel, so it is cast directly and later becomes
                // the dialog's content.
                val dialogPanelLayout = dialogView as LinearLayout
                val dialogDivider =
                    requireChild(R.id.communityDialogDivider)
                val dialogBody =
                    requireChild(R.id.communityDialogBody) as TextView
                val dialogLabel =
                    requireChild(R.id.communityDialogLabel) as TextView
                val dialogSubtitle =
                    requireChild(R.id.communityDialogSubtitle) as TextView
                val dialogTitle =
                    requireChild(R.id.communityDialogTitle) as TextView

                val dialogColors = dialogSettings.theme
                val dialogCorner = dialogSettings.cornerStyle
                dialogPanelLayout.background =
                    createSurfaceBackground(
                        activity,
                        dialogColors,
                        dialogCorner
                    )
                dialogDivider.setBackgroundColor(dialogColors.divider)
                dialogTitle.setTextColor(dialogColors.textPrimary)
                dialogBody.setTextColor(dialogColors.textSecondary)
                dialogLabel.setTextColor(dialogColors.textMuted)
                dialogSubtitle.setTextColor(dialogColors.textMuted)
                dialogCloseButton.background =
                    createButtonBackground(
                        activity,
                        dialogColors,
                        dialogCorner
                    )
                dialogCloseButton.setTextColor(dialogColors.onAccent)
                dialogCloseButton.onFocusChangeListener = FocusAnimationListener(0)

                // The content is set after every child has been styled, and before show().
                dialog.setContentView(dialogPanelLayout)

                // Only the first channel is used; its URL becomes the QR image, and its title
                // heads the subtitle.
                val activeChannel =
                    viewModel.buildTelegramChannels().first()
                dialogImage.setImageBitmap(
                    QrCodes.createQrBitmap(
                        activeChannel.url,
                        320
                    )
                )
                dialogSubtitle.text =
                    activeChannel.channelTitle + "\n" + activity.getString(R.string.home_telegram_message)
                // Closing with the button and cancelling with back both send the same StepEvent(1)
                // update, so either way ends this onboarding step.
                dialogCloseButton.setOnClickListener {
                    viewModel.updateSettings(StepEvent(1))
                    dialog.dismiss()
                }

                dialog.setOnCancelListener { viewModel.updateSettings(StepEvent(1)) }
                // Dismissal clears the flag, so a later emission can show the notice again if
                // onboarding is still incomplete.
                dialog.setOnDismissListener { TvSettingsDialogs.onboardingShown = false }

                dialog.show()
                // The window gets a fixed 740 dp width and wraps its content vertically; this is
                // set after show().
                dialog.window?.setLayout(
                    dpToPx(activity, 740),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                // Initial focus goes to the close button, so a D-pad user lands on it.
                dialogCloseButton.requestFocus()
            }
        }

        // The target is looked up among the loaded apps and inputs, so nothing happens before the
        // first load; a target chosen later waits for the next opening.
        if (homeState.rows.isEmpty()) return
        // Auto-launch runs at most once per activity instance, and only after onboarding is
        // complete. The flag is set before the target is checked, so a blank target also counts as
        // handled.
        if (!activity.autoLaunchHandled && settings.onboardingCompleted) {
            activity.autoLaunchHandled = true
            val autoTarget = settings.autoLaunchTarget
            if (!autoTarget.isNullOrBlank()) {
                activity.autoLaunchHandled = true
                val components = (activity.application as VeloTvApplication).components()
                when {
                    // The target takes one of two forms, "pkg:" followed by a package name or
                    // "input:" followed by an input id. Any other prefix is ignored.
                    autoTarget.startsWith("pkg:") -> {
                        val pkg = autoTarget.removePrefix("pkg:")
                        // An app package goes through the app launcher (the entry registry only
                        // holds settings shortcuts).
                        components.launcher.launchApp(pkg)
                        // Usage is recorded for the package so that the auto-launch counts like a
                        // normal launch.
                        activity.viewModel.recordUsage(pkg)
                    }
                    autoTarget.startsWith("input:") -> {
                        val inputId = autoTarget.removePrefix("input:")
                        // Example: "input:abc" opens the input whose id is "abc"; if no loaded
                        // input has that id, nothing happens.
                        homeState.allInputs.find { it.id == inputId }?.let { input ->
                            components.diagnosticsProvider.openTvChannel(input)
                        }
                    }
                }
            }
        }
    }
}
