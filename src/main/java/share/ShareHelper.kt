/*
 * Builds a plain-text send intent holding the app name and its store link, and always routes it
 * through a chooser titled with that name.
 */
package share

import android.app.Activity
import android.content.Intent

/**
 * Shares the app's store link as text through the system chooser.
 */
object ShareHelper {
    fun share(activity: Activity, appName: String) {
        val link = "https://play.google.com/store/apps/details?id=${activity.packageName}"
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, appName)
            .putExtra(Intent.EXTRA_TEXT, "$appName\n$link")
        activity.startActivity(Intent.createChooser(send, appName))
    }
}
