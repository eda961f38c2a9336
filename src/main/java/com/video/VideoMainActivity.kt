/*
 * Hosts the video screens. start() packs a key, an API key value and a serializable ads
 * configuration into the launch intent. onCreate copies the two strings into companion fields,
 * initialises VideoClient, wires navigation to the toolbar and loads the banner and native ads.
 * Each destination change then shows or hides the toolbar and the ad containers.
 */
package com.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import moduleads.ModuleAdsConfigure
import app.video.VideoClient
import videores.DrawableIds
import videores.NavGraphIds
import videores.ToolbarIds
import videobinding.VideoMainBinding

class VideoMainActivity : AppCompatActivity(), NavController.OnDestinationChangedListener {

	private lateinit var binding: VideoMainBinding
	private lateinit var navController: NavController
	private lateinit var appBarConfiguration: AppBarConfiguration

	companion object {

		/**
		 * Kept in the companion object so getKey() works without an activity reference. The value
		 * is shared across instances and keeps the last launch's key.
		 */
		private var key = ""
		private var apiKeyValue = ""
		fun getKey() = key

		fun start(
			context: Context, key: String,
			apiKeyValue: String,
			moduleAdsConfigure: ModuleAdsConfigure,
		) {
			val intent = Intent(context, VideoMainActivity::class.java).apply {
				putExtra("key", key)
				putExtra("apiKeyValue", apiKeyValue)
				putExtra("moduleIntersConfigure", moduleAdsConfigure)
			}
			context.startActivity(intent)
		}
	}

	private var adManager: ModuleAdsConfigure? = null

	private fun showAds() {
		adManager?.loadBanner(binding.banner)
		adManager?.loadNativeAd(binding.nativeAd)
	}

	/**
	 * When adManager is null, the elvis branch runs afterInters at once; otherwise the callback is
	 * handed to showInterstitial.
	 */
	fun showInterstitial(afterInters: () -> Unit) {
		adManager?.showInterstitial {
			afterInters()
		} ?: afterInters()
	}

	override fun onSupportNavigateUp(): Boolean {
		navController.currentDestination?.apply {
			// The home destination has nowhere to go up to within the graph, so Up closes the
			// whole activity.
			if (id == NavGraphIds.homeDestinationId) {
				finish()
				return true
			}
		}
		return navController.navigateUp() || super.onSupportNavigateUp()
	}

	fun setupActionBar() {
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
			setHomeAsUpIndicator(DrawableIds.homeAsUpIndicator)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = VideoMainBinding.inflate(layoutInflater)
		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)
		binding.toolbar.setTitleTextAppearance(this, ToolbarIds.toolbarTextAppearance)
		intent.getStringExtra("key")?.let {
			key = it
		}
		intent.getStringExtra("apiKeyValue")?.let {
			apiKeyValue = it
		}
		// Must come after the extra reads above, so that VideoClient gets this launch's API key
		// and not one left over from an earlier launch.
		VideoClient.init(this, apiKeyValue)
		val navHostFragment =
			supportFragmentManager.findFragmentById(NavGraphIds.navHostFragmentId)
					as NavHostFragment
		navController = navHostFragment.findNavController()
		navController.addOnDestinationChangedListener(this)
		// Top-level destinations are taken from the graph, and no drawer layout is attached.
		appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
			.setOpenableLayout(null)
			.setFallbackOnNavigateUpListener { false }
			.build()
		setupActionBarWithNavController(navController, appBarConfiguration)

		// Precondition: the intent must carry this extra, as start() provides, or the non-null
		// cast throws. Ads load only after binding has been set.
		adManager = (intent?.getSerializableExtra("moduleIntersConfigure")) as ModuleAdsConfigure
		showAds()
	}

	override fun onDestinationChanged(
		controller: NavController, destination: NavDestination,
		arguments: Bundle?
	) {
		if (destination.id == NavGraphIds.detailDestinationId) {
			binding.toolbar.visibility = View.GONE
		} else {
			binding.toolbar.visibility = View.VISIBLE
		}

		// A destination with no arguments, or without this key, hides both ad containers, because
		// getBoolean defaults to false.
		val showBanner = arguments?.getBoolean("showBanner") ?: false
		binding.bannerContainer.isVisible = showBanner
		binding.nativeContainer.isVisible = showBanner
	}
}
