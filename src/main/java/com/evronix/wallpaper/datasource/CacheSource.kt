package com.evronix.wallpaper.datasource

import com.evronix.wallpaper.datasource.model.App

/**
 * Holds one process-wide App configuration; tests overwrite it directly.
 */
object CacheSource {

    var app: App? = null

}
