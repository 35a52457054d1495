/*
 * Keeps the Application instance in a static field; reading it before onCreate throws.
 */
package com.evronix.wallpaper.application

import android.app.Application
import android.content.Context

class AWApp : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }

}
