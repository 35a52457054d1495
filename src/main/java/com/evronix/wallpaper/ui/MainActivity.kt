/*
 * Shows a rewarded-ad button and a list built from the wallpapers string array, with native ads
 * mixed in by NativeMopub. Both ad helpers are created with the activity. The rewarded one starts
 * loading in onCreate so that an ad can be ready before the first click, and the native one is
 * destroyed in onDestroy.
 */
package com.evronix.wallpaper.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.evronix.mood.hd.wallpapers.R
import com.evronix.wallpaper.datasource.model.AdMopub
import com.evronix.wallpaper.datasource.model.Image
import com.evronix.wallpaper.helpers.ads.mopub.NativeMopub
import com.evronix.wallpaper.helpers.ads.mopub.RewardedMopub

class MainActivity : Activity() {

    private val nativeMopub = NativeMopub()
    private val rewardedMopub = RewardedMopub()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        rewardedMopub.start()

        findViewById<View>(R.id.rewarded_button)!!.setOnClickListener {
            rewardedMopub.show {
                Toast.makeText(this, R.string.reward_granted, Toast.LENGTH_SHORT).show()
            }
        }

        val wallpaperList = findViewById<LinearLayout>(R.id.wallpaper_list)!!
        val wallpapers = resources.getStringArray(R.array.wallpapers).map { Image(it) }
        // Passing false for shuffle keeps the array order. Each Image becomes a TextView showing
        // its url, and each AdMopub becomes an inflated ad view filled by renderAdView before it
        // is added. Nulls and other types are skipped because the when has no else.
        nativeMopub.loadItems(wallpapers, false, true) { items ->
            for (item in items) {
                when (item) {
                    is Image -> wallpaperList.addView(TextView(this).apply { text = item.url })
                    is AdMopub -> wallpaperList.addView(
                        item.nativeAd.createAdView(this, wallpaperList).also { item.nativeAd.renderAdView(it) }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        nativeMopub.destroy()
        super.onDestroy()
    }

}
