/*
 * Starts MainActivity with no ad configuration, then checks the rendered list and the toast from
 * the rewarded button. The main looper is idled after each step so that posted ad answers are
 * delivered.
 */
package com.evronix.wallpaper.ui

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evronix.mood.hd.wallpapers.R
import com.evronix.wallpaper.datasource.CacheSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun showsWallpapersWithAnAdAndRewardsOnClick() {
        CacheSource.app = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<LinearLayout>(R.id.wallpaper_list)!!
        // The first three wallpaper entries come first as text views, and the native ad view
        // follows at index 3.
        assertEquals("Aurora Beach Canyon", (0..2).joinToString(" ") { (list.getChildAt(it) as TextView).text })
        // renderAdView sets the title to the ad unit id, so this checks which unit id is used when
        // no configuration is set.
        val title = list.getChildAt(3).findViewById<TextView>(R.id.native_title)!!
        assertEquals(activity.getString(R.string.mopub_native_test), title.text.toString())

        activity.findViewById<View>(R.id.rewarded_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.reward_granted), ShadowToast.getTextOfLatestToast())
    }
}
