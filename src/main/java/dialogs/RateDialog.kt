/*
 * Counts visits in the private preferences file rate_dialog and shows a rate prompt when that
 * count hits a threshold. Choosing Rate or Never sets the done flag, which stops all later
 * counting. Later changes nothing. Rate also opens this package's store listing.
 */
package dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

/**
 * Offers to rate the app in the store. track counts the visits and offers it once, at the
 * given count, unless the user has rated or declined.
 */
class RateDialog(private val activity: Activity) {
    private val prefs = activity.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_title)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_now) { _, _ ->
                prefs.edit().putBoolean("done", true).apply()
                openStore()
            }
            .setNegativeButton(R.string.rate_never) { _, _ ->
                prefs.edit().putBoolean("done", true).apply()
            }
            .setNeutralButton(R.string.rate_later, null)
            .show()
    }

    fun track(count: Int) {
        // Once done is set, visits is no longer incremented or read.
        if (prefs.getBoolean("done", false)) return
        val visits = prefs.getInt("visits", 0) + 1
        prefs.edit().putInt("visits", visits).apply()
        // The test is for exact equality. With count 3 the prompt shows on the third call only.
        // Calls four, five and on pass 3 and never match, so after Later the prompt does not come
        // back.
        if (visits == count) show()
    }

    private fun openStore() {
        val name = activity.packageName
        try {
            // The market: scheme opens the store app. If no app handles it, startActivity throws
            // ActivityNotFoundException and the https store page opens instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$name")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$name"))
            )
        }
    }
}
