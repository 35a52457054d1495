// Stand-in for the MoPub SDK, whose ad service is shut down: native ads with no network, answered
// on the main looper. An empty ad unit id fails; any other loads one ad, drawn by the static renderer.
package com.mopub.nativeads

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

enum class NativeErrorCode { MISSING_AD_UNIT_ID }

class MoPubStaticNativeAdRenderer(val viewBinder: ViewBinder)

class MoPubVideoNativeAdRenderer(viewBinder: ViewBinder)

class GooglePlayServicesAdRenderer(viewBinder: ViewBinder)

/** Only title and text are filled: the other views keep the layout's own art. */
class ViewBinder(val layoutId: Int, val titleId: Int, val textId: Int) {
    open class Builder(private val layoutId: Int) {
        private var titleId = 0
        private var textId = 0
        fun titleId(id: Int) = apply { titleId = id }
        fun textId(id: Int) = apply { textId = id }
        fun mainImageId(id: Int) = this
        fun mediaLayoutId(id: Int) = this
        fun iconImageId(id: Int) = this
        fun callToActionId(id: Int) = this
        fun privacyInformationIconImageId(id: Int) = this
        fun sponsoredTextId(id: Int) = this
        fun build() = ViewBinder(layoutId, titleId, textId)
    }
}

class MediaViewBinder {
    class Builder(layoutId: Int) : ViewBinder.Builder(layoutId)
}

class NativeAd(private val adUnitId: String, private val viewBinder: ViewBinder) {

    fun createAdView(context: Context, parent: ViewGroup?): View =
        LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false)

    fun renderAdView(view: View) {
        view.findViewById<TextView>(viewBinder.titleId)!!.text = adUnitId
        view.findViewById<TextView>(viewBinder.textId)!!.text = view.context.packageName
    }

    /**
     * Frees nothing here, unlike MoPub's, which releases the ad.
     */
    fun destroy() {}
}

class MoPubNative(
    private val context: Context,
    private val adUnitId: String,
    private val listener: MoPubNativeNetworkListener
) {
    interface MoPubNativeNetworkListener {
        fun onNativeLoad(nativeAd: NativeAd)
        fun onNativeFail(errorCode: NativeErrorCode)
    }

    private val renderers = arrayListOf<Any>()

    fun registerAdRenderer(renderer: Any) {
        renderers.add(renderer)
    }

    fun makeRequest() {
        Handler(context.mainLooper).post {
            if (adUnitId.isEmpty()) {
                listener.onNativeFail(NativeErrorCode.MISSING_AD_UNIT_ID)
            } else {
                // Always draws with the first static renderer; MoPub picks one that supports the
                // ad.
                val renderer = renderers.filterIsInstance<MoPubStaticNativeAdRenderer>().first()
                listener.onNativeLoad(NativeAd(adUnitId, renderer.viewBinder))
            }
        }
    }
}
