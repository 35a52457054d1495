/*
 * Rewarded ad source: start loading, check readiness, show, and be called back on reward.
 */
package com.evronix.wallpaper.helpers.ads.networks

interface IAdRewarded {

    fun start()

    fun show(success: () -> Unit)

    fun isReady(): Boolean

}
