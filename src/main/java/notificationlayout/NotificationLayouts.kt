/*
 * Exposes the list notification layout's resource id to code in other packages.
 */
package notificationlayout

import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

object NotificationLayouts {
    val listNotification = R.layout.list_notification
}
