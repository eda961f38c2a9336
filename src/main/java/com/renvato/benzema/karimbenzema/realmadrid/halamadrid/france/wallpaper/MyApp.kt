/*
 * Application class that sets up Firebase, Paper storage and the Mobile Ads SDK, then posts the
 * list notification and the static notification on each process start. It owns the app-open ad
 * manager that FirstActivity polls. Its companion holds lazily created banner and native ad
 * managers, shared by every activity that asks for them. Each notification item points back to
 * FirstActivity with a drawable id as notif_menu_key, which MainActivity then maps to a module.
 */
package com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import com.admob.AppOpenAdManager
import com.admob.BannerAdManager
import com.admob.NativeAdManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import core.AppConfig
import core.AppInit
import io.paperdb.Paper
import notifications.ListNotificationHelper
import notifications.ListNotificationModel
import notifications.NotificationHelper

class MyApp : android.app.Application() {
    /**
     * Set in onCreate and read by FirstActivity through a cast of its application.
     */
    var appOpenAdManager: AppOpenAdManager? = null
        private set

    companion object {
        /**
         * Process-wide managers that are created on the first request and never reset, so only the
         * Activity passed on that first call is given to each manager.
         */
        private var bannerAd: BannerAdManager? = null
        private var nativeAd: NativeAdManager? = null
        private var nativeAdAlt: NativeAdManager? = null


         /**
          * Loads immediately on creation. Later calls return the same instance, whatever Activity
          * they pass.
          */
         fun getOrCreateBannerAd(activity: Activity): BannerAdManager? {
            if (bannerAd == null) {
                val unitId = "YOUR_ADMOB_BANNER_UNIT_ID"
                val ad = BannerAdManager(activity, unitId)
                bannerAd = ad
                ad.load()
            }
            return bannerAd
        }

        fun getOrCreateNativeAd(
            activity: Activity,
            listener: NativeAdManager.NativeAdListener? = null
        ): NativeAdManager? {
            // The listener is used only when this call creates the ad; a later caller's listener
            // is ignored.
            if (nativeAd == null) {
                val unitId = "YOUR_ADMOB_NATIVE_UNIT_ID"
                nativeAd = NativeAdManager(activity, unitId, listener)
                nativeAd!!.loadAd()
            }
            return nativeAd
        }

        fun getOrCreateNativeAlt(
            activity: Activity,
            listener: NativeAdManager.NativeAdListener? = null
        ): NativeAdManager? {
            if (nativeAdAlt == null) {
                val unitId = "YOUR_ADMOB_NATIVE_ALT_UNIT_ID"
                nativeAdAlt =
                    NativeAdManager(activity, unitId, listener, true)
                nativeAdAlt!!.loadAd()
            }
            return nativeAdAlt
        }
    }

    /**
     * The drawable id doubles as the menu key. MainActivity's switch compares against the same
     * ids; for example, img_home_call opens CALL_SCREEN.
     */
    private fun createNotifIntent(menuId: Int): Intent {
        return Intent(this, FirstActivity::class.java)
            .putExtra("notif_menu_key", menuId)
    }

    /**
     * Builds five items in a fixed order: wallpaper, keyboard, call, charging and video. GIFS and
     * STICKERS get no item.
     */
    private fun buildNotifItems(): List<ListNotificationModel> {
        val notifItems = ArrayList<ListNotificationModel>()

        var title: String = this.getString(R.string.wallpaper)
        var iconId: Int = R.drawable.notif_ic_wallpaper
        var intent: Intent = createNotifIntent(R.drawable.img_home_wallpapers)
        notifItems.add(ListNotificationModel(title, iconId, intent))

        title = this.getString(R.string.keyboard_themes)
        iconId = R.drawable.notif_ic_keyboard
        intent = createNotifIntent(R.drawable.img_home_keyboard)
        notifItems.add(ListNotificationModel(title, iconId, intent))

        title = this.getString(R.string.call_themes)
        iconId = R.drawable.notif_ic_call_screen
        intent = createNotifIntent(R.drawable.img_home_call)
        notifItems.add(ListNotificationModel(title, iconId, intent))

        title = this.getString(R.string.charging)
        iconId = R.drawable.notif_ic_charge
        intent = createNotifIntent(R.drawable.img_home_charge)
        notifItems.add(ListNotificationModel(title, iconId, intent))

        title = this.getString(R.string.all_videos)
        iconId = R.drawable.notif_ic_video
        intent = createNotifIntent(R.drawable.img_home_video)
        notifItems.add(ListNotificationModel(title, iconId, intent))

        return notifItems
    }

    override fun onCreate() {
        super.onCreate()

        Firebase.initialize(this)

        AppInit.Setup.configure(this, AppConfig.get())

        // Sets up Paper's storage with this context before any activity runs.
        Paper.init(this)

        // Initializing Admob and AppOpenAds
        MobileAds.initialize(this) { }
        // Created right after MobileAds.initialize is called. That call's callback is empty, so
        // nothing here waits for initialization to finish.
        appOpenAdManager =
            AppOpenAdManager(this, "YOUR_ADMOB_APP_OPEN_UNIT_ID")

        //-----------------------------------
        // notifications
        val icon = R.drawable.notif_icon
        val notifItems = buildNotifItems()
        val bgDrawable = R.drawable.notif_bg
        val color = Color.BLACK

        // Posted on every process start with the icon, items, background and black color built
        // above.
        ListNotificationHelper.NotificationBuilder(this)
            .configure(icon, notifItems, bgDrawable, color)
            .postNotification()

        //-----------------------------------
        // static notification
        val name = this.getString(R.string.app_name)
        val text = this.getString(R.string.static_notif_text)
        NotificationHelper.showStaticNotification(this, name, text)
        //------------------------------------

    }
}
