/*
 * Builds a banner AdView on load and places it into a container only after it has loaded, moving
 * it between containers as needed.
 */
package com.admob

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * One banner for the process; it is put into a container only once it has loaded.
 */
class BannerAdManager(private val activity: Activity, private val unitId: String) : BaseAdManager(activity) {
    private var adView: AdView? = null
    private var loaded = false

    fun load() {
        val view = AdView(activity)
        view.setAdSize(AdSize.BANNER)
        view.setAdUnitId(unitId)
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loaded = true
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                AdLog.log("banner onAdFailedToLoad: ${error.message}")
            }
        }
        adView = view
        view.loadAd(AdRequest.Builder().build())
    }

    fun showInContainer(container: LinearLayout) {
        // Cleared first, so the container is empty whenever no loaded banner is available.
        container.removeAllViews()
        val view = adView ?: return
        if (!loaded) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }
}
