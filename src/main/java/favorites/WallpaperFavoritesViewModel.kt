/*
 * Gives access to the favourite videos. getAllFavorites returns the DAO's result directly, while
 * add and remove launch in viewModelScope on Dispatchers.IO and return before they finish.
 */
package favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.prisanex.room.video.VideoFavDatabase
import com.prisanex.room.video.VideoRoomModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Favourite Pixabay videos (VideoFavDatabase); writes run off the main thread. */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = VideoFavDatabase(application).getFavDao()

    /**
     * Each call asks the DAO again; nothing is cached in the ViewModel.
     */
    fun getAllFavorites() = dao.getAll()

    fun addFavorite(video: VideoRoomModel) {
        viewModelScope.launch(Dispatchers.IO) { dao.insert(video) }
    }

    fun removeFavorite(imageUrl: String) {
        // Rows are removed by their image URL string alone, not by a whole model.
        viewModelScope.launch(Dispatchers.IO) { dao.deleteByImageUrl(imageUrl) }
    }
}
