/*
 * Drives a single MoPub rewarded video through the IAdRewarded calls. start registers the shared
 * listener and begins loading; failed loads are retried on a timer, and closing a video triggers a
 * fresh load for the next show. show stores the success callback, which the listener runs when
 * playback completes.
 */
package com.evronix.wallpaper.helpers.ads.mopub

import android.os.Handler

import com.evronix.mood.hd.wallpapers.R
import com.evronix.wallpaper.application.AWApp
import com.evronix.wallpaper.datasource.CacheSource
import com.evronix.wallpaper.helpers.ads.adLog
import com.evronix.wallpaper.helpers.ads.networks.IAdRewarded
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

class RewardedMopub : IAdRewarded {

    private val defaultAdUnitId = AWApp.context.getString(R.string.mopub_rewarded_video_test)
    private var loadFailed = false
    private var retryCount = 0
    /**
     * Set by each show; the listener invokes it when a video completes, and before any show it
     * does nothing.
     */
    private var rewardedAdListener : () -> Unit = {}

    private val mopubListener = object : MoPubRewardedVideoListener {
        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            adLog(this, "MOPUB REWARDED : LOADED")
            loadFailed = false
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            adLog(this, "MOPUB REWARDED : FAILED")
            loadFailed = true
            // Allows up to 8 retries, 15 seconds apart; only show resets the count, so failures
            // that follow a show get a fresh set of retries.
            if (retryCount >= 8) {
                return
            }
            retryCount++

            Handler().postDelayed({ loadAd() }, 15000)
        }

        override fun onRewardedVideoClosed(adUnitId: String) {
            adLog(this, "MOPUB REWARDED : CLOSED")
            // Starts loading the next video right after a close, so a later show has one ready.
            loadAd()
        }

        override fun onRewardedVideoStarted(adUnitId: String) {
        }

        override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
        }

        override fun onRewardedVideoClicked(adUnitId: String) {
        }

        override fun onRewardedVideoCompleted(adUnitIds: MutableSet<String>, reward: MoPubReward) {
            adLog(this, "MOPUB REWARDED : VIDEO COMPLETED")
            rewardedAdListener.invoke()
        }

    }

    override fun start() {
        MoPubRewardedVideos.setRewardedVideoListener(mopubListener)
        loadAd()
    }

    override fun show(success : () -> Unit) {
        adLog(this, "MOPUB REWARDED : SHOW")
        rewardedAdListener = success
        MoPubRewardedVideos.showRewardedVideo(getAdUnitId() ?: defaultAdUnitId)
        // Resets the counter right after a show is requested.
        retryCount = 0
    }

    override fun isReady(): Boolean {

        val adUnitId = getAdUnitId()
        // Reports not ready when no id is configured, even though loadAd would still load the test
        // id.
        if (adUnitId.isNullOrEmpty()) {
            return false
        }

        getAdUnitId()?.apply {
            if (MoPubRewardedVideos.hasRewardedVideo(this)) {
                return true
            }
        }

        return false
    }

    private fun loadAd() {
        adLog(this, "MOPUB REWARDED : LOADING")
        MoPubRewardedVideos.loadRewardedVideo(getAdUnitId() ?: defaultAdUnitId)
    }

    private fun getAdUnitId() : String? {
        return CacheSource.app?.adNetworks?.mopub?.rewardedId
    }

}
