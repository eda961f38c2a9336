/*
 * Creates a Retrofit client for the app's backend that adds the api key header to every request
 * and reads bodies with Gson.
 */
package network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A service of the app's backend on the current [ApiConfig.baseUrl], sending [apiKey] as the apikey header. */
fun <T> backendService(service: Class<T>, apiKey: String): T {
    // A new client is built on each call, and header() replaces rather than adds any apikey header
    // already present.
    val client = OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("apikey", apiKey).build()) }
        .build()
    return Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(service)
}
