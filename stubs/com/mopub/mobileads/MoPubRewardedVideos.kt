// Stand-in for the MoPub SDK, whose ad service is shut down: rewarded videos with no network,
// answered on the main looper. An empty ad unit id fails; any other loads one ad, played once.
package com.mopub.mobileads

import android.os.Handler
import android.os.Looper
import com.mopub.common.MoPubReward

enum class MoPubErrorCode { MISSING_AD_UNIT_ID }

interface MoPubRewardedVideoListener {
    fun onRewardedVideoLoadSuccess(adUnitId: String)
    fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode)
    fun onRewardedVideoStarted(adUnitId: String)
    fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode)
    fun onRewardedVideoClicked(adUnitId: String)
    fun onRewardedVideoClosed(adUnitId: String)
    fun onRewardedVideoCompleted(adUnitIds: MutableSet<String>, reward: MoPubReward)
}

object MoPubRewardedVideos {

    private var listener: MoPubRewardedVideoListener? = null
    private val loaded = mutableSetOf<String>()

    fun setRewardedVideoListener(listener: MoPubRewardedVideoListener?) {
        this.listener = listener
    }

    fun loadRewardedVideo(adUnitId: String) = post {
        if (adUnitId.isEmpty()) {
            listener?.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID)
        } else {
            loaded.add(adUnitId)
            listener?.onRewardedVideoLoadSuccess(adUnitId)
        }
    }

    fun hasRewardedVideo(adUnitId: String) = adUnitId in loaded

    fun showRewardedVideo(adUnitId: String) {
        if (loaded.remove(adUnitId)) post {
            listener?.onRewardedVideoStarted(adUnitId)
            // Every show completes with a reward; MoPub rewards only a video watched through.
            listener?.onRewardedVideoCompleted(mutableSetOf(adUnitId), MoPubReward())
            listener?.onRewardedVideoClosed(adUnitId)
        }
    }

    private fun post(answer: () -> Unit) = Handler(Looper.getMainLooper()).post(answer)
}
