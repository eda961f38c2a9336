/*
 * Builds paged LiveData streams of Pixabay images and videos. Each Pager calls its factory lambda
 * to make a new paging source whenever the data is refreshed or invalidated.
 */
package app.wallpaper

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import com.prisanex.model.PixabayContent
import com.prisanex.model.VideoContent

class PixabayPager {

    fun getImagePages(
        pixabayApi: String,
        query: String?,
        category: String?
    ): LiveData<PagingData<PixabayContent>> {
        // With maxSize 80, Paging may drop loaded pages once more than 80 items are held. With
        // placeholders off, items that are not loaded are not counted in the list.
        return Pager(
            pagingSourceFactory = { PixabayPagingSource(pixabayApi, query, category) },
            config = PagingConfig(
                pageSize = DEFAULT_PAGE_SIZE,
                enablePlaceholders = false,
                maxSize = 80
            )
        ).liveData
    }

    fun getVideoPages(
        pixabayApi: String,
        category: String
    ): LiveData<PagingData<VideoContent>> {
        return Pager(
            pagingSourceFactory = { PixabayVideoPagingSource(pixabayApi, category) },
            config = PagingConfig(
                pageSize = DEFAULT_PAGE_SIZE,
                enablePlaceholders = false,
                maxSize = 80
            )
        ).liveData
    }

    companion object{
        private const val DEFAULT_PAGE_SIZE = 20
    }

}
