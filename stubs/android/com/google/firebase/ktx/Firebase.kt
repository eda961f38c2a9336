/* Stand-in for Firebase (not served by the registry): initialising does nothing beyond logging. */
package com.google.firebase.ktx

import android.content.Context
import android.util.Log

object Firebase

/**
 * Always null: no FirebaseApp.
 */
fun Firebase.initialize(context: Context): Any? {
    Log.d("Firebase", "initialize: ${context.packageName}")
    return null
}
