/*
 * A wallpaper list item; as a data class, equality comes from url alone.
 */
package com.evronix.wallpaper.datasource.model

import com.evronix.base.library.recyclerview.RVModel

data class Image(val url: String) : RVModel
