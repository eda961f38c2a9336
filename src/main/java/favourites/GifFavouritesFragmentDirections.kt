/*
 * Builds the navigation action from the GIF favourites to the GIF detail screen. It carries title
 * and url as string arguments under the keys "title" and "url", which the detail screen reads with
 * the same keys.
 */
package favourites

import android.os.Bundle
import androidx.navigation.NavDirections
import com.landeza.R

class GifFavouritesFragmentDirections private constructor() {
    private data class ActionGifFavouritesFragmentToGifDetailFragment(
        val title: String,
        val url: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_gifFavouritesFragment_to_gifDetailFragment

        /**
         * A new Bundle is built on every read, from the two constructor values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("title", title)
                putString("url", url)
            }
    }

    companion object {
        fun actionGifFavouritesFragmentToGifDetailFragment(title: String, url: String): NavDirections =
            ActionGifFavouritesFragmentToGifDetailFragment(title, url)
    }
}
