/*
 * Keeps itself in the foreground with a low-importance notification and listens for power connect
 * and disconnect broadcasts for as long as it lives. A connection builds a full-screen overlay
 * window from the saved image and a looping Lottie animation. A disconnection, or the service
 * ending, removes it. The screen field holds the overlay while it is shown and null otherwise,
 * which keeps to one overlay at a time. Only changes are heard, so starting while already plugged
 * in shows nothing until the next connection.
 */
package com.zenvafen.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.zenvafen.R
import helpers.AnimationRepository
import helpers.ImageSaver
import helpers.PrefHelper

/**
 * Foreground service that shows the saved background with the chosen animation over other apps
 * while the phone is plugged in.
 */
class ChargeService : Service() {
    private var screen: View? = null

    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the two registered actions arrive, so anything other than a connection is a
            // disconnection.
            if (intent.action == Intent.ACTION_POWER_CONNECTED) showScreen() else hideScreen()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // Registered as not exported, so other apps cannot send to it, while these system power
        // broadcasts still arrive.
        ContextCompat.registerReceiver(this, powerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Running this on every start is harmless, because a channel with the same id is updated
        // rather than duplicated.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.charge_channel_name)).build()
        )
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.notif_ic_charge)
            .setContentTitle(getString(R.string.charging))
            .setContentText(getString(R.string.charge_notification_text))
            .build()
        // start uses startForegroundService, which requires startForeground soon after the service
        // starts.
        startForeground(NOTIFICATION_ID, notification)
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // unused, so a null one on restart changes nothing.
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(powerReceiver)
        hideScreen()
        super.onDestroy()
    }

    private fun showScreen() {
        // Repeated connect broadcasts leave the existing overlay in place.
        if (screen != null) return
        val root = FrameLayout(this)
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setImageBitmap(BitmapFactory.decodeFile(ImageSaver.file(this).path))
        root.addView(image)
        val animation = LottieAnimationView(this)
        // Lottie looks up the animation's image assets under assets/images/.
        animation.setImageAssetsFolder("images/")
        // The saved position picks the entry of AnimationRepository.animations.
        animation.setAnimation(AnimationRepository.animations[PrefHelper(this).readPosition()])
        animation.repeatCount = LottieDrawable.INFINITE
        animation.playAnimation()
        root.addView(animation)
        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
        // TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE
        )
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(root, params)
        screen = root
    }

    private fun hideScreen() {
        // Clearing screen afterwards lets the next connection build a fresh overlay.
        screen?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it) }
        screen = null
    }

    companion object {
        private const val CHANNEL = "charge_screen"
        private const val NOTIFICATION_ID = 7

        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, ChargeService::class.java))
        }
    }
}
