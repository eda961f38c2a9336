/*
 * Declares storage for favourite photos, keyed for removal by the large image URL and observed as
 * LiveData.
 */
package pixabayfav

import androidx.lifecycle.LiveData
import com.prisanex.model.PixabayContent

/** Favourite Pixabay photos (pixabay_wallpaper_table); PixabayFavDaoImpl implements it. */
interface PixabayFavDao {
    fun insert(pixabayContent: PixabayContent)
    fun deleteByLargeUrl(largeUrl: String)
    fun getAll(): LiveData<List<PixabayContent>>
}
