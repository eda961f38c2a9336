/*
 * Native ad layout ids, a full and a small variant.
 */
package com.admob

import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

object AdLayout {
    val nativeAd = R.layout.ad_native
    val nativeAdSmall = R.layout.ad_native_small
}
