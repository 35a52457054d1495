/*
 * Native ad source that merges ads into a list and returns it by callback.
 */
package com.evronix.wallpaper.helpers.ads.networks

import com.evronix.base.library.recyclerview.RVModel

interface IAdNative {

    fun isAvailable(): Boolean

    fun loadItems(list: List<RVModel?>?, shuffle: Boolean, useCache: Boolean, items: (List<RVModel?>) -> Unit)

    fun destroy()

}
