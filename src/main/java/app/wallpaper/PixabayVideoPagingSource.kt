/*
 * Loads Pixabay videos of one category page by page, passing the fixed "popular" argument with
 * every request, and turns each result into a Paging page.
 */
package app.wallpaper

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiClient
import util.Notifier
import com.prisanex.model.VideoContent

class PixabayVideoPagingSource(
    private val pixabayApi: String,
    private val category: String
): PagingSource<Int, VideoContent>() {

    companion object {
        private const val PER_PAGE_NUMBER = 18
        private const val INIT_PAGE = 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoContent> {
        return try {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: INIT_PAGE
            val response = ApiClient.client.getVideos(
                pixabayApi,
                category,
                "popular",
                page,
                PER_PAGE_NUMBER
            )

            val pagedImages: List<VideoContent> = response.videoContent

            // Keys step by one page. Page 1 has no previous key, and an empty page stops further
            // loads.
            LoadResult.Page(
                data = pagedImages,
                prevKey = if (page == INIT_PAGE) null else page - 1,
                nextKey = if (pagedImages.isEmpty()) null else page + 1
            )
        } catch (exception: Exception) {
            // Any exception from the request is logged and returned as an Error result rather than
            // thrown to the pager.
            Notifier.log("PixabayPagingSource exception:$exception")
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, VideoContent>): Int? {
        //Gets the page key of the closes page to anchor, null if there isn't one
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null

        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
