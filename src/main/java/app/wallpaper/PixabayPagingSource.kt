/*
 * Loads Pixabay images one numbered page at a time, either by search query or by category. Each
 * response becomes a Paging page with neighbouring page keys.
 */
package app.wallpaper

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.ApiClient
import util.Notifier
import com.prisanex.model.PixabayContent
import com.prisanex.model.PixabayModel

class PixabayPagingSource(
    private val pixabayApi : String,
    private val query: String?,
    private val category: String?,
) : PagingSource<Int, PixabayContent>() {

    private lateinit var response : PixabayModel

    companion object{
        const val PER_PAGE_NUMBER = 18
        const val INIT_PAGE = 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PixabayContent> {
       return try {
           val page = params.key ?: INIT_PAGE

           // If both query and category are set, both requests run and the category response is
           // kept. If neither is set, reading response below throws, and the load returns an
           // Error.
           query?.let {
               response = ApiClient.client.searchImages(
                   pixabayApi,
                   it,
                   page,
                   PER_PAGE_NUMBER
               )
           }

           category?.let {
              response = ApiClient.client.getImagesByCategory(
                   pixabayApi,
                   it,
                   page,
                   PER_PAGE_NUMBER
               )
           }

           val pagedImages: List<PixabayContent> = response.contentModels

           // Page 1 has no previous key, and an empty result ends paging. For page 3 the keys are
           // 2 and 4.
           LoadResult.Page(
               data = pagedImages,
               prevKey = if (page == INIT_PAGE) null else page - 1,
               nextKey = if (pagedImages.isEmpty()) null else page + 1
           )

       }catch (exception: Exception){
           Notifier.log("PixabayPagingSource exception:$exception")
           LoadResult.Error(exception)
       }
    }


    override fun getRefreshKey(state: PagingState<Int, PixabayContent>): Int? {
        //Gets the page key of the closes page to anchor, null if there isn't one
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null

        // A closest page loaded with prevKey 2 is page 3. The first page has no prevKey, so its
        // nextKey 2 minus 1 gives 1.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }

}
