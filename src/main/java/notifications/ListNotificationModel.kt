/*
 * One item of the list notification: its text, the drawable shown beside it, and the Intent
 * started when its slot is tapped.
 */
package notifications

import android.content.Intent

data class ListNotificationModel(val title: String, val image: Int, val intent: Intent)
