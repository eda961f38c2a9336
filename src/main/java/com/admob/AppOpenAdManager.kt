/*
 * Tracks the foreground activity through lifecycle callbacks and loads one app-open ad as soon as
 * it is built. showAdIfAvailable needs both a loaded ad and a resumed activity and consumes the
 * ad; since load runs only from init, each instance shows at most one ad.
 */
package com.admob

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads the app-open ad when created and shows it over the current activity on request.
 */
class AppOpenAdManager(private val app: Application, private val unitId: String) {
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null

    val isAdAvailable: Boolean
        get() = appOpenAd != null

    init {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityDestroyed(activity: Activity) {
                // Cleared only if the destroyed activity is still the current one, so a newer
                // resumed activity is kept.
                if (currentActivity === activity) currentActivity = null
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        load()
    }

    private fun load() {
        AppOpenAd.load(app, unitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            // Stored for the next show request; nothing is shown here.
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }

            // Failure is only logged; appOpenAd stays null, so a later show request runs onDone at
            // once.
            override fun onAdFailedToLoad(error: LoadAdError) {
                AdLog.log("appOpen onAdFailedToLoad: ${error.message}")
            }
        })
    }

    /** Runs onDone when the ad is dismissed or fails to show, or at once when none is loaded. */
    fun showAdIfAvailable(onDone: () -> Unit) {
        val ad = appOpenAd
        val activity = currentActivity
        if (ad == null || activity == null) {
            onDone()
            return
        }
        // Cleared before showing, so a second request during display finds no ad and just runs
        // onDone.
        appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onDone()
            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) = onDone()
        })
        ad.show(activity)
    }
}
