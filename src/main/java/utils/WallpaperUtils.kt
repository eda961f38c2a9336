/*
 * Provides the navigation guard, grid setup and view hiding shared by the other util files;
 * safeNavigate is the check that the guarded runners delegate to.
 */
package utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Runs [action] only while [destinationId] is the current destination, so a repeated tap can't navigate twice. */
fun safeNavigate(fragment: Fragment, destinationId: Int, action: () -> Unit) {
    // A null current destination, as when no graph is set, compares unequal, so action is skipped.
    if (fragment.findNavController().currentDestination?.id == destinationId) action()
}

/** Gives the list a three-column grid unless it already has a layout manager. */
fun setupList(recyclerView: RecyclerView) {
    if (recyclerView.layoutManager == null) recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
}

fun View.hide() {
    visibility = View.GONE
}
