/*
 * Nested ad configuration in which any level and either unit id may be null.
 */
package com.evronix.wallpaper.datasource.model

data class App(val adNetworks: AdNetworks?)

data class AdNetworks(val mopub: Mopub?)

data class Mopub(val nativeId: String?, val rewardedId: String?)
