/*
 * Hands each request to a new PixabayPager for the given category's video pages.
 */
package videos

import androidx.lifecycle.ViewModel
import app.wallpaper.PixabayPager

class VideoViewModel : ViewModel() {
    fun getVideos(apiKey: String, category: String) = PixabayPager().getVideoPages(apiKey, category)
}
