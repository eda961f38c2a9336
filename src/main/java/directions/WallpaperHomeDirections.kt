/*
 * Builds navigation directions for the wallpaper home screen through WallpaperAction. The two
 * favourites flags go in as booleans under isPixabayImage and isPixabayVideo, the keys
 * FavouriteFragmentArgs.fromBundle reads back.
 */
package directions

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import navigation.WallpaperAction
import res.R

object WallpaperHomeDirections {
    /** From the classic grid to the favourites, in the mode the two flags give. */
    fun toFavourites(isPixabayImage: Boolean, isPixabayVideo: Boolean): NavDirections =
        WallpaperAction(R.id.favouriteFragment, bundleOf("isPixabayImage" to isPixabayImage, "isPixabayVideo" to isPixabayVideo))
}
