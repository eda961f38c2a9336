/*
 * Reads and writes favourite photos. getFavourites returns dao.getAll() on each call. Add and
 * remove launch in viewModelScope on Dispatchers.IO, so callers get no result, and queued work is
 * cancelled when the ViewModel is cleared.
 */
package favourite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.prisanex.model.PixabayContent
import com.prisanex.room.pixabay.PixabayFavDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Favourite Pixabay photos (PixabayFavDatabase); writes run off the main thread. */
class FavouriteViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = PixabayFavDatabase(application).getFavDao()

    fun getFavourites() = dao.getAll()

    fun addFavourite(content: PixabayContent) {
        viewModelScope.launch(Dispatchers.IO) { dao.insert(content) }
    }

    fun removeFavourite(largeURL: String) {
        // Deletion is keyed on the large URL string only.
        viewModelScope.launch(Dispatchers.IO) { dao.deleteByLargeUrl(largeURL) }
    }
}
