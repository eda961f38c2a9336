/*
 * Exposes dao.observeAll() as imageList. Inserts and deletes launch in viewModelScope on
 * Dispatchers.IO and are not awaited, so callers learn of a change only through imageList.
 */
package favorite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.prisanex.WallpaperMainActivity
import com.prisanex.model.WallpaperModel
import com.prisanex.room.classic.FavDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Favourites of the classic grid (FavDatabase); writes run off the main thread. */
class CategoryViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = FavDatabase(application).getFavDao()
    val imageList: LiveData<List<WallpaperModel>> = dao.observeAll()

    fun addFavorite(imageSource: String) {
        // WallpaperMainActivity.key is read inside the coroutine, so the row gets whatever that
        // field holds when the insert runs.
        viewModelScope.launch(Dispatchers.IO) { dao.insert(WallpaperModel(WallpaperMainActivity.key, imageSource)) }
    }

    fun removeFavorite(wallpaperModel: WallpaperModel) {
        // Only imageSource is passed to the DAO; the model's other fields play no part in the
        // removal.
        viewModelScope.launch(Dispatchers.IO) { dao.deleteByImageSource(wallpaperModel.imageSource) }
    }
}
