/*
 * Splash screen that waits up to six seconds for an app-open ad before moving on. onCreate picks
 * the next screen: MainActivity with the notification's menu key when one is present, otherwise
 * SecondActivity. It wraps that move in a Runnable. startCountdown polls the MyApp app-open ad
 * manager every 500 ms and passes the Runnable to the ad's show call as its callback, or runs it
 * when the countdown ends. onDestroy cancels the timer.
 */
package com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import core.AppConfig
import notifications.NotificationHelper

class FirstActivity : AppCompatActivity() {

    private lateinit var timer: CountDownTimer
    private fun startSecondActivity() {
        val intent = Intent(this@FirstActivity, SecondActivity::class.java)
        startActivity(intent)
        // Finishing the splash right after starting the next screen keeps Back from returning to
        // it.
        finish()
    }

    private fun startMainActivityWithIntent(intent: Intent) {
        startActivity(intent)
        finish()
    }

    private fun proceedToSecondActivity() {
        startSecondActivity()
    }

    private fun startCountdown(runnable: Runnable) {
        // A 6000 ms total with a 500 ms interval gives about twelve checks for a ready ad before
        // onFinish fires.
        timer = object : CountDownTimer(6000, 500) {
            override fun onTick(l: Long) {
                val ad = (application as MyApp).appOpenAdManager
                val isAvailable = ad != null && ad.isAdAvailable
                Log.d("FirstActivityLog", "onTick: isAdAvailable:$isAvailable  time:${30000 - l}")
                if (isAvailable) {
                    // Cancelling before showing the ad stops onFinish from also running the
                    // Runnable.
                    timer.cancel()
                    (application as MyApp).appOpenAdManager?.showAdIfAvailable { runnable.run() }
                }
            }

            override fun onFinish() {
                Log.d("FirstActivityLog", "onFinish: ")
                runnable.run()
            }
        }.start()
    }

    override fun onDestroy() {
        // Leaving the splash stops the countdown, so nothing is opened after the user left.
        if (::timer.isInitialized) timer.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first)
        Firebase.analytics.logEvent("benzema_first_page_started", null)

        NotificationHelper.registerDailyNotif(this) { clicked ->
            if (clicked) {
                Firebase.analytics.logEvent("benzema_daily_notif_clicked", null)
            }
        }

        // -1 is the default when the extra is absent, which means a normal launch rather than a
        // notification tap.
        val menuKey = intent.getIntExtra("notif_menu_key", -1)
        if (menuKey != -1) {
            // app was opened from a notification item
            Firebase.analytics.logEvent("benzema_notif_clicked", null)
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putExtra("notif_menu_key", menuKey)
            // With the splash disabled, a notification start goes straight to MainActivity and
            // startCountdown never runs. That leaves timer uninitialized, which is why onDestroy
            // checks isInitialized.
            if (AppConfig.isSplashEnabled()) {
                startCountdown(Runnable { startMainActivityWithIntent(mainIntent) })
            } else {
                startActivity(mainIntent)
                finish()
            }
        } else {
            // normal flow, open SecondActivity
            startCountdown(Runnable { proceedToSecondActivity() })
        }
    }
}
