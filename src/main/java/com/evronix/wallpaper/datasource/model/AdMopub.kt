/*
 * Wraps a loaded native ad so it can sit among list items.
 */
package com.evronix.wallpaper.datasource.model

import com.evronix.base.library.recyclerview.RVModel
import com.mopub.nativeads.NativeAd

class AdMopub(val nativeAd: NativeAd) : RVModel
