/*
 * Reads the favourites screen's mode from its bundle and builds its one outgoing action, to the
 * video player. A missing key reads as false, so a bundle with neither flag selects the classic
 * list.
 */
package favouritenav

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import navigation.WallpaperAction
import res.R

/** Which favourites to show: Pixabay photos, Pixabay videos, or (neither) classic wallpapers. */
class FavouriteFragmentArgs(val isPixabay: Boolean, val isVideo: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            FavouriteFragmentArgs(bundle.getBoolean("isPixabayImage"), bundle.getBoolean("isPixabayVideo"))
    }
}

object FavouriteFragmentDirections {
    /**
     * The URL is passed under videoUrl, the key the video screen has to read.
     */
    fun actionFavouriteFragmentToVideoPlayer(videoUrl: String): NavDirections =
        WallpaperAction(R.id.videoDetailFragment, bundleOf("videoUrl" to videoUrl))
}
