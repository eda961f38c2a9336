/*
 * Small helpers: an action guarded by the current destination that hands over to safeNavigate, and
 * debug logging tagged with the receiver's runtime class name.
 */
package com.utils.extensions

import android.util.Log
import androidx.fragment.app.Fragment
import utils.safeNavigate

/** Runs [block] only while [destId] is the current navigation destination. */
fun Fragment.doIfCurrentDestination(destId: Int, block: () -> Unit) = safeNavigate(this, destId, block)

fun Any.log(message: String) {
    Log.d(javaClass.simpleName, message)
}
