/*
 * Notification settings kept in a PreferenceStore, each property read and written through a keyed
 * delegate whose defaultValue gives its starting value.
 */
package notifications

import android.content.Context
import delegates.defaultValue
import preferences.PreferenceStore
import preferences.booleanPreference
import preferences.longPreference

class NotificationPrefs(context: Context) : PreferenceStore(context) {
    /**
     * Defaults to true, so show and postNotification treat the list notification as on until it is
     * turned off.
     */
    var isListNotificationEnabled: Boolean by booleanPreference("isListNotificationEnabled").defaultValue(true)
    var isDailyNotificationConfigured: Boolean by booleanPreference("isDailyNotificationConfigured").defaultValue(false)
    var firstDailyNotificationTime: Long by longPreference("firstDailyNotificationTime").defaultValue(0L)
}
