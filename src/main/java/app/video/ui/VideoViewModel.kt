/*
 * Loads the full video list once, when the ViewModel is created, and publishes loading, then
 * success or error, through the videos LiveData.
 */
package app.video.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.video.VideoModel
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.video.VideoClient

class VideoViewModel    : ViewModel() {
    private val _videos = MutableLiveData<Resource<List<VideoModel>>>()
    val videos: LiveData<Resource<List<VideoModel>>> get() = _videos

    init {
        fillAllVideos()
    }

    private fun fillAllVideos() =
        viewModelScope.launch(Dispatchers.IO) {
            _videos.postValue(Resource.loading(null))
            try {
                val response = VideoClient.api.fetchVideos()
                if (response.isSuccessful) {
                    // A successful response without a body leaves the state at loading.
                    response.body()?.let {
                        _videos.postValue(Resource.success(it))
                    }
                } else {
                    _videos.postValue(Resource.error(response.message(), null))
                }
            } catch (e: Exception) {
                // When the exception has no message, the posted text is "null". The data stays
                // null on both error paths.
                _videos.postValue(Resource.error(e.message.toString(), null))
            }
        }
}
