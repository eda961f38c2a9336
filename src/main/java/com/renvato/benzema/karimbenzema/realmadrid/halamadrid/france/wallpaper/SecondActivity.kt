/*
 * Runs a two-page tutorial before the main screen. onCreate shows page one, requests a native ad
 * for layoutNative and loads an interstitial. The interstitial's load callback hides the progress
 * bar and reveals the continue text. The first tap on that text switches to page two; the second
 * tap shows the interstitial, or skips it when absent, then opens MainActivity and finishes. Back
 * presses are only logged.
 */
package com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import appbinding.ActivitySecondBinding
import com.admob.InterstitialAdManager
import com.admob.NativeAdManager
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class SecondActivity : AppCompatActivity() {
    private var interstitialAd: InterstitialAdManager? = null
    /**
     * This stays true only until the first tap and decides whether a tap advances the page or
     * leaves the tutorial.
     */
    private var firstStep = true
    private lateinit var binding: ActivitySecondBinding

    private fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun onNextClicked(v: View) {
        if (firstStep) {
            firstStep = false
            // Page two shows layoutNative and hides layoutNative2.
            binding.layoutNative.visibility = View.VISIBLE
            binding.layoutNative2.visibility = View.GONE
            showStepTwo()
        } else {
            // The run branch fires whenever the left side is null, so a missing interstitial
            // manager still leads to MainActivity.
            interstitialAd?.showAd { goToMain() } ?: run {
                goToMain()
            }
        }
    }

    private fun showStepOne() {
        Firebase.analytics.logEvent("benzema_tutor_1", null)
        binding.imageTutorial.setImageResource(R.drawable.image_1)
        binding.textTutorial.text = getString(R.string.tut_text_1)
    }

    private fun showStepTwo() {
        Firebase.analytics.logEvent("benzema_tutor_2", null)
        binding.imageTutorial.setImageResource(R.drawable.image_2)
        binding.textTutorial.text = getString(R.string.tut_text_2)
    }

    /**
     * super is not called, so back never closes the tutorial; it only records an event.
     */
    override fun onBackPressed() {
        Firebase.analytics.logEvent("benzema_tutor_back_pressed", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecondBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MyApp.getOrCreateNativeAlt(this, object : NativeAdManager.NativeAdListener {
            override fun onLoadResult(success: Boolean) {
                if (success) {
                    // After a successful load, the manager is looked up again without a listener
                    // and its ad is placed in layoutNative.
                    MyApp.getOrCreateNativeAlt(this@SecondActivity)?.showInContainer(binding.layoutNative)
                }
            }
            override fun onClicked() {
                Firebase.analytics.logEvent("benzema_TUTOR_NATIVE_CLICKED", null)
            }
        })

        interstitialAd = InterstitialAdManager(this, "ca-app-pub-0000000000000000/0000000000").also {
            // The continue text is made visible only in this load callback.
            it.loadAd {
                binding.progressBar.visibility = View.GONE
                binding.textTabToContinue.visibility = View.VISIBLE
            }
        }

        showStepOne()
        // The listener is attached right away, but the text it sits on becomes visible only in the
        // interstitial's load callback above.
        binding.textTabToContinue.setOnClickListener { onNextClicked(it) }
    }
}
