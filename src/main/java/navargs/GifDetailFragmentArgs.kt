/*
 * Rebuilds the GIF detail screen's two required string arguments from a navigation Bundle. It
 * throws IllegalArgumentException when either key is absent, since neither has a default.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class GifDetailFragmentArgs(
    val title: String,
    val url: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GifDetailFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel with this
            // module's classes.
            bundle.classLoader = GifDetailFragmentArgs::class.java.classLoader
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is missing and does not have an android:defaultValue")
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is missing and does not have an android:defaultValue")
            return GifDetailFragmentArgs(title, url)
        }
    }
}
