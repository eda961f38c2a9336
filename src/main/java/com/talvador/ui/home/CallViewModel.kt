/*
 * Exposes one LiveData that load moves from loading to success or error. The request runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.talvador.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network2.ApiClient
import com.talvador.model.CallModel
import common.Resource
import kotlinx.coroutines.launch

/** Loads the call themes of one key from the backend. */
class CallViewModel : ViewModel() {
    private val mutableCalls = MutableLiveData<Resource<List<CallModel>>>()
    val calls: LiveData<Resource<List<CallModel>>> get() = mutableCalls

    fun load(key: String) {
        mutableCalls.value = Resource.loading()
        viewModelScope.launch {
            mutableCalls.value = try {
                val response = ApiClient.getCallService().getCalls()
                val body = response.body()
                // The backend returns every theme and the filtering is done here: with key abc,
                // rows keyed abc stay and all others are dropped. A non-2xx code or a null body
                // gives an error such as HTTP 404.
                if (response.isSuccessful && body != null) Resource.success(body.filter { it.key == key })
                else Resource.error("HTTP " + response.code())
            } catch (e: Exception) {
                Resource.error(e.toString())
            }
        }
    }
}
