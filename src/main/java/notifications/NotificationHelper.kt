/*
 * Sets up and posts the app's notifications. On first launch it schedules the daily reminders
 * once. It can post an ongoing notification that reopens the app, and it builds the PendingIntent
 * an alarm fires so that DailyNotificationReceiver posts a reminder. The first-run flag lives in
 * NotificationPrefs, so scheduling happens once per stored preferences. Both PendingIntents are
 * immutable and replace the extras of any existing one with the same request code.
 */
package notifications

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.utils.remote.DailyNotificationReceiver
import notificationres.NotificationIcons

object NotificationHelper {
    /**
     * Fixed ids: reposting reuses the same channel and replaces the same notification instead of
     * adding another.
     */
    private const val STATIC_CHANNEL_ID = "static_notif_channel_id"
    private const val STATIC_NOTIFICATION_ID = 12353

    /**
     * On the first run, schedules the daily reminders as a boot does; reports whether this launch
     * came from a tap on a reminder.
     */
    fun registerDailyNotif(activity: Activity, onResult: (clicked: Boolean) -> Unit) {
        val prefs = NotificationPrefs(activity)
        if (!prefs.isDailyNotificationConfigured) {
            // Calls the receiver's onReceive directly on this thread; no broadcast is actually
            // sent.
            DailyNotificationReceiver().onReceive(activity, Intent(Intent.ACTION_BOOT_COMPLETED))
            // Set only after onReceive returns, so an exception there leaves the flag unset and
            // the next launch tries again.
            prefs.isDailyNotificationConfigured = true
        }
        onResult(activity.intent.hasExtra("Remote Notification Clicked"))
    }

    /** An ongoing notification with the app's name and a line of text; a tap opens the app. */
    fun showStaticNotification(ctx: Context, title: String, text: String) {
        // Channels exist only from API 26; creating one with an existing id updates its name
        // instead of duplicating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(STATIC_CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW)
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
        val content = PendingIntent.getActivity(
            ctx, 83092, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(ctx, STATIC_CHANNEL_ID)
            .setSmallIcon(NotificationIcons.SMALL_ICON)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(content)
            .setOngoing(true)
            .build()
        NotificationManagerCompat.from(ctx).notify(STATIC_NOTIFICATION_ID, notification)
    }

    /** The alarm's broadcast: DailyNotificationReceiver posts the reminder with this text. */
    fun createAlarmIntent(ctx: Context, title: String, desc: String, requestCode: Int): PendingIntent {
        val intent = Intent(ctx, DailyNotificationReceiver::class.java)
            .setAction("${ctx.packageName}.remote_notif_action")
            .putExtra("title", title)
            .putExtra("desc", desc)
        return PendingIntent.getBroadcast(
            ctx, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
