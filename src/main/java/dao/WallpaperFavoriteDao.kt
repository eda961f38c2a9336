/*
 * Declares adding a wallpaper, removing entries by image source, and observing the full list as
 * LiveData.
 */
package dao

import androidx.lifecycle.LiveData
import com.prisanex.model.WallpaperModel

/** Favourites of the classic grid (wallpaper_fav_table); ObservableFavoriteDao implements it. */
interface FavoriteDao {
    fun insert(wallpaperModel: WallpaperModel)
    fun deleteByImageSource(imageSource: String)
    fun observeAll(): LiveData<List<WallpaperModel>>
}
