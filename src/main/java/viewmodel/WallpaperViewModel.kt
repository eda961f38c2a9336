/*
 * Loads wallpapers from a URL into a LiveData of Resource, emitting loading first and then either
 * success or the error's text.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.prisanex.WallpaperMainActivity
import com.prisanex.model.WallpaperModel
import common.Resource
import kotlinx.coroutines.launch

/** The classic grid's wallpapers, read from the backend address the activity gives. */
class WallpaperViewModel : ViewModel() {
    private val wallpapersData = MutableLiveData<Resource<List<WallpaperModel>>>()
    val wallpapers: LiveData<Resource<List<WallpaperModel>>> get() = wallpapersData

    fun loadWallpapers(url: String) {
        wallpapersData.value = Resource.loading()
        // Runs on viewModelScope, so clearing the ViewModel cancels the call; repeated loads
        // aren't cancelled, so the last one to finish sets the value.
        viewModelScope.launch {
            wallpapersData.value = try {
                // A null api key is sent as an empty string.
                Resource.success(ApiClient.client.getWallpapers(url, WallpaperMainActivity.apiKeyValue.orEmpty()))
            } catch (e: Exception) {
                Resource.error(e.toString())
            }
        }
    }
}
