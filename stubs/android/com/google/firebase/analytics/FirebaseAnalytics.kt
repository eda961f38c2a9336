/* Stand-in for Firebase Analytics (not served by the registry): each event is logged, and kept for reading back. */
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    val loggedEvents = mutableListOf<String>()

    /**
     * Kept and logged locally; Firebase uploads events.
     */
    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name)
        Log.d("FirebaseAnalytics", "logEvent: $name $params")
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}
