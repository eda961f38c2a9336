/*
 * Builds a fresh AlertDialog on the given activity each call. Cancel has a null listener, so it
 * only dismisses the dialog and never reaches onExit.
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.renvato.benzema.karimbenzema.realmadrid.halamadrid.france.wallpaper.R

/**
 * Asks before leaving the app; only Exit reports onExit.
 */
object ExitDialog {
    interface Listener {
        fun onExit()
    }

    fun show(activity: Activity, listener: Listener) {
        // show() runs on the builder, so every call creates and displays a new dialog, even if one
        // is already open.
        AlertDialog.Builder(activity)
            .setMessage(R.string.exit_message)
            .setPositiveButton(R.string.exit) { _, _ -> listener.onExit() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
