package com.evronix.base.library.recyclerview

/** A list item: a wallpaper or an ad. */
interface RVModel
