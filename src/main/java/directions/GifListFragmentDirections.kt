/*
 * Builds the navigation action from the GIF list to the GIF detail screen. It carries title and
 * url as string arguments under the keys "title" and "url", the same keys the detail screen must
 * read.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.landeza.R

class GifListFragmentDirections private constructor() {
    private data class ActionGifListFragmentToGifDetailFragment(
        val title: String,
        val url: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_gifListFragment_to_gifDetailFragment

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
        fun actionGifListFragmentToGifDetailFragment(title: String, url: String): NavDirections =
            ActionGifListFragmentToGifDetailFragment(title, url)
    }
}
