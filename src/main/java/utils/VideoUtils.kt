/*
 * Video-module helpers: a destination-guarded runner, a VideoModule debug log, a vertical list
 * setup and a short toast.
 */
package utils

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import util.setLinearLayoutManager

/** Runs [block] only while [fragment] is still the current destination [destinationId]. */
fun navigateSafely(fragment: Fragment, destinationId: Int, block: () -> Unit) = safeNavigate(fragment, destinationId, block)

fun log(message: String) {
    Log.d("VideoModule", message)
}

/**
 * Replaces any existing layout manager, unlike setupList, which keeps one that is already set.
 */
fun setupRecyclerView(recyclerView: RecyclerView) = recyclerView.setLinearLayoutManager()

fun showMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
