/*
 * Builds Giphy search services on demand: each read of a client's service makes a new Retrofit
 * instance whose base URL is ApiConfig.giphyBaseUrl plus that mode's path, all sharing one
 * OkHttpClient.
 */
package api

import com.landeza.GifContentModel
import network.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** Giphy search (`GET v1/gifs/search` or `v1/stickers/search`). */
interface GifService {
    /**
     * Relative to the base URL, so a base ending in v1/gifs/ resolves this to v1/gifs/search.
     */
    @GET("search")
    suspend fun getGifs(
        @Query("api_key") apiKey: String,
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): GifContentModel
}

/**
 * Shared so every service instance reuses one connection pool.
 */
private val httpClient = OkHttpClient()

/** The base URL is read from [ApiConfig.giphyBaseUrl] at each use. */
private fun gifService(path: String): GifService = Retrofit.Builder()
    .baseUrl(ApiConfig.giphyBaseUrl + path)
    .addConverterFactory(GsonConverterFactory.create())
    .client(httpClient)
    .build()
    .create(GifService::class.java)

/** GIF mode: searches GIFs. */
object GifSearchClient {
    val service: GifService get() = gifService("v1/gifs/")
}

/** Sticker mode: searches stickers. */
object StickerSearchClient {
    val service: GifService get() = gifService("v1/stickers/")
}
