/*
 * Starts the Mobile Ads SDK; the completion callback only writes a log line.
 */
package com.admob

import android.app.Activity
import com.google.android.gms.ads.MobileAds

class AdsInitializer {
    fun init(activity: Activity) {
        MobileAds.initialize(activity) { AdLog.log("MobileAds initialized") }
    }
}
