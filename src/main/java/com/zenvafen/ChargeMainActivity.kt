/*
 * Hosts a navigation graph for the charge screens, with banner and native ad containers around it.
 * start packs a screen key, an API key and an ads configuration into intent extras. onCreate reads
 * those extras back, initialises ChargeApiClient, wires the toolbar to the NavController and shows
 * the ads. After that, each destination change decides whether the toolbar, the native ad and the
 * banner are visible. Fragments reach the key, the ads object and showAdThen through this
 * activity.
 */
package com.zenvafen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.zenvafen.databinding.ChargeMainBinding
import com.zenvafen.utils.ChargeApiClient
import moduleads.ModuleAdsConfigure

class ChargeMainActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {
    /**
     * Stays null until onCreate reads it from the intent, and every use goes through a safe call.
     */
    private var adsConfigure: ModuleAdsConfigure? = null
    private var apiKey: String? = null
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController
    private lateinit var binding: ChargeMainBinding
    private var screenKey: String? = null

    companion object Launcher {

        /**
         * The extra names written here must match the ones onCreate reads, or the activity starts
         * without its key, API key or ads configuration.
         */
        fun start(
            context: Context, key: String, apiKeyValue: String?, moduleAdsConfigure: ModuleAdsConfigure
        ) {
            val dashboardIntent = Intent(context, ChargeMainActivity::class.java)
            dashboardIntent.putExtra("key", key)
            dashboardIntent.putExtra("apiKeyValue", apiKeyValue)
            dashboardIntent.putExtra("moduleIntersConfigure", moduleAdsConfigure)
            context.startActivity(dashboardIntent)
        }
    }


    private fun showAds() {
        // These calls only fill the containers; onDestinationChanged decides separately whether
        // the containers are shown.
        this.adsConfigure?.showBanner(binding.layoutBanner)
        this.adsConfigure?.showNativeBig(binding.layoutNativeBig)
    }


    fun getScreenKey(): String? {
        return this.screenKey
    }

    fun getAdsConfigure(): ModuleAdsConfigure? {
        return this.adsConfigure
    }


    fun showAdThen(afterAd: () -> Unit) {
        // With no ads object the safe call yields null, and the elvis branch runs afterAd at once;
        // otherwise afterAd is passed to showInterstitial as its callback.
        adsConfigure?.showInterstitial {
            afterAd()
        } ?: afterAd()
    }


    override fun onSupportNavigateUp(): Boolean {
        // homeFragment is the top-level destination, so Up there closes the activity instead of
        // navigating.
        if (navController.currentDestination?.id == R.id.homeFragment) {
            finish()
        }
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Back on homeFragment finishes the activity; on any other destination the default back
        // handling runs.
        if (navController.currentDestination?.id == R.id.homeFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChargeMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        screenKey = intent.getStringExtra("key")
        apiKey = intent.getStringExtra("apiKeyValue")
        // A missing API key is passed to ChargeApiClient.init as an empty string instead of null.
        ChargeApiClient.init(this, apiKey ?: "")

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarTitleText)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.findNavController()

        // The listener reads binding views, so binding must already be set here, because
        // NavController calls a newly added listener at once when a destination is already
        // current.
        navController.addOnDestinationChangedListener(this)

        // homeFragment is the only top-level destination, so every other destination shows an Up
        // arrow.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.homeFragment
            )
        ).setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        // This must be read before showAds, which uses it.
        this.adsConfigure = intent?.getSerializableExtra(
            "moduleIntersConfigure"
        ) as ModuleAdsConfigure

        showAds()

    }


    fun setupActionBar() {
        // Turns on the Up indicator with ic_back even on destinations that the AppBarConfiguration
        // treats as top-level.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

    }


    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // The toolbar shows only on homeFragment.
        binding.toolbar.visibility = if (destination.id == R.id.homeFragment) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A missing arguments bundle or a missing key both give false, so a destination that sets
        // showBanner=true but not showBigNative shows the banner container and hides the native
        // one.
        val showNativeValue = arguments?.getBoolean("showBigNative") ?: false
        binding.layoutNativeBig.visibility = if (showNativeValue) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val showBannerValue = arguments?.getBoolean("showBanner") ?: false
        binding.layoutBannerContainer.visibility = if (showBannerValue) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
