/*
 * Installs an insets listener that sets the view's bottom padding to the system-bar height each
 * time insets are dispatched. Other padding is left as it was.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

object EdgeToEdge {
    /** Pads the view's bottom by the system bars, so its last items are not drawn under them. */
    fun applyTo(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            // Returning insets unconsumed lets child views still receive them.
            insets
        }
    }
}
