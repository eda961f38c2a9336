/*
 * Builds the navigation actions that leave the wallpaper main screen, each a WallpaperAction
 * pairing a resource action id with its argument Bundle.
 */
package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.prisanex.model.CategoryModel
import res.R

/** An action of the wallpaper graph with its arguments. */
data class WallpaperAction(override val actionId: Int, override val arguments: Bundle = Bundle()) : NavDirections

/**
 * Stateless: every call returns a fresh action object, so callers may keep or drop them freely.
 */
object WallpaperMainFragmentDirections {
    /**
     * Carries the default empty Bundle, since this destination takes no arguments.
     */
    fun actionWallpaperMainFragmentToPixabayCategoriesFragment(): NavDirections =
        WallpaperAction(R.id.action_wallpaperMainFragment_to_pixabayCategoriesFragment)

    fun actionWallpaperMainFragmentToWallpaperHomeFragment2(): NavDirections =
        WallpaperAction(R.id.action_wallpaperMainFragment_to_wallpaperHomeFragment2)

    /** Both keys are always put, as PixabayListFragmentArgs requires. */
    fun actionWallpaperMainFragmentToSearch(categoryModel: CategoryModel?, query: String?): NavDirections =
        WallpaperAction(R.id.action_wallpaperMainFragment_to_search, bundleOf("categoryModel" to categoryModel, "query" to query))
}
