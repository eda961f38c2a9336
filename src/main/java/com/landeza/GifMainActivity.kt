/*
 * Hosts a navigation graph and carries launch settings to its screens. start() packs the API key,
 * titles, queries, GIF flag and ad configuration into intent extras, and onCreate unpacks them.
 * The API key and GIF flag go into companion fields, which outlive the instance and are read
 * through the static getters; the rest go into instance fields. A destination-change listener
 * shows the top banner container only for destinations whose arguments set showBanner. Ad calls go
 * through the optional ad configuration and fall back to running the continuation directly.
 */
package com.landeza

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
import androidx.navigation.ui.setupActionBarWithNavController
import moduleads.ModuleAdsConfigure
import gifbinding.ActivityGifMainBinding

class GifMainActivity :
    AppCompatActivity(),
    NavController.OnDestinationChangedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private var moduleAdsConfigure: ModuleAdsConfigure? = null
    private var titles: Array<String> = arrayOf("")
    private var queries: Array<String> = arrayOf("")
    private lateinit var binding: ActivityGifMainBinding
    private lateinit var navController: NavController

    companion object {
        /**
         * These are process-wide, so every instance shares them and the latest onCreate overwrites
         * them; before any launch they hold true and an empty key.
         */
        private var gifMode: Boolean = true
        private var apiKey = ""

        fun getApiKey() = apiKey

        fun isGifMode() = gifMode

        fun start(
            context: Context,
            apiKey: String,
            titles: Array<String>,
            queries: Array<String>,
            gifMode: Boolean,
            moduleAdsConfigure: ModuleAdsConfigure
        ) {
            // These extra keys must match the ones read in onCreate, and the ad configuration is
            // put as a Serializable because that is how onCreate reads it back.
            val intent = Intent(context, GifMainActivity::class.java)
                .putExtra("apiKey", apiKey)
                .putExtra("titles", titles)
                .putExtra("queries", queries)
                .putExtra("isGif", gifMode)
                .putExtra("moduleIntersConfigure", moduleAdsConfigure)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGifMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.getStringExtra("apiKey")?.let { apiKey = it }
        intent?.getStringArrayExtra("queries")?.let { queries = it }
        // A missing isGif extra leaves GIF mode on, because the default passed is true.
        intent?.let { gifMode = it.getBooleanExtra("isGif", true) }

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarText)

        // NavHostFragment
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.findNavController()
        // The binding is inflated above first because this listener touches the banner container,
        // and it can be invoked for the current destination as soon as it is added.
        navController.addOnDestinationChangedListener(this)

        // Because this is built from the graph, only the graph's start destination counts as
        // top-level and gets no Up arrow.
        appBarConfiguration = AppBarConfiguration(navController.graph)

        setupActionBarWithNavController(navController, appBarConfiguration)

        // извлекаем остальные extras
        intent?.getStringArrayExtra("titles")?.let { titles = it }
        intent?.getStringArrayExtra("queries")?.let { queries = it }
        moduleAdsConfigure =
            intent?.getSerializableExtra("moduleIntersConfigure") as ModuleAdsConfigure

        // This must follow the read of moduleAdsConfigure, or the banner call does nothing because
        // the field is still null.
        showTopBanner()
    }

    fun getModuleAdsConfigure(): ModuleAdsConfigure? = moduleAdsConfigure

    fun getQueries(): Array<String> = queries

    fun getTitles(): Array<String> = titles

    /**
     * Turns on the Up arrow in the support action bar and uses ic_back as its icon.
     */
    fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    /* ─────────────────── логика ─────────────────── */

    /** Показываем верхнюю плашку, если в аргументах destination есть showBanner */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Null arguments and a missing key both yield false, so the banner stays hidden by
        // default; for example, arguments of {showBanner=true} show it.
        val show = arguments?.getBoolean("showBanner") ?: false
        binding.bannerTopContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The NavController pops its back stack first, and the activity's own handling runs only when
     * there is nothing to navigate up to.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp() || super.onSupportNavigateUp()

    /* ─────────────────── вспомогательное ─────────────────── */

    /** Полноэкранный интерстит + переход дальше */
    fun showInterstitialThen(afterInters: () -> Unit) =
        moduleAdsConfigure
            ?.showInterstitial { afterInters() }
            ?: afterInters()

    /**
     * With no ad configuration, no banner is requested; the container's visibility is set
     * separately by onDestinationChanged.
     */
    private fun showTopBanner() {
        moduleAdsConfigure?.showBanner(binding.bannerTop)
    }
}
