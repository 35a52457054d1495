/*
 * Exercises NativeMopub and RewardedMopub under Robolectric. Here the MoPub classes post their
 * answers to the main looper, so each test first sets CacheSource.app and then idles or advances
 * the shadow looper to deliver those answers. An empty ad unit id makes the MoPub classes fail,
 * and the tests use that for the failure paths.
 */
package com.evronix.wallpaper.helpers.ads.mopub

import android.os.Looper
import com.evronix.base.library.recyclerview.RVModel
import com.evronix.wallpaper.datasource.CacheSource
import com.evronix.wallpaper.datasource.model.AdMopub
import com.evronix.wallpaper.datasource.model.AdNetworks
import com.evronix.wallpaper.datasource.model.App
import com.evronix.wallpaper.datasource.model.Image
import com.evronix.wallpaper.datasource.model.Mopub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MopubTest {

    private val looper = shadowOf(Looper.getMainLooper())
    private val images = (1..13).map { Image("wallpaper $it") }

    private fun configure(nativeId: String?, rewardedId: String?) {
        CacheSource.app = App(AdNetworks(Mopub(nativeId, rewardedId)))
    }

    /**
     * Idling the looper delivers any posted answer; result!! throws if the callback still has not
     * run.
     */
    private fun load(list: List<RVModel?>?, nativeMopub: NativeMopub = NativeMopub()): List<RVModel?> {
        var result: List<RVModel?>? = null
        nativeMopub.loadItems(list, false, true) { result = it }
        looper.idle()
        return result!!
    }

    private fun startRewarded() = RewardedMopub().apply { start() }.also { looper.idle() }

    @Test
    fun nativeAdsFollowThe3rd8thAnd13thImagesAndAreReusedShuffled() {
        CacheSource.app = null
        val nativeMopub = NativeMopub()
        // The leading anonymous item does not appear in the result. 13 images plus 3 ads give 16
        // items, with ads at 3, 9 and 15: one after the first 3 images, then one after every 5
        // more.
        val items = load(listOf(object : RVModel {}) + images, nativeMopub)

        assertEquals(listOf(3, 9, 15), items.indices.filter { items[it] is AdMopub })
        assertEquals(images, items.filterIsInstance<Image>())

        var again: List<RVModel?> = listOf()
        // The looper is not idled here, so the cached answer must arrive at once. The same
        // NativeAd sitting at 15 that sat at 3 shows ads are reused, and shuffling keeps only the
        // set of images.
        nativeMopub.loadItems(images, true, true) { again = it }
        assertSame((items[3] as AdMopub).nativeAd, (again[15] as AdMopub).nativeAd)
        assertEquals(images.toSet(), again.filterIsInstance<Image>().toSet())
    }

    @Test
    fun nullListGivesNothingAndFailedNativeRequestGivesImagesAlone() {
        configure("", null)
        assertTrue(load(null).isEmpty())
        assertEquals(images, load(images))
    }

    @Test
    fun adsAreAvailableOnlyWithConfiguredIds() {
        CacheSource.app = null
        assertFalse(startRewarded().isReady())
        configure("", null)
        assertFalse(NativeMopub().isAvailable())
        configure("native", null)
        assertTrue(NativeMopub().isAvailable())
    }

    @Test
    fun rewardedShowRewardsOnceAndPreloadsTheNextAd() {
        configure(null, "rewarded")
        val rewardedMopub = startRewarded()
        assertTrue(rewardedMopub.isReady())

        var rewards = 0
        rewardedMopub.show { rewards++ }
        // show takes the loaded ad at once, so readiness drops before the looper runs; idling then
        // delivers the reward and a fresh load.
        assertFalse(rewardedMopub.isReady())
        looper.idle()
        assertEquals(1, rewards)
        assertTrue(rewardedMopub.isReady())
    }

    @Test
    fun failedRewardedLoadIsRetriedEvery15sAtMost8Times() {
        configure(null, "")
        startRewarded()
        // Load attempts are counted from log lines: 1 at start and 2 at 15s; 20 more 15s steps add
        // only 7, giving 9, the first try plus 8 retries.
        fun loads() = ShadowLog.getLogsForTag("Ads").count { it.msg.endsWith("LOADING") }
        looper.idleFor(Duration.ofSeconds(14))
        assertEquals(1, loads())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(2, loads())
        repeat(20) { looper.idleFor(Duration.ofSeconds(15)) }
        assertEquals(9, loads())
    }
}
