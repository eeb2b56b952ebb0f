/*
 * Full-screen viewer for calibration patterns. onCreate reads the theme accent and shows a
 * CalibrationView built with this activity, fading it in. patternIndex, showBar and accentColor
 * are public fields, and each key that changes one of them invalidates the view so it redraws.
 * Right and left cycle through the ten entries of patternNames, center/enter toggles showBar, and
 * Back closes with a fade.
 */
package io.github.teltaro.velotv.ui.tools

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import io.github.teltaro.velotv.VeloTvApplication
import app.tools.wallpaper.CalibrationView

class CalibrationActivity : AppCompatActivity() {

    lateinit var patternView: CalibrationView
    @JvmField
    var patternIndex = 0
    @JvmField
    var showBar = true
    @JvmField
    var accentColor = 0xFFDF9D3E.toInt()

    @JvmField
    val patternNames = listOf(
        "01 / Escala de grises 11 pasos + PLUGE",
        "02 / Barras de color SMPTE",
        "03 / Geometría 16:9 y Overscan (5% · 10%)",
        "04 / Uniformidad — Negro puro",
        "05 / Uniformidad — Gris 50%",
        "06 / Uniformidad — Blanco 100%",
        "07 / Píxeles — Rojo",
        "08 / Píxeles — Verde",
        "09 / Píxeles — Azul",
        "10 / Nitidez y lectura a 3 metros"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accentColor = (application as VeloTvApplication).components().settingsStore.loadSettings().theme.accent
        patternView = CalibrationView(this, this)
        setContentView(patternView)
        patternView.alpha = 0f
        patternView.animate().alpha(1f).setDuration(220).start()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Wraps at the list size: from the last of 10 patterns, right goes back to 0; the
                // left branch takes 0 to 9.
                patternIndex = (patternIndex + 1) % patternNames.size
                patternView.invalidate()
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                patternIndex = (patternIndex - 1 + patternNames.size) % patternNames.size
                patternView.invalidate()
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                showBar = !showBar
                patternView.invalidate()
            }
            KeyEvent.KEYCODE_BACK -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        // Reached only for handled keys; unhandled keys already returned super's result.
        return true
    }

}
