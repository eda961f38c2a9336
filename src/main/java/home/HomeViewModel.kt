/*
 * Publishes load progress as Resource states. load sets loading at once, then fetches all
 * backgrounds and keeps only those whose key equals the argument, or publishes an error.
 */
package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenvafen.model.ChargeModel
import com.zenvafen.utils.ChargeApiClient
import common.Resource
import kotlinx.coroutines.launch

/** Loads the charging backgrounds and keeps those of the screen key. */
class HomeViewModel : ViewModel() {
    private val state = MutableLiveData<Resource<List<ChargeModel>>>()
    val uiState: LiveData<Resource<List<ChargeModel>>> = state

    fun load(key: String) {
        state.value = Resource.loading()
        // viewModelScope runs on the main dispatcher, so state.value can be set directly. The
        // fetch must suspend rather than block.
        viewModelScope.launch {
            state.value = try {
                Resource.success(ChargeApiClient.api.fetchBackgrounds().filter { it.key == key })
            } catch (e: Exception) {
                // A null message falls back to toString, so the error text is never null.
                Resource.error(e.message ?: e.toString())
            }
        }
    }
}
