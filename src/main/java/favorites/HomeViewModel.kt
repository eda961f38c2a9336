/*
 * Holds the video favourites. videos is the DAO's LiveData, taken once at construction.
 * setFavoriteVideo inserts a model in viewModelScope on Dispatchers.IO and returns before the
 * write is done.
 */
package favorites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.video.VideoModel
import com.video.room.FavDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The video favourites, stored in FavDatabase. */
class HomeViewModel(app: Application) : AndroidViewModel(app) {
    private val dao = FavDatabase.getDatabase(app).getVideoDao()

    val videos: LiveData<List<VideoModel>> = dao.getFavVideos()

    fun setFavoriteVideo(model: VideoModel) {
        // Room refuses writes on the main thread.
        viewModelScope.launch(Dispatchers.IO) { dao.insert(model) }
    }
}
