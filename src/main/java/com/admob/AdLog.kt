/*
 * Writes ad messages to Logcat at debug level under tag AdLog.
 */
package com.admob

import android.util.Log

object AdLog {
    fun log(msg: String) {
        Log.d("AdLog", msg)
    }
}
