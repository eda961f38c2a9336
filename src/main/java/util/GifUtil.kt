/*
 * Logs under the GifModule tag and runs blocks behind a destination check that defers to
 * safeNavigate, so taps after leaving the screen are dropped.
 */
package util

import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import utils.safeNavigate

fun log(message: String) {
    Log.d("GifModule", message)
}

/** Runs [block] only while [fragment]'s current destination is [destinationId]. */
fun runOn(fragment: Fragment, @IdRes destinationId: Int, block: () -> Unit) = safeNavigate(fragment, destinationId, block)
