/*
 * Launch point of the keyboard themes screens: start packs the filter key, API key and ad
 * configuration as extras, and onCreate stores them before inflating the layout. The filter and
 * the picker flag sit in the companion, so they outlive this activity. When focus returns after
 * the input-method picker, the activity reports the current keyboard selection to the
 * activity-scoped ShareViewModel.
 */
package com.lantavel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.lantavel.data.LanguageModel
import keyboard.R
import keyboard.settings.KeyboardSettings
import keyboardapi.KeyboardClient
import moduleads.ModuleAdsConfigure
import shared.ShareViewModel

/** Hosts the keyboard themes screens: toolbar and the navigation host of the keyboard graph. */
class KeyboardMainActivity : AppCompatActivity() {

    companion object {
        /** The launch key, kept past this activity: only themes carrying it are listed. */
        private var key = ""
        /**
         * Set through setPickingKeyboard and cleared by onWindowFocusChanged on the next focus
         * gain.
         */
        private var pickingKeyboard = false

        /**
         * The extra names must match those read in onCreate; the ad configuration travels as a
         * Serializable extra.
         */
        fun start(context: Context, key: String, apiKeyValue: String?, moduleAdsConfigure: ModuleAdsConfigure) {
            val intent = Intent(context, KeyboardMainActivity::class.java)
            intent.putExtra("key", key)
            intent.putExtra("apiKeyValue", apiKeyValue)
            intent.putExtra("moduleIntersConfigure", moduleAdsConfigure)
            context.startActivity(intent)
        }

        fun keyboardFilter(): String = key

        /** True while the system input method picker is shown over this screen. */
        fun setPickingKeyboard(picking: Boolean) {
            pickingKeyboard = picking
        }
    }

    private var adManager: ModuleAdsConfigure? = null
    private lateinit var settings: KeyboardSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept only when the extra is present; otherwise the previous filter stays.
        intent.getStringExtra("key")?.let { key = it }
        // Set up before the layout creates the nav host and its first screen.
        KeyboardClient.init(intent.getStringExtra("apiKeyValue") ?: "")
        // Null when absent or of another type, which makes runAfterAd run its block at once.
        adManager = intent.getSerializableExtra("moduleIntersConfigure") as? ModuleAdsConfigure
        settings = KeyboardSettings(this)
        setContentView(R.layout.keyboard_activity_main)
        setSupportActionBar(findViewById(R.id.keyboard_toolbar))
    }

    /** The picker is a window over this activity: focus comes back when it closes. */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && pickingKeyboard) {
            // Reset first so later focus gains, such as after a dialog, do not report again.
            pickingKeyboard = false
            ViewModelProvider(this)[ShareViewModel::class.java]
                .setKeyboardSelected(KeyboardSettings.isKeyboardSelected(this))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navHost = supportFragmentManager.findFragmentById(R.id.keyboard_nav_host) as NavHostFragment
        // Falls back to the default when the nav controller has nothing to go up to.
        return navHost.navController.navigateUp() || super.onSupportNavigateUp()
    }

    fun setupToolbar() {
        supportActionBar?.title = getString(R.string.keyboard_themes)
        setupActionBar()
    }

    fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    fun adManager(): ModuleAdsConfigure? = adManager

    /** Runs [block] after the interstitial step; without an ad manager, at once. */
    fun runAfterAd(block: () -> Unit) {
        adManager?.showInterstitial { block() } ?: block()
    }

    /**
     * Same as runAfterAd.
     */
    fun runWithCallback(block: () -> Unit) = runAfterAd(block)

    fun keyboardSettings(): KeyboardSettings = settings

    fun getLanguages(): List<LanguageModel> = settings.allLanguages
}
