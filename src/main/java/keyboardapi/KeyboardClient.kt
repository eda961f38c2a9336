/*
 * Declares the keyboards endpoint and holds a single client for it. api stays unset until init
 * runs, and reading it earlier throws UninitializedPropertyAccessException.
 */
package keyboardapi

import com.lantavel.data.MyKeyboardModel
import network.backendService
import retrofit2.Response
import retrofit2.http.GET

interface KeyboardApi {
    @GET("/rest/v1/keyboards")
    suspend fun fetchKeyboards(): Response<List<MyKeyboardModel>>
}

/** The keyboard themes backend; init() must run before the first use of api. */
object KeyboardClient {
    lateinit var api: KeyboardApi
        private set

    /** Builds the client against the current backend address, sending [apiKeyValue] as the apikey header. */
    fun init(apiKeyValue: String) {
        // Calling init again replaces api, so later requests use the new key.
        api = backendService(KeyboardApi::class.java, apiKeyValue)
    }
}
