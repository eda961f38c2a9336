/*
 * Fetches all keyboards, keeps those whose key matches the argument and publishes the result as a
 * Resource through the keyboards LiveData, moving from loading to success or error.
 */
package app.keyboard.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantavel.data.MyKeyboardModel
import common.Resource
import keyboardapi.KeyboardClient
import kotlinx.coroutines.launch

class KeyboardHomeViewModel : ViewModel() {
    private val _keyboards = MutableLiveData<Resource<List<MyKeyboardModel>>>()
    val keyboards: LiveData<Resource<List<MyKeyboardModel>>> get() = _keyboards

    /**
     * Each call starts a new coroutine on viewModelScope, which is cancelled when the ViewModel is
     * cleared. For key "a", only items with key "a" reach success, and no match gives an empty
     * success list.
     */
    fun fillAllKeyboards(key: String) =
        viewModelScope.launch {
            _keyboards.value = Resource.loading(null)
            try {
                val response = KeyboardClient.api.fetchKeyboards()
                if (response.isSuccessful) {
                    // A successful response with no body leaves the state at loading.
                    response.body()?.let { keyboards ->
                        val filteredKeyboards = keyboards.filter { it.key == key }
                        _keyboards.value = Resource.success(filteredKeyboards)
                    }
                } else {
                    _keyboards.value = Resource.error(response.message())
                }
            } catch (e: Exception) {
                // When the exception has no message, the error text becomes "null".
                _keyboards.value = Resource.error(e.message.toString())
            }
        }
}
