/*
 * Posts an ongoing custom notification holding three to six tappable items, or removes it. show
 * stores the enabled flag in NotificationPrefs. When enabled, it passes the companion's saved
 * icon, item list, background and text color through configure and calls postNotification. That
 * call makes the channel, builds the launch PendingIntent, then inflates and fills the layout. The
 * companion fields are the only state the steps share, so configure must already have set
 * smallIconRes and notifList. Otherwise show(activity, true) throws on the !! checks.
 */
package notifications

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import notificationlayout.NotificationIds
import notificationlayout.NotificationLayouts

class ListNotificationHelper {
    companion object {
        /**
         * Static state shared by every NotificationBuilder. configure is the only writer; show,
         * buildRemoteViews and postNotification read it.
         */
        private var smallIconRes: Int? = null
        private var notifList: List<ListNotificationModel>? = null
        private var backgroundRes: Int? = null
        private var textColor: Int? = null

        fun show(activity: Activity, enabled: Boolean) {
            val prefs = NotificationPrefs(activity)
            prefs.isListNotificationEnabled = enabled
            if (prefs.isListNotificationEnabled) {
                NotificationBuilder(activity)
                    .configure(smallIconRes!!, notifList!!, backgroundRes, textColor)
                    .postNotification()
            } else {
                // Uses the same id that postNotification passes to notify, so this cancel removes
                // that exact notification.
                NotificationManagerCompat.from(activity).cancel(12352)
            }
        }

        fun isEnabled(activity: Activity): Boolean {
            return NotificationPrefs(activity).isListNotificationEnabled
        }
    }

    class NotificationBuilder(private val context: Context) {
        fun configure(
            smallIcon: Int,
            notifList: List<ListNotificationModel>,
            backgroundRes: Int?,
            textColor: Int?,
        ): NotificationBuilder {
            // configure writes the companion, not the builder, so these values outlive this
            // builder and apply to later builds.
            ListNotificationHelper.smallIconRes = smallIcon
            ListNotificationHelper.notifList = notifList
            ListNotificationHelper.backgroundRes = backgroundRes
            ListNotificationHelper.textColor = textColor
            return this
        }

        private fun buildRemoteViews(): RemoteViews {
            val remoteViews = RemoteViews(context.packageName, NotificationLayouts.listNotification)

            // If notifList is null, the layout is returned with no items filled in.
            notifList?.let {
                // Sizes 3 to 6 inclusive are accepted. A size of 2 or 7 throws here, during
                // postNotification and before notify, so nothing gets posted.
                if (it.size < 3 || it.size > 6) {
                    throw IllegalArgumentException("mNotifList list size is either smaller than 3 or greater than 6")
                }

                backgroundRes?.let { resId ->
                    remoteViews.setInt(NotificationIds.notificationRoot, "setBackgroundResource", resId)
                }

                val imageViewIds = intArrayOf(
                    NotificationIds.image1,
                    NotificationIds.image2,
                    NotificationIds.image3,
                    NotificationIds.image4,
                    NotificationIds.image5,
                    NotificationIds.image6,
                )
                val textViewIds = intArrayOf(
                    NotificationIds.text1,
                    NotificationIds.text2,
                    NotificationIds.text3,
                    NotificationIds.text4,
                    NotificationIds.text5,
                    NotificationIds.text6,
                )
                val buttonViewIds = intArrayOf(
                    NotificationIds.item1,
                    NotificationIds.item2,
                    NotificationIds.item3,
                    NotificationIds.item4,
                    NotificationIds.item5,
                    NotificationIds.item6,
                )

                // Slots past the list size are hidden. With 4 items, slots 0 to 3 are visible and
                // slots 4 and 5 are GONE.
                for (i in 0 until 6) {
                    remoteViews.setViewVisibility(
                        buttonViewIds[i],
                        if (it.size > i) View.VISIBLE else View.GONE,
                    )
                }

                it.forEachIndexed { index, item ->
                    remoteViews.setImageViewResource(imageViewIds[index], item.image)
                    remoteViews.setTextViewText(textViewIds[index], item.title)

                    textColor?.let { color ->
                        remoteViews.setTextColor(textViewIds[index], color)
                    }

                    // This changes the caller's own Intent objects, so the extra and the flags
                    // stay on the model's intents afterwards.
                    item.intent.putExtra("list_notif_event_name", "list_notif_event_name")
                    item.intent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    // FLAG_IMMUTABLE exists only from API 23 onward, so older versions get
                    // FLAG_UPDATE_CURRENT alone.
                    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
                    // A different request code per slot, 35615 to 35620, keeps the slots'
                    // PendingIntents from matching one another. FLAG_UPDATE_CURRENT therefore
                    // updates each slot's own intent.
                    val itemPendingIntent = PendingIntent.getActivity(
                        context,
                        35615 + index,
                        item.intent,
                        flags,
                    )

                    remoteViews.setOnClickPendingIntent(buttonViewIds[index], itemPendingIntent)
                }
            }
            return remoteViews
        }

        fun postNotification() {
            // Notification channels exist from API 26. Setting the sound to null keeps this
            // channel silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        "list_notif_channel_id",
                        "list_notif_channel_name",
                        NotificationManager.IMPORTANCE_HIGH,
                    )
                notificationChannel.description = "list_notif_channel_description"
                notificationChannel.setSound(null, null)
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(notificationChannel)
            }

            val launchIntent = context.packageManager.getLaunchIntentForPackage(
                context.packageName,
            )
            // getLaunchIntentForPackage can return null, so the extra is added only when a launch
            // intent exists.
            launchIntent?.putExtra("list_notif_event_name", "list_notif_event_name")

            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT

            val launchPendingIntent: PendingIntent =
                PendingIntent.getActivity(context, 83091, launchIntent, flags)

            // The flag is checked again here. If it is off, the method returns before anything is
            // posted, even though the channel has already been created.
            if (!NotificationPrefs(context).isListNotificationEnabled) return

            val notificationBuilder = NotificationCompat.Builder(context, "list_notif_channel_id")
                .setSmallIcon(smallIconRes!!)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(null)
                .setSilent(true)
                .setContentIntent(launchPendingIntent)
                .setOngoing(true)

            notificationBuilder.setCustomContentView(buildRemoteViews())

            // Reusing id 12352 replaces any earlier posting instead of adding a second
            // notification.
            NotificationManagerCompat.from(context).notify(12352, notificationBuilder.build())
        }
    }
}
