/*
 * Offers an initialize entry point that takes a context; its body is empty.
 */
package setup

import android.content.Context

/** Called by the wallpaper router; the tree shows nothing that needs setting up, so it does nothing. */
object AppSetup {
    fun initialize(context: Context) {}
}
