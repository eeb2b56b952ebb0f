/*
 * The home screen of a TV launcher. It inflates its layout by hand into a HomeBinding, wires the
 * rail buttons, the row list and remote keys to small listener and handler objects that take this
 * activity, and starts HomeStateLauncher to collect state. Those helpers and this class share the
 * public mutable fields below. Update work runs as Runnables posted on one main-thread handler:
 * onResume reposts clockTick and reschedules wallpaperTick, onPause removes both, and onDestroy
 * cancels the wallpaper job, the package receiver and the controller scope. App launches from the
 * speed-dial and play/pause keys go through launchWithParentalCheck.
 */
package io.github.teltaro.velotv.ui.home

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.AppComponents
import databinding.HomeBinding
import app.home.HomeButtonClickListener
import app.home.HomeEventHandler
import app.home.HomeFocusListener
import app.home.HomeLongClickListener
import app.home.HomeMenuClickListener
import app.home.HomeMenuKeyListener
import app.home.HomeRunnable
import app.home.HomeStateLauncher
import app.home.HomeUiState
import app.home.ShelfController
import app.home.ItemActionHandler
import app.home.RefreshTask
import app.home.RowAdapter
import app.home.loadWallpaperBitmap
import app.home.notifyCacheCleanup
import app.home.runQuickClean
import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.VeloTvApplication
import io.github.teltaro.velotv.ui.common.SmoothTvLayoutManager
import io.github.teltaro.velotv.ui.tools.AmbientClockActivity
import io.github.teltaro.velotv.ui.wallpaper.WallpaperBackdropView
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.dialog.action.FocusHighlightListener
import app.dialog.action.DialogActionTask
import app.dialog.action.NetxxusDownloader
import app.dialog.action.TvSettingsDialogs
import app.animation.AnimationUtils
import app.wrapper.CompatWrapper
import app.tv.AppsRow
import app.tv.CornerStyle
import app.tv.Language
import app.tv.LauncherSettings
import app.tv.ThemeColors
import app.tv.TvApp
import app.tv.WallpaperInterval
import app.tv.WallpaperItem
import app.tv.WallpaperSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HomeActivity : AppCompatActivity() {

    /**
     * Runs before onCreate and before any resources are loaded, so the chosen language has to be
     * read straight from shared preferences. A configuration context built here is what every
     * later getString and layout inflation resolves against.
     */
    override fun attachBaseContext(newBase: Context) {
        // runCatching covers both the preference read and the parse, so any exception falls back
        // to Language.SYSTEM and leaves the context unchanged.
        val language = runCatching {
            val raw = newBase.getSharedPreferences("velotv_prefs_v2", Context.MODE_PRIVATE)
                .getString("settings_json", null)
            // A missing value means nothing was saved yet, and a failed parse result also falls
            // back to default settings.
            val settings = if (raw == null) LauncherSettings() else CompatWrapper.parseSettings(raw).getOrDefault(LauncherSettings())
            settings.language
        }.getOrDefault(Language.SYSTEM)
        if (language == Language.SYSTEM) {
            super.attachBaseContext(newBase)
            return
        }
        val locale = Locale.forLanguageTag(language.languageTag)
        // Changing the process-wide default also makes the Locale.getDefault() formatters in
        // updateClock use the chosen language.
        Locale.setDefault(locale)
        // The configuration is copied so the base context's own resources are not modified.
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    lateinit var binding: HomeBinding

    lateinit var rowAdapter: RowAdapter
    lateinit var viewModel: ShelfController
    /**
     * Holds at most one wallpaper load; applyWallpaper cancels the previous one before starting
     * another.
     */
    var wallpaperJob: Job? = null
    /**
     * Removed before each new toast is shown, so an earlier toast's pending hide cannot cut the
     * new message short.
     */
    val hideToastRunnable = HomeRunnable(this, 1)
    val clockTick = RefreshTask(this, 0)
    val wallpaperTick = RefreshTask(this, 1)

    var lastThemeColors: ThemeColors? = null
    var lastCornerStyle: CornerStyle? = null
    var statusMessageActive = false
    /**
     * Stays false until the first onResume ends, so the first resume skips the wallpaper refresh
     * and the cache notification.
     */
    var resumedOnce = false
    var lastNightMode: Boolean? = null
    var wallpaperSignature: String? = null
    var wallpaperTickSignature: String? = null
    var currentWallpaperId: String? = null
    /**
     * Id of the item whose title and meta are shown; showFocusInfo returns early when the same id
     * arrives again, so repeated focus events do not restart the animation.
     */
    var focusedId: String? = null
    /**
     * Set by startQuickClean to block a second start; see that method.
     */
    var quickCleanRunning = false
    var autoLaunchHandled = false

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    val packageReceiver = PackageChangeReceiver(1, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root is cast to FrameLayout below, so the layout's top view
        // must be a FrameLayout or a ClassCastException is thrown.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)

        // Every view of the layout must be present, as with generated view bindings
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val leftRail = requireView<LinearLayout>(R.id.leftRail)
        val searchButton = requireView<ImageButton>(R.id.searchButton)
        val menuButton = requireView<LinearLayout>(R.id.menuButton)
        val profileButton = requireView<ImageButton>(R.id.profileButton)
        val inputButton = requireView<ImageButton>(R.id.inputButton)
        val settingsButton = requireView<ImageButton>(R.id.settingsButton)
        val channelsButton = requireView<ImageButton>(R.id.channelsButton)
        val appsButton = requireView<ImageButton>(R.id.appsButton)
        val clockButton = requireView<ImageButton>(R.id.clockButton)
        val railSpacer = requireView<View>(R.id.railSpacer)
        val dashboardButton = requireView<LinearLayout>(R.id.dashboardButton)
        val footerButtons = requireView<LinearLayout>(R.id.footerButtons)
        val railFooter = requireView<LinearLayout>(R.id.railFooter)
        val brandLogo = requireView<ImageView>(R.id.brandLogo)
        val brandText = requireView<TextView>(R.id.brandText)
        val scrimView = requireView<View>(R.id.scrimView)
        val wallpaperView = requireView<View>(R.id.wallpaperView)
        val root = view as FrameLayout
        val rowList = requireView<RecyclerView>(R.id.rowList)
        val clockRow = requireView<LinearLayout>(R.id.clockRow)
        val dynamicCredit = requireView<TextView>(R.id.dynamicCredit)
        val clockText = requireView<TextView>(R.id.clockText)
        val dateText = requireView<TextView>(R.id.dateText)
        val toastText = requireView<TextView>(R.id.toastText)
        val tvFocusMeta = requireView<TextView>(R.id.tvFocusMeta)
        val tvFocusTitle = requireView<TextView>(R.id.tvFocusTitle)
        val idleHint = requireView<TextView>(R.id.idleHint)
        val wallpaperTitle = requireView<TextView>(R.id.wallpaperTitle)
        val focusGenre = requireView<TextView>(R.id.focusGenre)
        val dynamicBackground = requireView<WallpaperBackdropView>(R.id.dynamicBackground)
        val cleanIcon = requireView<ImageView>(R.id.cleanIcon)
        val cleanLabel = requireView<TextView>(R.id.cleanLabel)
        val statusChip = requireView<LinearLayout>(R.id.statusChip)
        val statusIcon = requireView<ImageView>(R.id.statusIcon)
        val statusDot = requireView<View>(R.id.statusDot)
        val ramText = requireView<TextView>(R.id.ramText)
        val heroCard = requireView<LinearLayout>(R.id.heroCard)
        val heroDivider = requireView<View>(R.id.heroDivider)
        // Arguments are positional and must follow HomeBinding's constructor order. Several
        // parameters share a type, so a swapped pair would still compile.
        binding = HomeBinding(
            root,
            leftRail,
            searchButton,
            menuButton,
            profileButton,
            inputButton,
            settingsButton,
            channelsButton,
            appsButton,
            clockButton,
            railSpacer,
            dashboardButton,
            railFooter,
            brandLogo,
            scrimView,
            wallpaperView,
            root,
            rowList,
            clockRow,
            dynamicCredit,
            clockText,
            dateText,
            toastText,
            tvFocusMeta,
            tvFocusTitle,
            idleHint,
            wallpaperTitle,
            focusGenre,
            dynamicBackground,
            footerButtons,
            brandText,
            cleanIcon,
            cleanLabel,
            statusChip,
            statusIcon,
            statusDot,
            ramText,
            heroCard,
            heroDivider,
        )
        setContentView(root)
        NetxxusDownloader.attach(this)

        // The cast requires the application class to be VeloTvApplication.
        val services = (application as VeloTvApplication).components()
        // One controller per activity instance; its scope is cancelled in onDestroy.
        viewModel = ShelfController(services)
        rowAdapter = RowAdapter(
            services.launcher,
            lifecycleScope,
            ItemActionHandler(this, services, 2),
            HomeEventHandler(this, 0),
            ItemActionHandler(this, services, 3),
            HomeEventHandler(this, 1),
            HomeEventHandler(this, 2),
            ItemActionHandler(this, services, 4),
        )
        binding.rowList.layoutManager = SmoothTvLayoutManager(this, RecyclerView.VERTICAL, 44)
        binding.rowList.adapter = rowAdapter
        // With no item animator, row updates redraw in place without change animations.
        binding.rowList.itemAnimator = null
        // Keeps up to four off-screen rows bound so that scrolling back does not rebind them.
        binding.rowList.setItemViewCacheSize(4)

        // Each rail button is paired with a title and hint string resource, and both are handed to
        // its FocusHighlightListener.
        val sidebarFocusStyles = listOf(
            Pair(binding.settingsButton, Pair(R.string.rail_settings, R.string.rail_settings_hint)),
            Pair(binding.profileButton, Pair(R.string.rail_profile, R.string.rail_profile_hint)),
            Pair(binding.inputButton, Pair(R.string.rail_input, R.string.rail_input_hint)),
            Pair(binding.clockButton, Pair(R.string.rail_clock, R.string.rail_clock_hint)),
            Pair(binding.searchButton, Pair(R.string.rail_search, R.string.rail_search_hint)),
            Pair(binding.appsButton, Pair(R.string.rail_apps, R.string.rail_apps_hint)),
            Pair(binding.channelsButton, Pair(R.string.rail_channels, R.string.rail_channels_hint))
        )
        sidebarFocusStyles.forEach { (button, style) ->
            button.setOnFocusChangeListener(FocusHighlightListener(this, 2, style))
        }

        binding.menuButton.setOnFocusChangeListener(HomeFocusListener(this, 0))
        binding.menuButton.setOnClickListener(HomeMenuClickListener(this, 1))
        binding.menuButton.setOnLongClickListener(HomeLongClickListener(this))
        binding.menuButton.setOnKeyListener(HomeMenuKeyListener(this))
        binding.dashboardButton.setOnFocusChangeListener(HomeFocusListener(this, 1))
        binding.dashboardButton.setOnClickListener(HomeMenuClickListener(this, 2))

        binding.settingsButton.setOnClickListener(HomeButtonClickListener(this, services, 3))
        binding.profileButton.setOnClickListener(HomeButtonClickListener(this, services, 4))
        binding.inputButton.setOnClickListener(HomeMenuClickListener(this, 3))
        binding.clockButton.setOnClickListener(HomeButtonClickListener(this, services, 0))
        binding.searchButton.setOnClickListener(HomeButtonClickListener(this, services, 1))
        binding.appsButton.setOnClickListener(HomeMenuClickListener(this, 0))
        binding.channelsButton.setOnClickListener(HomeButtonClickListener(this, services, 2))

        // Runs in lifecycleScope, so state collection stops when the activity is destroyed.
        lifecycleScope.launch { HomeStateLauncher(this@HomeActivity, services).launch() }

        // Package broadcasts carry package: URIs. Without the data scheme this filter would match
        // none of them.
        registerReceiver(
            packageReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                addDataScheme("package")
            }
        )
        // Called again on every onResume, so on a first start it runs twice, once here and once in
        // onResume.
        viewModel.launchRefreshJob()
    }

    fun startQuickClean() {
        // No second cache task starts while one is running; runQuickClean clears the flag when
        // it is done.
        if (quickCleanRunning) return
        quickCleanRunning = true
        // Replaces the idle hint text while the cleanup runs.
        binding.idleHint.text = getString(R.string.shortcuts_hint)
        lifecycleScope.launch { runQuickClean() }
    }

    /**
     * Branch order matters. When speed dial is enabled, digit keys 1 to 9 are caught first and
     * never reach the later branches. Branches that handle a key return true, and unmatched keys
     * go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val services = (application as VeloTvApplication).components()
        return when {
            viewModel.state.value.settings.remoteSpeedDialEnabled && keyCode in KeyEvent.KEYCODE_1..KeyEvent.KEYCODE_9 -> {
                // Digit key codes are consecutive, so KEYCODE_3 gives position 3, which selects
                // index 2 of the favorites row.
                val position = keyCode - KeyEvent.KEYCODE_0
                val favorites = viewModel.stateHolder.value.rows.filterIsInstance<AppsRow>().firstOrNull { it.rowId == "favorites" }
                val target = favorites?.apps?.getOrNull(position - 1)
                // With no favorites row, or fewer apps than the digit, the key falls through to
                // the default handling.
                if (target == null) {
                    super.onKeyDown(keyCode, event)
                } else {
                    showToast(getString(R.string.shortcut_launch_toast, position, target.label))
                    launchWithParentalCheck(target)
                    true
                }
            }
            // The dialog is shown and the key is always consumed.
            keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_INFO ->
                TvSettingsDialogs.instance.showSearchDialog(this, viewModel, services).let { true }
            keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Most recently used app that has been launched at least once
                val recentPackage = viewModel.usageStats.values
                    .filter { it.lastUsedMs > 0L && it.totalLaunches > 0 }
                    .maxByOrNull { it.lastUsedMs }
                    ?.packageName
                // Null when the most recent package has no entry in rawApps, and also when no app
                // has usage yet.
                val recent = if (recentPackage != null) {
                    viewModel.rawApps.firstOrNull { it.packageName == recentPackage }
                } else {
                    null
                }
                if (recent == null) {
                    super.onKeyDown(keyCode, event)
                } else {
                    showToast(getString(R.string.toast_play_pause, recent.label))
                    launchWithParentalCheck(recent)
                    true
                }
            }
            // Consumes the key, refreshes state and shows a toast.
            keyCode == KeyEvent.KEYCODE_PROG_YELLOW -> true.also {
                viewModel.refreshState(true)
                showToast(getString(R.string.search_how))
            }
            // The red, blue and green keys are always consumed.
            keyCode == KeyEvent.KEYCODE_PROG_RED -> true.also { TvSettingsDialogs.showChannelsDialog(this, viewModel, services) }
            keyCode == KeyEvent.KEYCODE_PROG_BLUE -> true.also { startActivity(Intent(this, AmbientClockActivity::class.java)) }
            keyCode == KeyEvent.KEYCODE_PROG_GREEN -> true.also {
                startQuickClean()
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onBackPressed() {
        // The list jumps to the top at once, so the first row is laid out by the next frame.
        binding.rowList.scrollToPosition(0)
        binding.rowList.smoothScrollToPosition(0)
        binding.rowList.requestFocus()
        // Posted, this runs after that layout and moves the focus into the first row.
        binding.rowList.post(HomeRunnable(this, 2))
    }

    override fun onResume() {
        super.onResume()
        binding.dynamicBackground.setPaused(false)
        updateClock()
        updateNightOverlay()
        // Removing before posting keeps repeated resumes from stacking several pending clock
        // ticks.
        handler.removeCallbacks(clockTick)
        handler.postDelayed(clockTick, 1_000L)
        val settings = viewModel.state.value.settings
        // Only a non-first resume with no pinned wallpaper and the ON_RESUME interval refreshes
        // state here.
        if (resumedOnce && settings.pinnedWallpaperId == null && settings.wallpaperInterval == WallpaperInterval.ON_RESUME) {
            viewModel.refreshState(false)
        }
        if (resumedOnce) {
            lifecycleScope.launch { notifyCacheCleanup() }
        }
        resumedOnce = true
        // Re-arms the wallpaper tick that onPause removed.
        scheduleWallpaperTick()
        viewModel.launchRefreshJob()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the backdrop and removes both ticks so no updates run while the activity is not
        // in front.
        binding.dynamicBackground.setPaused(true)
        handler.removeCallbacks(clockTick)
        handler.removeCallbacks(wallpaperTick)
    }

    override fun onDestroy() {
        wallpaperJob?.cancel()
        handler.removeCallbacks(hideToastRunnable)
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. runCatching ignores that.
        runCatching { unregisterReceiver(packageReceiver) }
        // lifecycleScope jobs end with the activity, but the controller's own scope has to be
        // cancelled here.
        viewModel.scope.cancel()
        super.onDestroy()
    }

    /**
     * Sets the id and title at once, then loads the bitmap asynchronously. Cancelling the earlier
     * job keeps a slower, older load from replacing the newer wallpaper.
     */
    fun applyWallpaper(wallpaper: WallpaperItem, services: AppComponents, fade: Boolean) {
        currentWallpaperId = wallpaper.id
        binding.wallpaperTitle.text = wallpaper.title
        binding.wallpaperTitle.visibility = View.VISIBLE
        wallpaperJob?.cancel()
        wallpaperJob = lifecycleScope.launch { loadWallpaperBitmap(services, wallpaper, fade) }
    }

    fun scheduleWallpaperTick() {
        // Removing first means each call leaves at most one tick pending, or none when one of the
        // checks below returns.
        handler.removeCallbacks(wallpaperTick)
        val settings = viewModel.state.value.settings
        val interval = settings.wallpaperInterval.millis
        // A pinned wallpaper, a non-positive interval, or a solid or dynamic-ambient source leaves
        // no tick scheduled.
        if (settings.pinnedWallpaperId != null) return
        if (interval <= 0L) return
        if (settings.wallpaperSource == WallpaperSource.SOLID_MINIMAL || settings.wallpaperSource == WallpaperSource.DYNAMIC_AMBIENT) return
        handler.postDelayed(wallpaperTick, interval)
    }

    fun showFocusInfo(focusId: String, label: String, detail: String) {
        if (focusedId == focusId) return
        focusedId = focusId
        binding.tvFocusTitle.text = label
        binding.tvFocusMeta.text = detail
        val motionInterpolator = AnimationUtils.emphasizedInterpolator
        val title = binding.tvFocusTitle
        val meta = binding.tvFocusMeta
        // The title starts 5 dp low and the meta 65 percent of that. At density 2 that is 10 px
        // and 6.5 px, and both slide up to 0.
        val slideOffset = 5f * title.resources.displayMetrics.density

        // Running animations are cancelled before alpha and offset are reset, so a half-finished
        // animation cannot keep changing them.
        title.animate().cancel()
        meta.animate().cancel()
        title.alpha = 0.42f
        title.translationY = slideOffset
        title.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(210L)
            .setInterpolator(motionInterpolator)
            .start()

        meta.alpha = 0.30f
        meta.translationY = slideOffset * 0.65f
        meta.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(235L)
            .setInterpolator(motionInterpolator)
            .start()
    }

    /**
     * Each call restarts the toast. The text fades in from 10 dp below, which is 15 px at density
     * 1.5, and hideToastRunnable hides it 2.8 s after the latest call.
     */
    fun showToast(message: String) {
        handler.removeCallbacks(hideToastRunnable)
        binding.toastText.animate().cancel()
        binding.toastText.text = message
        binding.toastText.alpha = 0f
        binding.toastText.translationY = 10f * resources.displayMetrics.density
        binding.toastText.visibility = View.VISIBLE
        binding.toastText.animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(200)
            .start()
        handler.postDelayed(hideToastRunnable, 2_800L)
    }

    fun launchWithParentalCheck(app: TvApp) {
        val services = (application as VeloTvApplication).components()
        // The launch itself is wrapped in an action, so it can run directly or later from the PIN
        // dialog's callback.
        val launchAction = DialogActionTask(this, app, services, 4)

        // With no PIN set, every app launches directly.
        if (viewModel.isPinSet()) {
            val settings = viewModel.stateHolder.value.settings
            // Locked apps always ask for the PIN; games only inside the restricted hours
            if (app.packageName !in settings.lockedPackages) {
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // When the schedule is off, an app that is not locked launches without a PIN.
                if (!settings.parentalScheduleEnabled) {
                    launchAction.invoke()
                    return
                }
                // Hours outside 0 to 23 are clamped, so 25 counts as 23.
                val startHour = settings.parentalStartHour.coerceIn(0, 23)
                val endHour = settings.parentalEndHour.coerceIn(0, 23)
                // When start is before end, the window is [start, end). Otherwise it wraps past
                // midnight: start 20 and end 7 put hour 22 and hour 3 inside, but not hour 10.
                // Equal hours give no window at all.
                val insideWindow = startHour != endHour && (if (startHour < endHour) hour >= startHour && hour < endHour else hour >= startHour || hour < endHour)
                // Outside the window, and for any category other than games inside it, the app
                // launches without a PIN.
                if (!insideWindow || app.categoryId != "games") {
                    launchAction.invoke()
                    return
                }
            }
            // Reached for locked packages, and for games inside the window. The launch runs only
            // from the dialog's callback.
            TvSettingsDialogs.showPinDialog(this, false, viewModel) { launchAction.invoke() }
            return
        }

        launchAction.invoke()
    }

    fun updateClock() {
        val now = Date()
        val use24Hour = viewModel.state.value.settings.use24HourClock
        val showSeconds = viewModel.state.value.settings.showSeconds
        // Picks the pattern from the two settings. At 14:05 the 24-hour format shows 14:05 and the
        // 12-hour format shows 02:05 followed by the locale's AM/PM marker.
        val timeFormat = when {
            use24Hour && showSeconds -> "HH:mm:ss"
            use24Hour -> "HH:mm"
            showSeconds -> "hh:mm:ss a"
            else -> "hh:mm a"
        }
        // Formatters are built on each call, so a changed setting or default locale shows on the
        // next tick.
        val timeText = SimpleDateFormat(timeFormat, Locale.getDefault()).format(now)
        binding.clockText.text = timeText
        val dateText = SimpleDateFormat("EEE d MMM", Locale.getDefault()).format(now)
        binding.dateText.text = dateText
    }

    fun updateNightOverlay() {
        // The scrim is fully opaque in night mode and transparent otherwise.
        val nightAlpha = if (viewModel.isNightMode()) 1f else 0f
        // Animates only when the current alpha differs from the target, so repeated calls on each
        // resume do not restart a finished fade.
        if (binding.scrimView.alpha != nightAlpha) {
            binding.scrimView.animate().cancel()
            binding.scrimView.animate().alpha(nightAlpha).setDuration(420L).start()
        }
    }

    /**
     * Runs after a new row list has been applied. When nothing has focus, or only the row list
     * itself (it was still empty when it took focus), focus moves into the first row.
     */
    fun restoreFocus(state: HomeUiState) {
        // An empty row list has nothing to take focus, so the current focus is left alone.
        if (state.rows.isEmpty()) return
        val focused = currentFocus
        if (focused == null || focused === binding.rowList) {
            binding.rowList.requestFocus()
        }
    }
}
