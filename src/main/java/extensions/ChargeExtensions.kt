/*
 * Small view and navigation helpers: visibility toggles, debug logging under the tag ChargeLog,
 * and a current-destination check that hands off to safeNavigate.
 */
package extensions

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import utils.safeNavigate

/** Runs [block] only while the fragment's nav controller is still on [destinationId]. */
fun Fragment.doIfCurrentDestination(destinationId: Int, block: () -> Unit) = safeNavigate(this, destinationId, block)

fun log(message: String) {
    Log.d("ChargeLog", message)
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}

/**
 * Uses GONE rather than INVISIBLE, so the hidden view takes no layout space.
 */
fun hide(view: View) {
    view.visibility = View.GONE
}
