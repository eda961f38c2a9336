/*
 * Handles two kinds of broadcast. After device boot it stores the current time in
 * NotificationPrefs and sets thirty daily wake-up alarms, whose pending intents come from
 * NotificationHelper. For the package-specific remote_notif_action it posts a high-priority
 * notification built from the intent's title and desc extras. Building that notification first
 * registers the channel, then attaches a launch intent and the app icon.
 */
package com.utils.remote

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.toBitmap
import notificationres.NotificationIcons
import notifications.NotificationHelper
import notifications.NotificationPrefs

class DailyNotificationReceiver : BroadcastReceiver() {
	/**
	 * Channels exist only from API 26, so older devices skip this step. Creating a channel whose
	 * id already exists does not add a duplicate, so running this before every notification is
	 * allowed.
	 */
	private fun createNotificationChannel(context: Context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val name = "Remote Notification Channel Name"
			val descriptionText = "Remote Notification Channel Description"
			// Must equal the channel id passed to NotificationCompat.Builder in buildNotification,
			// or the notification points at a channel that was never created.
			val id = "Remote Notification Channel ID"
			val importance = NotificationManager.IMPORTANCE_HIGH
			val channel = NotificationChannel(id, name, importance).apply {
				description = descriptionText
			}
			val notificationManager =
				context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			notificationManager.createNotificationChannel(channel)
		}
	}

	/**
	 * Opens the app's launch activity in a fresh task, clearing any existing one, and tags the
	 * launch with the clicked extra. FLAG_IMMUTABLE is added only from API 23, where it first
	 * exists.
	 */
	private fun createPendingIntent(context: Context): PendingIntent {
		return PendingIntent.getActivity(
			context,
			0,
			context.packageManager.getLaunchIntentForPackage(context.applicationContext.packageName)
				?.apply {
					flags =
						Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
					putExtra(
						"Remote Notification Clicked",
						"Remote Notification Clicked"
					)
				},
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
			else
				PendingIntent.FLAG_UPDATE_CURRENT
		)
	}

	private fun buildNotification(
		context: Context, title: String, message: String
	): Notification {
		createNotificationChannel(context)
		val pendingIntent = createPendingIntent(context)
		val appIcon = getAppIcon(context)
		// Drawn at the icon's intrinsic size, since setLargeIcon takes a Bitmap rather than a
		// Drawable.
		val largeIcon = appIcon.toBitmap(
			appIcon.intrinsicWidth,
			appIcon.intrinsicHeight,
			Bitmap.Config.ARGB_8888
		)
		return NotificationCompat.Builder(context, "Remote Notification Channel ID")
			.setSmallIcon(NotificationIcons.SMALL_ICON)
			.setLargeIcon(largeIcon)
			.setContentTitle(title).setContentText(message).setAutoCancel(true)
			.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setContentIntent(pendingIntent)
			.setPriority(NotificationCompat.PRIORITY_HIGH).build()
	}

	private fun getAppIcon(context: Context): Drawable {
		val icon = context.packageManager.getApplicationInfo(
			context.packageName, PackageManager.GET_META_DATA
		).loadIcon(context.packageManager)
		return icon
	}

	override fun onReceive(context: Context?, intent: Intent?) {
		if (context != null && intent != null) {
			if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
				val prefs = NotificationPrefs(context)
				val currentTimeMillis = System.currentTimeMillis()
				// Anchor for the schedule: every alarm time below is an offset from this stored
				// value.
				prefs.firstDailyNotificationTime = currentTimeMillis
				// One reminder per day for the next 30 days
				val times = mutableListOf<Long>()
				for (i in 1..30) {
					// For example, i = 1 gives anchor + 86,400,000 ms, and i = 30 gives anchor +
					// 2,592,000,000 ms. That last value exceeds the Int range, which is why the
					// 24L literal makes the product a Long.
					val nextDay =
						prefs.firstDailyNotificationTime +
								(i * 24L * 60 * 60 * 1000)
					times.add(nextDay)
				}
				val alarmManager =
					context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
				times.forEach { time ->
					val pendingIntent = NotificationHelper.createAlarmIntent(
						context,
						"Amazing Wallpapers!",
						"Click for your favourite wallpapers and much more",
						times.indexOf(time)
					)
					// The times are distinct, so indexOf yields 0 to 29 in list order and each
					// alarm gets its own index argument. If the AlarmManager is null, no alarms
					// are set.
					alarmManager?.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
				}
				Log.d("RemoteNotificationLog", "onReceive: ACTION_BOOT_COMPLETED")
			} else if (
				intent.action == "${context.packageName}.remote_notif_action"
			) {
				// A missing title or desc extra falls back to the default texts.
				val title = intent.getStringExtra("title") ?: "Amazing Wallpapers!"
				val message = intent.getStringExtra("desc")
					?: "Click for your favourite wallpapers and much more"
				with(NotificationManagerCompat.from(context)) {
					// The id is fixed, so a newer remote notification replaces one still shown
					// instead of stacking beside it.
					notify(231, buildNotification(context, title, message))
				}
			}
		}
	}
}
