/*
 * Full-screen ambient clock built entirely in code: a wallpaper backdrop sits under a bottom-start
 * block holding time, date and photo credit. The photo list is the settings-filtered wallpaper
 * set, or the bundled manifest when the filter leaves nothing. Center/enter toggles the backdrop,
 * left and right step through photos, and any other key closes the screen with a fade. Two
 * AmbientClockTask objects built with this activity are posted on the main-thread handler from
 * onResume and removed in onPause.
 */
package io.github.teltaro.velotv.ui.tools

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import io.github.teltaro.velotv.R
import io.github.teltaro.velotv.VeloTvApplication
import io.github.teltaro.velotv.ui.wallpaper.WallpaperBackdropView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.tools.wallpaper.AmbientClockTask
import app.tools.wallpaper.loadAmbientWallpaper
import app.tv.WallpaperItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AmbientClockActivity : AppCompatActivity() {

    lateinit var clockContainer: LinearLayout
    lateinit var tvClock: TextView
    lateinit var tvDate: TextView
    lateinit var tvPhotoCredit: TextView
    lateinit var backdrop: WallpaperBackdropView

    /**
     * Main-looper handler that runs both ticks, so their posts are added and removed on it.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    var use24Hour = true
    @JvmField
    var backdropHidden = false
    @JvmField
    var offsetIndex = 0

    /**
     * The arrow-key steps keep photoIndex within 0 until photos.size once the list is non-empty.
     */
    @JvmField
    var photos: List<WallpaperItem> = emptyList()
    @JvmField
    var photoIndex = 0
    /**
     * Holds the current wallpaper load so that a new load or onDestroy can cancel it.
     */
    var photoJob: Job? = null

    val clockTick = AmbientClockTask(this, 0)
    val photoTick = AmbientClockTask(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val components = (application as VeloTvApplication).components()
        val settings = components.settingsStore.loadSettings()
        use24Hour = settings.use24HourClock
        val cache = components.wallpaperCache
        val online = cache.loadOnlineIndex()
        val filtered = cache.filterBySource(settings.wallpaperSource, settings.wallpaperOfflineOnly, online)
        // If filtering by source and offline-only leaves nothing, the bundled manifest is used so
        // there is still something to show.
        photos = if (filtered.isNotEmpty()) filtered else cache.loadBundledManifest()

        val root = FrameLayout(this).apply { setBackgroundColor(0xFF0A0908.toInt()) }

        backdrop = WallpaperBackdropView(this, null).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            applyStyle(settings.theme, 48, true, false, false)
        }
        root.addView(backdrop)

        // 56 dp converted to pixels; for example, 112 px at density 2.0.
        val pad = (56 * resources.displayMetrics.density).toInt()
        clockContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.START
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.START
            ).apply {
                marginStart = pad
                bottomMargin = pad
            }
        }

        tvClock = TextView(this).apply {
            typeface = ResourcesCompat.getFont(this@AmbientClockActivity, R.font.fraunces_variable)
            textSize = 104f
            setTextColor(0xFFF3EFE9.toInt())
            letterSpacing = 0.01f
            setShadowLayer(12f, 0f, 3f, 0xBB000000.toInt())
        }
        tvDate = TextView(this).apply {
            typeface = ResourcesCompat.getFont(this@AmbientClockActivity, R.font.inter_variable)
            textSize = 20f
            setTextColor(0xFFDCD6CD.toInt())
            letterSpacing = 0.02f
            setShadowLayer(8f, 0f, 2f, 0xBB000000.toInt())
        }
        tvPhotoCredit = TextView(this).apply {
            typeface = ResourcesCompat.getFont(this@AmbientClockActivity, R.font.inter_variable)
            textSize = 12f
            setTextColor(0xFFB5AEA5.toInt())
            setPadding(0, (10 * resources.displayMetrics.density).toInt(), 0, 0)
            setShadowLayer(6f, 0f, 1f, 0xCC000000.toInt())
        }
        clockContainer.addView(tvClock)
        clockContainer.addView(tvDate)
        clockContainer.addView(tvPhotoCredit)
        root.addView(clockContainer)

        setContentView(root)
        // The whole screen starts transparent and fades in over 280 ms.
        root.alpha = 0f
        root.animate().alpha(1f).setDuration(280).start()

        updateClock()
        updateWallpaper(crossfade = false)
    }

    fun updateClock() {
        val now = Date()
        // "hh:mm a" gives a 12-hour time with a marker; for example, 15:05 shows as 03:05 PM in an
        // English locale. The date line uses the default locale's day and month names.
        val clockPattern = if (use24Hour) "HH:mm" else "hh:mm a"
        tvClock.text = SimpleDateFormat(clockPattern, Locale.getDefault()).format(now)
        tvDate.text = SimpleDateFormat("EEEE d 'de' MMMM", Locale.getDefault()).format(now)
    }

    fun updateWallpaper(crossfade: Boolean) {
        // When hidden, the backdrop is cleared and the credit line shows a hint instead of a
        // photo.
        if (backdropHidden) {
            backdrop.clear()
            tvPhotoCredit.text = getString(R.string.ambient_backdrop_off_hint)
            return
        }
        // An empty list or out-of-range index returns early, leaving the credit text and backdrop
        // unchanged.
        val item = photos.getOrNull(photoIndex) ?: return
        val autoLabel = getString(R.string.ambient_backdrop_auto_label)
        tvPhotoCredit.text = "${item.title} · ${item.author}  ·  $autoLabel"
        val components = (application as VeloTvApplication).components()
        // Cancelling before launching stops an older, slower load from finishing after a newer
        // one.
        photoJob?.cancel()
        photoJob = lifecycleScope.launch {
            loadAmbientWallpaper(components.wallpaperCache, item, crossfade)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Toggling re-runs updateWallpaper, which clears the backdrop when hiding and
                // reloads the current photo with a crossfade when showing.
                backdropHidden = !backdropHidden
                backdrop.visibility = if (backdropHidden) View.INVISIBLE else View.VISIBLE
                updateWallpaper(crossfade = true)
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!backdropHidden && photos.isNotEmpty()) {
                    // Adding photos.size before the modulo keeps the result non-negative: with 5
                    // photos, index 0 steps to 4.
                    photoIndex = (photoIndex - 1 + photos.size) % photos.size
                    updateWallpaper(crossfade = true)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!backdropHidden && photos.isNotEmpty()) {
                    photoIndex = (photoIndex + 1) % photos.size
                    updateWallpaper(crossfade = true)
                }
                return true
            }
            else -> {
                // Every other key, Back included, closes the screen with a fade.
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                return true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the backdrop and removes pending ticks so that neither runs while the screen is
        // not in front.
        backdrop.setPaused(true)
        handler.removeCallbacks(clockTick)
        handler.removeCallbacks(photoTick)
    }

    override fun onDestroy() {
        photoJob?.cancel()
        // Clears the backdrop after cancelling any pending load.
        backdrop.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        backdrop.setPaused(false)
        updateClock()
        // Removing first leaves at most one pending post of each tick. After each resume, the
        // clock tick first fires at the next minute and the photo tick at 45 s.
        handler.removeCallbacks(clockTick)
        handler.removeCallbacks(photoTick)
        // For example, at 42.5 s past the minute the delay is 60,000 − 42,500 = 17,500 ms.
        handler.postDelayed(clockTick, 60_000 - System.currentTimeMillis() % 60_000)
        handler.postDelayed(photoTick, 45_000)
    }
}
