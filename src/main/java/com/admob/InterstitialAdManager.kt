/*
 * Loads one interstitial ad and later shows it, always calling back so the caller can go on
 * whether or not an ad appears. loadAd either stores the loaded ad or sets a failure flag, and
 * calls its callback in both cases; showAd then reads that state. A failed load is used up by the
 * next showAd, which clears the flag and finishes at once, and a missing ad also finishes at once.
 * Otherwise the ad is shown, and intersFinished runs when it is dismissed or fails to show.
 * destroy drops the held ad before the base cleanup.
 */
package com.admob

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdManager(
    private val activity: Activity,
    private val intersId: String
) : BaseAdManager(activity) {
    /**
     * Set by a successful load and cleared when the ad is dismissed, fails to show or is
     * destroyed; null means nothing can be shown.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set by a failed load; showAd clears it, so one failure makes exactly one showAd finish
     * without showing.
     */
    private var intersLoadFailed = false

    override fun destroy() {
        interstitialAd = null
        super.destroy()
    }

    fun loadAd(onLoadedOrFailed: () -> Unit) {
        // When isDebug is true, a fixed unit id replaces intersId.
        val adUnitId = if (isDebug) "ca-app-pub-3940256099942544/1033173712" else intersId
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    AdLog.log("loadIntersAd onAdLoaded")
                    this@InterstitialAdManager.interstitialAd = interstitialAd
                    // Both outcomes call the same callback, so the caller waits on one signal.
                    onLoadedOrFailed()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AdLog.log(
                        "loadIntersAd domain: " + adError.domain + ", code: " + adError.code + ", " +
                                "message: " + adError.message
                    )
                    intersLoadFailed = true
                    onLoadedOrFailed()
                }
            })
    }


    fun showAd(intersFinished: () -> Unit) {
        when {
            // The failure flag is checked before the ad itself, so a recorded failure wins even if
            // an ad is held.
            intersLoadFailed -> {
                AdLog.log("showIntersAd isIntersLoadFailed:${intersLoadFailed} ->> return")
                intersLoadFailed = false
                intersFinished()
                return
            }
            interstitialAd == null -> {
                intersFinished()
                return
            }
            else -> {
                // The callback is set before show, so dismissal or a show failure reaches
                // intersFinished.
                interstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            AdLog.log("Inters ad onAdFailedToShowFullScreenContent error: $adError")
                            // Dropping the ad makes a later showAd finish at once instead of
                            // retrying it.
                            interstitialAd = null
                            intersFinished()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            AdLog.log("Inters ad is dismissed.")
                            // A shown ad is spent; the next showAd treats it as missing.
                            interstitialAd = null
                            intersFinished()
                        }

                        // intersFinished is not called here; the flow resumes only on dismissal or
                        // show failure.
                        override fun onAdShowedFullScreenContent() {
                            AdLog.log("Inters ad showed fullscreen content.")
                        }
                    }
                // The !! holds because this branch runs only when interstitialAd is non-null.
                interstitialAd!!.show(activity)
            }
        }
    }
}
