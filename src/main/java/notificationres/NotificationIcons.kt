/*
 * Exposes the small-icon drawable that NotificationHelper puts on its notifications.
 */
package notificationres

import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

object NotificationIcons {
    val SMALL_ICON = R.drawable.notif_icon
}
