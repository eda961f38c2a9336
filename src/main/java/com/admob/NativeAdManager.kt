/*
 * Loads a native ad, inflates it into a full or a small layout, and places that view into a
 * LinearLayout when asked. loadAd builds an AdLoader. When an ad arrives, onNativeAdLoaded drops
 * it if the activity is going away. Otherwise it destroys and replaces any earlier ad, inflates
 * the chosen layout and fills its asset views. A separate AdListener reports load success, failure
 * and clicks to the optional listener. showInContainer can only show something after a load has
 * built adView, and the small layout has neither a media view nor video options.
 */
package com.admob

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdManager(
    private val activity: Activity,
    private val nativeAdId: String,
    private val listener: NativeAdListener? = null,
    private val smallNative: Boolean = false
) : BaseAdManager(activity) {

    /**
     * onLoadResult gets true or false for each load outcome; onClicked fires once per click.
     */
    interface NativeAdListener {
        fun onLoadResult(isLoaded: Boolean)
        fun onClicked()
    }

    /**
     * Kept so it can be destroyed when a newer ad replaces it or in destroy.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Null until an ad has loaded into a live activity; until then showInContainer leaves the
     * container empty.
     */
    private var adView: NativeAdView? = null

    /**
     * Only the current native ad is released; adView is not cleared.
     */
    override fun destroy() {
        nativeAd?.destroy()
    }

    fun loadAd() {
        AdLog.log("loadAdMobNative started isSmallNative:$smallNative")
        // The callbacks returned by activityLifecycleCallbacks() are registered on the application
        // before the request is built.
        activity.application.registerActivityLifecycleCallbacks(
            activityLifecycleCallbacks()
        )
        // When isDebug is true, a fixed unit id replaces nativeAdId.
        val adUnitId = if (isDebug) "ca-app-pub-3940256099942544/2247696110" else nativeAdId
        // forNativeAd delivers the ad object to onNativeAdLoaded; the AdListener below only
        // reports the outcome.
        val adLoader = AdLoader.Builder(activity, adUnitId).forNativeAd { nativeAd ->
            onNativeAdLoaded(nativeAd)
        }

        // Only the full layout carries media, so muted-start video options are set only for it.
        if (!smallNative) {
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true).build()
            adLoader.withNativeAdOptions(
                NativeAdOptions
                    .Builder()
                    .setVideoOptions(videoOptions)
                    .build()
            )
        }
        adLoader.withAdListener(
            object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // With no listener, the outcome is only logged.
                    listener?.onLoadResult(false)
                    AdLog.log("MyNativeAdNew native onAdFailedToLoad loadAdError:${loadAdError.message}")
                }

                override fun onAdLoaded() {
                    listener?.onLoadResult(true)
                    AdLog.log("MyNativeAdNew native onAdLoaded isSmallNative:${smallNative}")
                }

                override fun onAdClicked() {
                    listener?.onClicked()
                    AdLog.log("MyNativeAdNew native onAdClicked")
                }

                override fun onAdOpened() {
                    AdLog.log("MyNativeAdNew native onAdOpened")
                }
            }
        )
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun showInContainer(container: LinearLayout) {
        // The container is emptied first, so when no ad view exists the call leaves it blank
        // instead of keeping old content.
        container.removeAllViews()
        val adView = this.adView ?: return
        val parent = adView.parent
        // A view can have only one parent, so detaching it from an earlier container lets the same
        // ad view move between containers across calls.
        if (parent != null) {
            (parent as ViewGroup).removeView(adView)
        }
        container.addView(adView)
    }

    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        val isDestroyed = activity.isDestroyed
        val isFinishing = activity.isFinishing
        val isChangingConfigurations = activity.isChangingConfigurations
        // An ad that arrives while the activity is destroyed, finishing or being recreated is
        // destroyed at once, and no view is built for it.
        if (isDestroyed || isFinishing || isChangingConfigurations) {
            nativeAd.destroy()
            AdLog.log("destroy native ad")
            return
        }
        // Destroying the previous ad before storing the new one means only one ad is held at a
        // time.
        this.nativeAd?.destroy()
        this.nativeAd = nativeAd
        val inflater = activity.layoutInflater
        val adLayoutRes = if (smallNative) AdLayout.nativeAdSmall else AdLayout.nativeAd
        // The view is inflated without a parent; showInContainer attaches it later.
        adView = inflater.inflate(adLayoutRes, null) as NativeAdView
        if (smallNative) populateSmallAdView(
            nativeAd,
            adView!!
        )
        else populateFullAdView(
            nativeAd,
            adView!!
        )
    }

    /**
     * Registers media, headline, body, call-to-action and icon views on the ad view and fills them
     * from the ad, then binds the ad.
     */
    private fun populateFullAdView(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        // Set the media view.
        adView.mediaView = adView.findViewById(AdViewId.media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(AdViewId.headline)
        adView.bodyView = adView.findViewById(AdViewId.body)
        adView.callToActionView = adView.findViewById(AdViewId.callToAction)
        adView.iconView = adView.findViewById(AdViewId.icon)

        (adView.headlineView as TextView).text = (nativeAd.headline)
        // The media view plays whatever content the ad supplies, image or video.
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.body == null) {
            // Body and call to action become INVISIBLE and keep their space, while a missing icon
            // is GONE and collapses.
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = (View.VISIBLE)
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = (View.VISIBLE)
            (adView.callToActionView as TextView).text =
                nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView.visibility = (View.GONE)
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable
            )
            adView.iconView.visibility = (View.VISIBLE)
        }

        // setNativeAd comes after every asset view is registered and filled, so the bound ad sees
        // the final views.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        val vc = nativeAd.mediaContent.videoController

        // A video callback is attached only when the media actually holds video.
        if (vc.hasVideoContent()) {
            // Pass a VideoLifecycleCallbacks object to the VideoController.
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    /**
     * Registers headline, body, call-to-action and icon views with no media view, fills headline,
     * call to action and icon, then binds the ad.
     */
    private fun populateSmallAdView(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        adView.headlineView = adView.findViewById(AdViewId.headline)
        adView.bodyView = adView.findViewById(AdViewId.body)
        adView.callToActionView = adView.findViewById(AdViewId.callToAction)
        adView.iconView = adView.findViewById(AdViewId.icon)
        (adView.headlineView as TextView).text = (nativeAd.headline)
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = (View.INVISIBLE)
        } else {
            adView.callToActionView.visibility = (View.VISIBLE)
            (adView.callToActionView as TextView).text = (nativeAd.callToAction)
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = (View.GONE)
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = (View.VISIBLE)
        }

        // As in the full layout, binding comes last, after the asset views are set.
        adView.setNativeAd(nativeAd)
    }
}
