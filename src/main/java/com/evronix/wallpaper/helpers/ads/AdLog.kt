/*
 * Logs at debug level under tag "Ads", prefixed by the caller's class name.
 */
package com.evronix.wallpaper.helpers.ads

import android.util.Log

fun adLog(caller: Any, message: String) {
    Log.d("Ads", "${caller.javaClass.name}: $message")
}
