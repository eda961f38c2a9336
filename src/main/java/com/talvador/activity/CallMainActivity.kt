/*
 * Hosts the navigation graph behind a toolbar and a banner area, and is opened through start(),
 * which packs a key, an optional API key and an ad configuration into the launch Intent. onCreate
 * reads these back, initialises ApiClient, attaches the banner and wires the NavController to the
 * action bar. Each destination change decides whether the toolbar and banner container show.
 * Fragments reach the ad configuration through moduleAdsConfigure and showAfterAd, and the sample
 * contacts through getContacts.
 */
package com.talvador.activity

import moduleads.ModuleAdsConfigure
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import app.callscreen.IconRes
import callscreen.NavIds
import callscreen.StyleIds
import contact.ContactItem
import databinding.ActivityCallMainBinding
import app.network2.ApiClient

class CallMainActivity : AppCompatActivity(),
    NavController.OnDestinationChangedListener {
    
    companion object {
        
        /**
         * A fixed list of six sample contacts kept in the companion, so every caller of
         * getContacts gets this same list instance.
         */
        private val contacts = listOf(
            ContactItem("John", "+1 674 947 6590", IconRes.avatar1),
            ContactItem("Serena", "+1 543 947 8472", IconRes.avatar2),
            ContactItem("Rafael", "+1 654 658 0956", IconRes.avatar3),
            ContactItem("Michael", "+1 143 245 1347", IconRes.avatar4),
            ContactItem("Elizabeth", "+1 987 099 9462", IconRes.avatar5),
            ContactItem("Hillary", "+1 478 576 7638", IconRes.avatar6)
        )
        
        fun getContacts(): List<ContactItem> = contacts
        
        /**
         * The extra names written here are the ones onCreate reads back, including
         * "moduleIntersConfigure" for the ad configuration.
         */
        fun start(
            context: Context,
            key: String,
            apiKeyValue: String?,
            moduleAdsConfigure: ModuleAdsConfigure
        ) {
            val intent = Intent(context, CallMainActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("apiKeyValue", apiKeyValue)
            intent.putExtra("moduleIntersConfigure", moduleAdsConfigure)
            context.startActivity(intent)
        }
    }
    
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityCallMainBinding
        
    private var intentKey: String? = null
    private var apiKeyValue: String? = null
    var moduleAdsConfigure: ModuleAdsConfigure? = null
        private set
    
    private fun loadBanner() {
        moduleAdsConfigure?.attachBanner(binding.layoutBanner)
    }
    
    val key: String? get() = intentKey
    
    override fun onSupportNavigateUp(): Boolean {
        // Nothing can be popped from the home destination, so the activity is finished there.
        // navigateUp then returns false, and the call falls through to super.
        if (navController.currentDestination?.id == NavIds.homeFragment)
            finish()
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Toast.makeText(this, "<23 not supported", Toast.LENGTH_SHORT).show()
            finish()
        }
        intentKey = intent.getStringExtra("key")
        apiKeyValue = intent.getStringExtra("apiKeyValue")
        // A missing apiKeyValue extra reaches ApiClient.init as an empty string.
        ApiClient.init(this, apiKeyValue ?: "")
        binding = ActivityCallMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, StyleIds.toolbarTitleText)
        
        moduleAdsConfigure = intent?.getSerializableExtra("moduleIntersConfigure") as ModuleAdsConfigure
        loadBanner()
        
        val navHostFragment = supportFragmentManager.findFragmentById(NavIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.findNavController()
        // The binding must already be set at this point. NavController calls a newly added
        // listener at once for the current destination, and onDestinationChanged touches binding.
        navController.addOnDestinationChangedListener(this)
        // Only homeFragment is top-level, so every other destination shows an Up arrow. The
        // fallback returns false, which lets onSupportNavigateUp reach super.
        appBarConfiguration =
            AppBarConfiguration(topLevelDestinationIds = setOf(NavIds.homeFragment), drawerLayout = null, fallbackOnNavigateUpListener = { false })
        setupActionBarWithNavController(navController, appBarConfiguration)
    }
    
    fun setupActionBar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(IconRes.backArrow)
        }
    }

    /**
     * When moduleAdsConfigure is null, the elvis runs afterAd directly. Otherwise afterAd is
     * handed to showInterstitial as its callback.
     */
    fun showAfterAd(afterAd: () -> Unit) {
        moduleAdsConfigure?.showInterstitial { afterAd() } ?: afterAd()
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The banner container shows only when the destination's arguments hold showBanner as
        // true. Missing arguments or a missing key hide it.
        binding.toolbar.isVisible = destination.id == NavIds.homeFragment
        binding.layoutBannerContainer.isVisible = arguments?.getBoolean("showBanner") ?: false
    }
}
