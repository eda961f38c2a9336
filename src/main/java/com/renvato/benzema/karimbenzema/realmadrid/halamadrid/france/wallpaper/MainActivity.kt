/*
 * Home screen that lists content categories, opens each feature module, and acts as the
 * AdManager.AdHost that supplies banner, native and interstitial ads. A category tap is logged and
 * then passed through showInterstitial, which runs openModuleByName as the ad's callback, or at
 * once when there is no ad manager. onCreate also reads the notif_menu_key extra forwarded by
 * FirstActivity and opens the matching module directly. The ad views come from the process-wide
 * managers in MyApp, so the same native ad is reattached on every resume. The toolbar menu handles
 * rating, sharing and toggling the list notification.
 */
package com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.admob.AdsInitializer
import com.admob.InterstitialAdManager
import com.admob.NativeAdManager
import com.talvador.activity.CallMainActivity
import com.zenvafen.ChargeMainActivity
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.databinding.ActivityMainBinding
import com.landeza.GifMainActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.lantavel.KeyboardMainActivity
import com.video.VideoMainActivity
import com.prisanex.WallpaperMainActivity
import core.ApiKeys
import core.AppConfig
import core.HomeAdapter
import dialogs.ExitDialog
import dialogs.RateDialog
import notifications.ListNotificationHelper
import moduleads.AdManager
import moduleads.ModuleAdsConfigure
import share.ShareHelper

class MainActivity : AppCompatActivity(), AdManager.AdHost {
    private lateinit var binding: ActivityMainBinding
    private lateinit var moduleAdsConfigure: ModuleAdsConfigure
    /**
     * Mirrors the saved list-notification setting: it is loaded in onCreateOptionsMenu and flipped
     * by the toolbar toggle.
     */
    private var staticNotifEnabled = true
    /**
     * Kept so the checkbox can be updated after a toggle. It is null until the menu is created, or
     * if the menu has no such item.
     */
    private var staticNotifItem: MenuItem? = null

    private var interstitialAd: InterstitialAdManager? = null
    private fun openCallScreen() {
        CallMainActivity.start(
            this,
            "benzema",
            ApiKeys.key(),
            moduleAdsConfigure,
        )
    }

    private fun openCharging() {
        ChargeMainActivity.start(
            this,
            "benzema",
            ApiKeys.key(),
            moduleAdsConfigure,
        )
    }

    private fun openGifs(isGifsClick: Boolean) {
        val titles = arrayOf("Benzema", "Real Madrid", "Modric")
        val queries = arrayOf("benzema", "realmadrid", "modric")

        GifMainActivity.start(
            this,
            "YOUR_GIPHY_API_KEY",
            titles,
            queries,
            isGifsClick,
            moduleAdsConfigure,
        )
    }

    private fun openKeyboard() {
        KeyboardMainActivity.start(
            this,
            "benzema",
            ApiKeys.key(),
            moduleAdsConfigure = moduleAdsConfigure,
        )
    }

    /**
     * Dispatches on enum constant names. GIFS and STICKERS both open GifMainActivity and differ
     * only by the isGifsClick flag. An unmatched name does nothing.
     */
    private fun openModuleByName(item: String) {
        when (item) {
            HomeCategory.WALLPAPER.name -> { openWallpaper() }
            HomeCategory.KEYBOARD.name -> { openKeyboard() }
            HomeCategory.CALL_SCREEN.name -> { openCallScreen() }
            HomeCategory.CHARGING.name -> { openCharging() }
            HomeCategory.GIFS.name -> { openGifs(true) }
            HomeCategory.STICKERS.name -> { openGifs(false) }
            HomeCategory.VIDEO.name -> { openVideo() }
        }
    }

    private fun openVideo() {
        VideoMainActivity.start(
            this,
            "benzema",
            ApiKeys.key(),
            moduleAdsConfigure,
        )
    }

    private fun openWallpaper() {
        WallpaperMainActivity.open(
            this, false,null,  false,
            "benzema",
            ApiKeys.key(), moduleAdsConfigure
        )
    }

    override fun showBanner(container: LinearLayout) {
        val ad = MyApp.getOrCreateBannerAd(this@MainActivity)
        ad?.showInContainer(container)
    }

    override fun showNative(container: LinearLayout) {
        val nativeAd2 = MyApp.getOrCreateNativeAd(this@MainActivity)
        nativeAd2?.showInContainer(container)
    }

    override fun showNativeAlt(container: LinearLayout) {
        val nativeAd2 = MyApp.getOrCreateNativeAlt(this@MainActivity)
        nativeAd2?.showInContainer(container)
    }

    override fun showInterstitial(runnable: Runnable) {
        // Without an interstitial manager the action runs immediately, so a tap still opens the
        // module.
        if (interstitialAd != null) {
            interstitialAd!!.showAd {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    override fun onBackPressed() {
        // Back does not close the screen by itself; only the dialog's onExit finishes the
        // activity.
        ExitDialog.show(this, object : ExitDialog.Listener {
            override fun onExit() {
                finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics
            .logEvent("benzema_main_page_started", null)

        // Inflate the layout for this activity
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolBarTextStyle)

        // This must be assigned before the notification switch below, because every open* call
        // reads this lateinit field and would throw if it were still unset.
        moduleAdsConfigure = ModuleAdsConfigure(
            this
        )

        // The listener takes effect only if this call creates the shared native ad. If MyApp
        // already holds one, it is returned without this listener, and onResume is what shows it.
        MyApp.getOrCreateNativeAd(this@MainActivity, object : NativeAdManager.NativeAdListener {

            override fun onLoadResult(isSuccess: Boolean) {
                if (isSuccess) {
                    val nativeAd2 = MyApp.getOrCreateNativeAd(this@MainActivity)
                    nativeAd2?.showInContainer(binding.layoutNative)
                }
            }

            override fun onClicked() {
                Firebase.analytics.logEvent("benzema_HOME_NATIVE_CLICKED", null)
            }
        })
        // Loaded up front with an empty callback, so an ad may be ready when showInterstitial runs
        // on a category tap.
        interstitialAd = InterstitialAdManager(this, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID").also { it.loadAd { } }

        val adapter =
            HomeAdapter(object : (HomeCategory) -> (Unit) {
                override fun invoke(category: HomeCategory) {
                    // The event name is the prefix plus the enum name; for example, a WALLPAPER
                    // tap logs benzema_WALLPAPER.
                    Firebase.analytics
                        .logEvent("benzema_" + category.name, null)

                    showInterstitial(Runnable {
                        openModuleByName(category.name)
                    })
                }
            })
        binding.recycler.adapter = adapter
        // The keys are drawable resource ids set by MyApp.createNotifIntent, so each case below
        // has to match one of those ids; -1 means no notification.
        val menuId = intent.getIntExtra("notif_menu_key", -1)

        // Only five categories can be reached this way. GIFS and STICKERS have no notification
        // key, and any other value falls to the empty else.
        when (menuId) {
            R.drawable.img_home_wallpapers -> {
                openModuleByName(HomeCategory.WALLPAPER.name)
            }
            R.drawable.img_home_keyboard -> {
                openModuleByName(HomeCategory.KEYBOARD.name)
            }
            R.drawable.img_home_charge -> {
                openModuleByName(HomeCategory.CHARGING.name)
            }
            R.drawable.img_home_call -> {
                openModuleByName(HomeCategory.CALL_SCREEN.name)
            }
            R.drawable.img_home_video -> {
                openModuleByName(HomeCategory.VIDEO.name)
            }
            else -> {}
        }

        val initializer = AdsInitializer()
        initializer.init(this@MainActivity)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        staticNotifItem = menu.findItem(R.id.toolbar_static_notif)
        if (staticNotifItem != null) {
            // The checkbox state is read from the helper's saved setting each time the menu is
            // built, not from the field's initial true.
            staticNotifEnabled = ListNotificationHelper.isEnabled(this)
            staticNotifItem!!.isChecked = staticNotifEnabled
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toolbar_rate -> {
                val dialog = RateDialog(this)
                dialog.show()
            }
            R.id.toolbar_static_notif -> {
                // Flips the local flag and hands the new state to ListNotificationHelper.show; for
                // example, a checked item turns false and false is passed.
                staticNotifEnabled = !staticNotifEnabled
                ListNotificationHelper.show(this, staticNotifEnabled)
                if (staticNotifItem != null) {
                    staticNotifItem!!.isChecked = staticNotifEnabled
                }
            }
            R.id.toolbar_share -> {
                val name = getString(R.string.app_name)
                ShareHelper.share(this, name)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val rateDialog = RateDialog(this)
        val rateCount = AppConfig.rateCount()
        // Runs on every resume, passing AppConfig's rate count to the dialog's tracking.
        rateDialog.track(rateCount)

        // Reattaches the shared native ad each time the screen resumes. This also covers the case
        // where the onCreate listener was never registered.
        val nativeAd2 = MyApp.getOrCreateNativeAd(this@MainActivity)
        nativeAd2?.showInContainer(binding.layoutNative)
    }
}
