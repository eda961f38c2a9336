/*
 * Loads search results for the Paging library in pages of 24, numbered from 1, from the GIF client
 * or the sticker client as isGif selects. load turns a page number into an offset and returns the
 * neighbouring keys, while getRefreshKey picks the page to reload from the scroll position.
 */
package app.gif.ui

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.StickerSearchClient
import api.GifSearchClient
import com.landeza.GifSubContent

class GifPagingSource(
    private val apiKey: String,
    private val query: String,
    private val isGif: Boolean,
) : PagingSource<Int, GifSubContent>() {

    override fun getRefreshKey(state: PagingState<Int, GifSubContent>): Int? {
        // Recovers the key of the page nearest the anchor: a page with prevKey 2 is page 3, and
        // the first page (prevKey null, nextKey 2) gives 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GifSubContent> {
        return try {
            val page = params.key ?: 1
            val response = when (isGif) {
                // The offset is (page - 1) * 24, so page 1 requests offset 0 and page 2 requests
                // offset 24.
                true -> GifSearchClient.service.getGifs(apiKey, query, 24, (page - 1) * 24)
                false -> StickerSearchClient.service.getGifs(apiKey, query, 24, (page - 1) * 24)
            }
            val items = response.gifContentData
            LoadResult.Page(
                data = items,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (items.isNotEmpty()) page + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
