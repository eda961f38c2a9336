/*
 * Copies launch options from the Intent built by open into companion fields that the module's
 * screens read directly, then sets up the toolbar and the nav host. The fields are static, so the
 * latest launch overwrites the values for every screen in the process. runAction puts an
 * interstitial before any action a screen passes it, and loadAds fills the banner and native
 * slots.
 */
package com.prisanex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import moduleads.ModuleAdsConfigure
import network.ApiConfig
import res.R

/** Hosts the module's graph under its own toolbar; the router picks the first screen from the flags below. */
class WallpaperMainActivity : AppCompatActivity() {
    private var adsConfigure: ModuleAdsConfigure? = null
    private lateinit var navController: NavController

    companion object {
        /** A search query for the photo list, or null. */
        var pendingQuery: String? = null
        /** Photo mode: the router opens the categories and a category its photos. */
        var photoMode = false
        /** Video mode: the router opens the categories and a category its videos. */
        var videoMode = false
        /** Offers the favourites menu on the photo list when a host sets it; the app sets none. */
        var callback: Any? = null
        /** The module key: whose wallpapers the classic grid shows, and the key of its favourites. */
        var key = ""
        var apiKeyValue: String? = null

        fun isPhotoMode() = photoMode
        fun isVideoMode() = videoMode
        val navigationArgument get() = isPhotoMode()
        val navigationExtra get() = isVideoMode()

        /**
         * These extra names must match the ones read in onCreate; the ads config is read back with
         * getSerializableExtra.
         */
        fun open(
            context: Context, photoMode: Boolean, query: String?, videoMode: Boolean,
            key: String, apiKeyValue: String?, moduleAdsConfigure: ModuleAdsConfigure,
        ) = context.startActivity(
            Intent(context, WallpaperMainActivity::class.java).putExtra("photoMode", photoMode)
                .putExtra("query", query).putExtra("videoMode", videoMode).putExtra("key", key)
                .putExtra("apiKeyValue", apiKeyValue).putExtra("moduleIntersConfigure", moduleAdsConfigure)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All companion fields are filled before setContentView creates the nav host, so the
        // screens it starts read this launch's values.
        photoMode = intent.getBooleanExtra("photoMode", false)
        pendingQuery = intent.getStringExtra("query")
        videoMode = intent.getBooleanExtra("videoMode", false)
        // A missing key becomes empty, which makes getWallpapersUrl return null. With key abc, it
        // returns the base URL followed by rest/v1/wallpapers?key=eq.abc.
        key = intent.getStringExtra("key") ?: ""
        apiKeyValue = intent.getStringExtra("apiKeyValue")
        // as? yields null when the extra is missing or of another type; then runAction runs
        // actions at once and loadAds does nothing.
        adsConfigure = intent.getSerializableExtra("moduleIntersConfigure") as? ModuleAdsConfigure
        setContentView(R.layout.wallpaper_activity)
        setSupportActionBar(findViewById(R.id.wallpaperToolbar))
        navController = (supportFragmentManager.findFragmentById(R.id.wallpaperNavHost) as NavHostFragment).navController
        // The video player hides the action bar; every other screen shows it again.
        navController.addOnDestinationChangedListener { _, _, _ -> supportActionBar?.show() }
    }

    /**
     * At the start destination, navigateUp returns false and the activity's own up handling runs.
     */
    override fun onSupportNavigateUp() = navController.navigateUp() || super.onSupportNavigateUp()

    /** Shows the interstitial, then runs [action]; without an ads config it runs at once. */
    fun runAction(action: () -> Unit) {
        adsConfigure?.showInterstitial { action() } ?: action()
    }

    fun loadAds() {
        // The safe call skips the lookups when there is no config; with a config, both slots must
        // exist in the layout or !! throws.
        adsConfigure?.showBanner(findViewById(R.id.wallpaperBanner)!!)
        adsConfigure?.showNative(findViewById(R.id.wallpaperNative)!!)
    }

    fun prepareScreen() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns the empty string, not null, when no key came with the intent.
     */
    fun moduleKey(): String? = key

    /** The backend address of this key's wallpapers, or null without a key. */
    fun getWallpapersUrl() = key.takeIf { it.isNotEmpty() }?.let { "${ApiConfig.baseUrl}rest/v1/wallpapers?key=eq.$it" }
}
