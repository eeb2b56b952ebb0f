package io.github.teltaro.velotv

import android.app.Application
import app.AppComponents

/**
 * Holds the one AppComponents of the process. It is built on first use, when the application
 * context exists, and every screen gets the same instance through components().
 */
class VeloTvApplication : Application() {
    private val appComponents by lazy { AppComponents(this) }

    fun components(): AppComponents = appComponents
}
