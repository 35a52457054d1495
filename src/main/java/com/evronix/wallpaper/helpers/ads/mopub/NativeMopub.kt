/*
 * Wraps MoPub native ads as an IAdNative source that mixes ads into a list of wallpaper images.
 * loadItems either reuses ads already held in nativeAds or asks loadNativeAds for one, registering
 * three renderers on a MoPubNative request before it is sent. The result, one ad or null, is
 * stored and then handed to insertAds, which keeps only Image items, optionally shuffles them and
 * places an AdMopub wrapper at the positions set by Settings. The held ads are shared across calls
 * until destroy releases and clears them.
 */
package com.evronix.wallpaper.helpers.ads.mopub

import com.evronix.base.library.recyclerview.RVModel
import com.evronix.mood.hd.wallpapers.R
import com.evronix.wallpaper.application.AWApp
import com.evronix.wallpaper.datasource.CacheSource
import com.evronix.wallpaper.datasource.model.AdMopub
import com.evronix.wallpaper.datasource.model.Image
import com.evronix.wallpaper.helpers.ads.adLog
import com.evronix.wallpaper.helpers.ads.networks.IAdNative
import com.evronix.wallpaper.helpers.settings.Settings
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.MediaViewBinder
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.MoPubVideoNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

class NativeMopub : IAdNative {

    private val defaultAdUnitId = AWApp.context.getString(R.string.mopub_native_test)
    /**
     * Filled only by successful loads and kept across loadItems calls, so each later list reuses
     * these ads without a new network request until destroy empties it.
     */
    private val nativeAds: ArrayList<NativeAd> = arrayListOf()

    override fun isAvailable(): Boolean {
        // Only checks that the cached app config holds a non-empty native id; loading itself falls
        // back to the test id when the config has none.
        val adUnitId = this.getNativeAdUnitId()
        return !(adUnitId.isNullOrEmpty())
    }

    override fun loadItems(
        list: List<RVModel?>?,
        shuffle: Boolean,
        useCache: Boolean,
        items: (List<RVModel?>) -> Unit
    ) {
        // With ads already held, the list is built at once and no request is made.
        if (nativeAds.isNotEmpty()) {
            items(insertAds(list, nativeAds, shuffle))
            return
        }

        // The callback receives one ad on success or null on failure; either way the list is still
        // delivered, holding only images if nothing has ever loaded.
        loadNativeAds(adUnitId = getNativeAdUnitId() ?: defaultAdUnitId) { nativeAds: List<NativeAd>? ->
            if (nativeAds?.isNotEmpty() == true) {
                this.nativeAds.addAll(nativeAds)
            }
            adLog(this, "MOPUB NATIVE COUNT: ${nativeAds?.size}")
            items(insertAds(list, this.nativeAds, shuffle))
        }
    }

    override fun destroy() {
        nativeAds.forEach { it.destroy() }
        nativeAds.clear()
    }

    private fun loadNativeAds(adUnitId : String, function: (List<NativeAd>?) -> Unit) {
        // Each call makes a single request, and its listener answers exactly once with either a
        // one-ad list or null.
        val moPubNative =
            MoPubNative(AWApp.context, adUnitId, object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd) {
                    function(listOf(nativeAd))
                }

                override fun onNativeFail(errorCode: NativeErrorCode) {
                    function(null)
                }
            })

        val adRenderer = MoPubStaticNativeAdRenderer(
            ViewBinder.Builder(R.layout.layout_mopub_native_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build()
        )

        // Videos
        val adVideoRenderer = MoPubVideoNativeAdRenderer(
            MediaViewBinder.Builder(R.layout.layout_mopub_video_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaLayoutId(R.id.native_media_layout)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .sponsoredTextId(R.id.native_sponsored_text_view)
                .build()
        )

        // Google Play Services
        val googleAdRenderer = GooglePlayServicesAdRenderer(
            MediaViewBinder.Builder(R.layout.layout_mopub_video_ad_list_item)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mediaLayoutId(R.id.native_media_layout)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build()
        )
        // All renderers are registered before makeRequest so the returned ad can be bound to one
        // of the two item layouts.
        moPubNative.registerAdRenderer(googleAdRenderer)

        moPubNative.registerAdRenderer(adRenderer)
        moPubNative.registerAdRenderer(adVideoRenderer)
        moPubNative.makeRequest()
    }


    private fun insertAds(
        itemList: List<RVModel?>?,
        ads: List<NativeAd>?,
        shuffle: Boolean
    ): List<RVModel?> {
        val list: MutableList<RVModel?> = arrayListOf()

        if (itemList == null) {
            return list
        }

        // Every model that is not an Image is dropped here, including nulls and any AdMopub
        // already present, so feeding a previous result back in does not stack ads.
        var realItemList = itemList.filterIsInstance<Image>()
        if (shuffle) {
            realItemList = realItemList.shuffled()
        }

        if (ads.isNullOrEmpty()) {
            // Without ads the filtered, possibly shuffled images come back unchanged.
            return realItemList
        }

        list.addAll(realItemList)

        var counter = 0
        // ListIterator.add puts the ad after the item just returned, and the next call to next()
        // skips past it, so counter counts original images only.
        val itr: MutableListIterator<RVModel?> = list.listIterator()

        var adIndex = 0
        while (itr.hasNext()) {
            itr.next()

            // With adInterval 5 and adStartPosition 3, counter 2 gives (2+1+5-3)%5 = 0, so an ad
            // follows the third image, then the eighth, thirteenth and so on.
            val refNumber = (counter + 1 + Settings.adInterval - Settings.adStartPosition) % Settings.adInterval
            if (refNumber == 0) {
                // Fewer ads than slots is allowed: the same ads repeat in order via the modulo.
                val nativeAd: NativeAd = ads[adIndex % ads.size]
                itr.add(AdMopub(nativeAd))
                adIndex++
            }
            counter++
        }

        return list
    }

    private fun getNativeAdUnitId() : String? {
        // Null when any level of the cached configuration is missing.
        return CacheSource.app?.adNetworks?.mopub?.nativeId
    }

}
