/*
 * Holds one Retrofit service for the charging backgrounds endpoint; init must run before api is
 * read, or the lateinit access throws UninitializedPropertyAccessException.
 */
package com.zenvafen.utils

import android.content.Context
import com.zenvafen.model.ChargeModel
import network.backendService
import retrofit2.http.GET

/**
 * The charging module's client for the app's backend: init keeps the API key, sent as the
 * `apikey` header, and builds the service on the current base URL.
 */
object ChargeApiClient {
    interface ChargeApi {
        /**
         * The leading slash makes Retrofit resolve this path from the base URL's host.
         */
        @GET("/rest/v1/charging")
        suspend fun fetchBackgrounds(): List<ChargeModel>
    }

    lateinit var api: ChargeApi
        private set

    fun init(context: Context, apiKey: String) {
        api = backendService(ChargeApi::class.java, apiKey)
    }
}
