/*
 * Asks a new PixabayPager for image pages; the pager takes the query before the category key.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.wallpaper.PixabayPager

class PixabayViewModel : ViewModel() {
    fun getPixabayContent(apiKey: String, categoryKey: String?, query: String?) =
        PixabayPager().getImagePages(apiKey, query, categoryKey)
}
