/*
 * View ids that name the parts of a native ad view.
 */
package com.admob

import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

object AdViewId {
    val media = R.id.ad_media
    val headline = R.id.ad_headline
    val body = R.id.ad_body
    val callToAction = R.id.ad_call_to_action
    val icon = R.id.ad_icon
}
