/*
 * Turns a search into a paged LiveData stream of GIFs or stickers, 24 items per page. The pager
 * creates a new GifPagingSource each time it needs one, for example on refresh.
 */
package gifui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.gif.ui.GifPagingSource
import com.landeza.GifSubContent

/**
 * Each loadGifs call builds a new Pager, so a second call starts a fresh stream from the first
 * page. cachedIn keeps loaded pages in viewModelScope for observers of the same LiveData.
 */
class GifViewModel : ViewModel() {

    /** GIF mode reads the GIF client, sticker mode the sticker client (GifPagingSource.isGif). */
    fun loadGifs(apiKey: String, query: String, isGif: Boolean): LiveData<PagingData<GifSubContent>> =
        Pager(PagingConfig(pageSize = 24)) { GifPagingSource(apiKey, query, isGif) }
            .liveData
            .cachedIn(viewModelScope)
}
