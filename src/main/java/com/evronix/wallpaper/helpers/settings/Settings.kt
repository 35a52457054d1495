/*
 * Compile-time constants for ad placement in lists: start position and spacing.
 */
package com.evronix.wallpaper.helpers.settings

object Settings {

    const val adInterval = 5
    const val adStartPosition = 3

}
