package com.evronix.wallpaper.datasource

import com.evronix.wallpaper.datasource.model.App

object CacheSource {

    /** The cached app config. */
    var app: App? = null

}
